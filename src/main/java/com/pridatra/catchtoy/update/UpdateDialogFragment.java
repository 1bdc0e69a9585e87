/*
 * Dialog that tells the user an update exists and, on a tap, hands the download link from
 * AppUpdateHelper to whichever app handles ACTION_VIEW, then closes itself.
 */
package com.pridatra.catchtoy.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.pridatra.catchtoy.R;

/**
 * Says a new version exists; its button opens the startup config's download url.
 */
public class UpdateDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        view.findViewById(R.id.update_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read at tap time, so the dialog uses whatever setStartupConfig last
                // stored; dismiss runs after the intent has been sent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUpdateHelper.getDownloadUrl())));
                dismiss();
            }
        });
        return view;
    }
}
