/*
 * A dialog that receives an ActivityInfo through its arguments Bundle, loads its image and routes
 * both clicks through one onClick. A tap on the image opens the detail page and then closes the
 * dialog; a tap on the close button only closes it. ButterKnife binds the views in onCreateView,
 * and the Unbinder is released in onDestroyView.
 */
package com.pridatra.catchtoy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.ActivityInfo;
import com.pridatra.catchtoy.util.UiUtils;

/**
 * Pops up an activity's image; a tap on it opens the activity's detail page.
 */
public class ActivityDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String ARG_INFO = "activity_info";

    @BindView(R.id.activity_img) ImageView mActivityImg;
    @BindView(R.id.close_activity) ImageView mCloseActivity;

    private Unbinder unbinder;
    private ActivityInfo info;

    /**
     * Use this factory rather than the constructor. The info lives in the arguments, so it
     * survives the fragment being re-created, and onCreateView reads it back from there.
     */
    public static ActivityDialogFragment newInstance(ActivityInfo info) {
        ActivityDialogFragment fragment = new ActivityDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_activity, container, false);
        unbinder = ButterKnife.bind(this, view);
        info = (ActivityInfo) getArguments().getSerializable(ARG_INFO);
        UiUtils.loadImage(getActivity(), info.getImage(), mActivityImg);
        mActivityImg.setOnClickListener(this);
        mCloseActivity.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_img) {
            UiUtils.openActivityDetail(getActivity(), info);
        }
        // Both buttons end here, so the dialog closes whichever one was tapped.
        dismiss();
    }
}
