/*
 * Sets up the play screen: a fixed title from resources and the room's name from the RoomInfo
 * extra.
 */
package com.pridatra.catchtoy.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.base.BaseActivity;
import com.pridatra.catchtoy.bean.RoomInfo;

/**
 * The play screen of one room. Opened with the extras "from" (int) and "room_info" (RoomInfo); it
 * shows that room's name.
 */
public class PlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.play_title);
        // Only the room_info extra is read here; the from extra is ignored in this method.
        RoomInfo roomInfo = getIntent().getParcelableExtra("room_info");
        TextView roomName = findViewById(R.id.play_room_name);
        // Without the extra, the name view keeps whatever text the layout gives it.
        if (roomInfo != null) {
            roomName.setText(roomInfo.getName());
        }
    }
}
