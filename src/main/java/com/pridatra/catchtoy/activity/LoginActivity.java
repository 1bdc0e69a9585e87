/*
 * Login entry screen that binds its login views, of which only the email button gets a listener
 * here. Tapping that button opens the email login screen on top of this one, without finishing it.
 */
package com.pridatra.catchtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.SignInButton;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.base.BaseActivity;

/**
 * Login entry screen. Email login opens LoginEmailActivity, which finishes this screen once the
 * user is logged in.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tip_facebook)
    ImageView mFacebookTip;
    @BindView(R.id.login_facebook)
    ImageView mLoginFacebook;
    @BindView(R.id.google_signIn_bt)
    SignInButton googleLoginBtn;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.login_email)
    ImageView emailLoginBtn;
    @BindView(R.id.login_bg)
    ImageView ivLogin;
    @BindView(R.id.login_bg2)
    ImageView ivLogin2;
    @BindView(R.id.bg_layout)
    RelativeLayout loginImgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The activity itself is the listener, so onClick receives taps from every view wired to
        // it and tells them apart by id.
        emailLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the email button id is handled; a tap from any other view does nothing.
        if (v.getId() == R.id.login_email) {
            startActivity(new Intent(this, LoginEmailActivity.class));
        }
    }
}
