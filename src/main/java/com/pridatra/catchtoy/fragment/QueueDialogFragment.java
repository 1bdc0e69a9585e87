/*
 * A dialog that receives the queue message through its arguments and counts its seconds down in a
 * CountDownView started in onCreateView. When the count ends the dialog closes itself. Cancel just
 * closes it, while to_play first starts PlayActivity for the room and then closes it. The
 * countdown is cancelled in onDestroyView, before the views are unbound.
 */
package com.pridatra.catchtoy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.activity.PlayActivity;
import com.pridatra.catchtoy.bean.QueueOkInfo;
import com.pridatra.catchtoy.bean.RoomInfo;
import com.pridatra.catchtoy.widget.CountDownView;

/**
 * The queued player's turn: counts the given seconds down and closes at 0; to_play opens the room.
 */
public class QueueDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String ARG_INFO = "queue_info";

    @BindView(R.id.count_down) CountDownView mCountDownView;
    @BindView(R.id.cancel) Button mCancel;
    @BindView(R.id.to_play) Button mToPlayGame;

    private Unbinder unbinder;
    private QueueOkInfo.DataBean data;

    public static QueueDialogFragment newInstance(QueueOkInfo info) {
        QueueDialogFragment fragment = new QueueDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_queue, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Only the nested data part is kept here. The whole QueueOkInfo stays in the arguments, so
        // it is read again if the fragment is re-created.
        data = ((QueueOkInfo) getArguments().getSerializable(ARG_INFO)).getData();
        mCancel.setOnClickListener(this);
        mToPlayGame.setOnClickListener(this);
        mCountDownView.start(data.getSeconds(), new Runnable() {
            @Override
            public void run() {
                // The time can run out while the activity is stopped.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCountDownView.cancel();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.to_play) {
            // The room is rebuilt from the message's room id, name and goods id, and PlayActivity
            // receives it as the Parcelable extra room_info along with from set to 1.
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRoomId(data.getRoomId());
            roomInfo.setName(data.getName());
            roomInfo.setGoodsId(data.getGoodsId());
            Intent intent = new Intent(getActivity(), PlayActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("room_info", roomInfo);
            startActivity(intent);
        }
        dismiss();
    }
}
