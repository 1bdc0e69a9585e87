/*
 * A dialog that fills an EditText with the current nickname from its arguments and reports the
 * edited text through OnNickChangeListener. Cancel and confirm share one onClick: only confirm
 * calls the listener, and both dismiss the dialog. The caller sets the listener after newInstance
 * with setOnNickChangeListener, and it must be set before the user can tap confirm.
 */
package com.pridatra.catchtoy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridatra.catchtoy.R;

/**
 * Edits the nickname; confirm hands the text to the listener.
 */
public class ChangeNickDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String ARG_NICK = "nick";

    @BindView(R.id.cancel) TextView mCancel;
    @BindView(R.id.confirm) TextView mConfirm;
    @BindView(R.id.et_name) EditText etName;

    private Unbinder unbinder;
    /**
     * Held as a plain field rather than in the arguments, so it is not restored if the fragment is
     * re-created.
     */
    private OnNickChangeListener listener;

    public interface OnNickChangeListener {
        void onNickChanged(String s);
    }

    public static ChangeNickDialogFragment newInstance(String nick) {
        ChangeNickDialogFragment fragment = new ChangeNickDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NICK, nick);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnNickChangeListener(OnNickChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_nick, container, false);
        unbinder = ButterKnife.bind(this, view);
        etName.setText(getArguments().getString(ARG_NICK));
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // The text is passed exactly as typed, with no trimming or empty check, so a blank
            // name is reported too.
            listener.onNickChanged(etName.getText().toString());
        }
        dismiss();
    }
}
