/*
 * Screen with the simple layout, titled with the settings string.
 */
package com.pridatra.catchtoy.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.settings);
    }
}
