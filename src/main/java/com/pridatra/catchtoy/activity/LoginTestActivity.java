/*
 * Offers a sign-in screen with two paths. The confirm path checks the typed phone number and code
 * against test users held in PreferenceHelper. The register path signs in with whatever non-empty
 * values were entered. Both paths end in completeLogin: it saves the pair as a test user, stores
 * the guest token, starts background report and user-info calls, and opens TabMainActivity.
 * onResume skips this screen entirely when UserManager already reports a login.
 */
package com.pridatra.catchtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.base.BaseActivity;
import com.pridatra.catchtoy.bean.LoginTestUser;
import com.pridatra.catchtoy.fragment.WaitingDialogFragment;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.manager.UserManager;

public class LoginTestActivity extends BaseActivity implements View.OnClickListener {

  private static final int RC_GOOGLE_SIGN_IN = 10000;
  @BindView(R.id.rules) TextView mRules;
  @BindView(R.id.user_mobile) EditText mUserMobile;
  @BindView(R.id.verify_code) EditText mVerifyCode;
  @BindView(R.id.confirm) Button mConfirm;
  @BindView(R.id.register) Button mRegister;
  private long lastClickTime;
  private GoogleApiClient googleApiClient;
  private WaitingDialogFragment waitingDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_test);
    ButterKnife.bind(this);
    initTestUser();
  }

  @Override protected void onResume() {
    super.onResume();

    if (UserManager.getInstance().isLogin()) {
      startActivity(new Intent(this, TabMainActivity.class));
      finish();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.confirm:
        testLogin();
        break;
      case R.id.register:
        loginWithMobile();
        break;
      case R.id.rules:
        WebActivity.start(this, 0, getResources().getString(R.string.rules_title),
            "https://app.example/wap/privacy.html");
        break;
      case R.id.google_signIn_bt:
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient),
            RC_GOOGLE_SIGN_IN);
        break;
      default:
        onBackPressed();
        break;
    }
  }

  private void testLogin() {
    if (validateMobile() && validateVerifyCode()) {

      showWaitingDialog();

      final String mobile = mUserMobile.getText().toString().trim();
      final String verifyCode = mVerifyCode.getText().toString().trim();

      // The check runs 600 ms later through the view's handler on the UI thread, so the waiting
      // dialog shows before the result. Matching ignores case for both name and pass, and the
      // first match wins.
      mUserMobile.postDelayed(new Runnable() {
        public void run() {
          boolean success = false;
          for (LoginTestUser u : PreferenceHelper.getInstance().getTestUsers()) {
            if (u.getName().equalsIgnoreCase(mobile) && u.getPass()
                .equalsIgnoreCase(verifyCode)) {
              success = true;
              // Passes the guest token from AppContext, not a token taken from a server response.
              completeLogin(u.getName(), u.getPass(), AppContext.getInstance().guestInfo.getGuestToken());
              break;
            }
          }
          if (!success) {
            dismissWaitingDialog();
            showToast(R.string.login_fail_test);
          }
        }
      }, 600);
    }
  }

  private void dismissWaitingDialog() {
    // isAdded skips removal when showWaitingDialog never added the dialog. commitAllowingStateLoss
    // lets the removal run even after the activity has saved its state.
    if (waitingDialog != null && waitingDialog.isAdded()) {
      getSupportFragmentManager().beginTransaction().remove(waitingDialog).commitAllowingStateLoss();
    }
  }

  private void initTestUser() {
    PreferenceHelper.getInstance().saveTestUser(new LoginTestUser("13000000000", "123456"));

    mRules.setOnClickListener(this);
    mConfirm.setOnClickListener(this);
    mRegister.setOnClickListener(this);

    waitingDialog = new WaitingDialogFragment();
    waitingDialog.setCancelable(false);
    waitingDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  private void completeLogin(final String name, final String pass, String tokenStr) {
    PreferenceHelper.getInstance().saveTestUser(new LoginTestUser(name, pass));
    UserManager.getInstance().setToken(tokenStr);

    // The report and fetch calls run on a plain thread so they do not block the UI. The activity
    // finishes without waiting for them, so their results are not seen here.
    new Thread(new Runnable() {
      @Override public void run() {
        ApiClient.reportLogin(name);
        ApiClient.fetchUserInfo();
      }
    }).start();

    Toast.makeText(AppContext.getInstance(), getResources().getString(R.string.login_success),
        Toast.LENGTH_SHORT).show();
    dismissWaitingDialog();
    startActivity(new Intent(LoginTestActivity.this, TabMainActivity.class));
    finish();
  }

  private void loginWithMobile() {
    // The validators run left to right and stop at the first failure, so only one toast appears.
    if (validateMobile() && validateVerifyCode()) {
      showWaitingDialog();
      completeLogin(mUserMobile.getText().toString().trim(),
          mVerifyCode.getText().toString().trim(), AppContext.getInstance().guestInfo.getGuestToken());
    }
  }

  private void showWaitingDialog() {
    // Adding only when the dialog is not yet added keeps a repeated tap from adding the same
    // fragment twice, which would throw.
    if (!waitingDialog.isAdded()) {
      getSupportFragmentManager().beginTransaction().add(waitingDialog, "waiting").commitAllowingStateLoss();
    }
  }

  private boolean validateVerifyCode() {
    String verifyCode = mVerifyCode.getText().toString().trim();
    // Because the value is trimmed before the emptiness check, whitespace-only input is rejected
    // as empty.
    if (TextUtils.isEmpty(verifyCode)) {
      Toast.makeText(getApplicationContext(), R.string.test_code_error, Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  public boolean validateMobile() {
    String phone = mUserMobile.getText().toString().trim();

    if (TextUtils.isEmpty(phone)) {
      Toast.makeText(getApplicationContext(), R.string.phone_error, Toast.LENGTH_SHORT).show();
      return false;
    }

    return true;
  }
}
