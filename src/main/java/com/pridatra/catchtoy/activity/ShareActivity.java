/*
 * Share screen that binds the toolbar, the share image, the refresh layout, the network error
 * layout and the share-target rows, then sets the invite title. No listeners are attached to these
 * views here.
 */
package com.pridatra.catchtoy.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.base.BaseActivity;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.share_img)
    ImageView mShare;
    @BindView(R.id.network_exception_layout)
    RelativeLayout mNetworkException;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.share_layout)
    LinearLayout mShareLayout;
    @BindView(R.id.share_to_facebook)
    LinearLayout mShareToFb;
    @BindView(R.id.share_to_fbmessager)
    LinearLayout mShareToFbMessager;
    @BindView(R.id.share_to_twitter)
    LinearLayout mShareToTwitter;
    @BindView(R.id.share_system)
    LinearLayout mShareSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding has to follow setContentView so that every bound field finds its view in the
        // inflated layout.
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.invite);
    }
}
