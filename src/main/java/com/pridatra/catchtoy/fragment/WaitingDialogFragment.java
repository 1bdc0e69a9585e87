/*
 * Inflates only the waiting layout; it has no state or callbacks, so the caller shows and
 * dismisses it around its own request.
 */
package com.pridatra.catchtoy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.pridatra.catchtoy.R;

/**
 * A spinner shown while a request runs.
 */
public class WaitingDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_waiting, container, false);
    }
}
