/*
 * Runs an email login screen: the user requests a code for an address, then submits the address
 * and code to sign in. onClick hands both requests to ApiClient. Its callbacks hide the loading
 * overlay and either show a toast or store the returned token and open the main screen. A shared
 * 60-second timer keeps the send-code button disabled after a successful send. A global layout
 * listener moves the background image up while the soft keyboard is shown.
 */
package com.pridatra.catchtoy.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.base.BaseActivity;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.manager.ActivityStack;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEmailActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.loading_layout)
  LinearLayout loadingLayout;

  @BindView(R.id.login_btn)
  TextView mLoginBtn;

  @BindView(R.id.get_code_btn)
  TextView mGetCodeBtn;

  @BindView(R.id.et_email)
  EditText mEmailEt;

  @BindView(R.id.et_code)
  EditText mCodeEt;

  @BindView(R.id.mainlayout)
  RelativeLayout mMainLayout;

  @BindView(R.id.login_bg2)
  ImageView mLoginImage;

  /**
   * Counts 60 seconds in 1-second ticks. onTick shows whole seconds left: 42500 ms left shows
   * "42s", because long division truncates. onFinish restores the background, label and
   * clickability that the send-code click changed.
   */
  CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
    @Override public void onFinish() {
      mGetCodeBtn.setBackgroundResource(R.drawable.shape_get_code_btn_bg);
      mGetCodeBtn.setTextColor(getResources().getColor(R.color.white));
      mGetCodeBtn.setText(R.string.login_send);
      mGetCodeBtn.setClickable(true);
    }

    @Override public void onTick(long millisUntilFinished) {
      mGetCodeBtn.setBackgroundResource(R.drawable.shape_get_code_gray_btn_bg);
      mGetCodeBtn.setTextColor(getResources().getColor(R.color.email_code_gray_text));
      mGetCodeBtn.setText(millisUntilFinished / 1000 + "s");
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_email);
    // Binding must come before setupListeners, which dereferences the bound fields.
    ButterKnife.bind(this);
    setupListeners();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops pending ticks from updating mGetCodeBtn after the activity is destroyed.
    codeTimer.cancel();
  }

  /**
   * 登录页面背景图片距离顶部的 margin
   */
  private void setLoginImageTopMargin(int topMargin) {
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) mLoginImage.getLayoutParams();
    if (params.topMargin == topMargin) return; // an unchanged margin must not relayout again (endless layout loop)
    params.topMargin = topMargin;
    mLoginImage.setLayoutParams(params);
  }

  public void hideLoading() {
    loadingLayout.setVisibility(View.GONE);
  }

  /**
   * Takes the real display height minus the usable height. For example, 2340 real minus 2214
   * usable gives 126 px. When the two match, or the difference is negative, it returns 0.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private int getNavigationBarHeight() {
    int navigationBarHeight = 0;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int screenHeight = displayMetrics.heightPixels;
    getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
    screenHeight = displayMetrics.heightPixels - screenHeight;
    if (screenHeight > 0) {
      navigationBarHeight = screenHeight;
    }
    return navigationBarHeight;
  }

  private void setupListeners() {
    mGetCodeBtn.setOnClickListener(this);
    mLoginBtn.setOnClickListener(this);
    mMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The keyboard counts as open when the root height minus the visible frame's bottom, less
        // the navigation bar, exceeds 100 px. With root 2340, bottom 1400 and bar 126, the gap is
        // 814, so the image goes to 10 dp. With no keyboard the bottom is 2214 and the gap is 0,
        // so the image goes to 190 dp.
        if (getWindow().getDecorView().getRootView().getHeight() - r.bottom
            - getNavigationBarHeight() > 100) {
          setLoginImageTopMargin(UiUtils.dp2px(10));
        } else {
          setLoginImageTopMargin(UiUtils.dp2px(190));
        }
      }
    });
  }

  private void showLoginError(String errorMsg) {
    // An empty message, which the JSON-failure path passes, falls back to the generic login
    // failure text.
    if (errorMsg.isEmpty()) {
      errorMsg = getResources().getString(R.string.login_fail2);
    }
    hideLoading();
    Toast.makeText(AppContext.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
  }

  private void onLoginSuccess() {
    Toast.makeText(AppContext.getInstance(), getResources().getString(R.string.login_success),
        Toast.LENGTH_SHORT).show();
    hideLoading();
    UiUtils.startMainActivity(LoginEmailActivity.this, new Intent());
    // Finishes the LoginActivity instance held by ActivityStack, so it is not left underneath the
    // main screen.
    ActivityStack.getInstance().finishActivity(LoginActivity.class);
    finish();
  }

  public void showLoading() {
    loadingLayout.setVisibility(View.VISIBLE);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.get_code_btn:
        String email = mEmailEt.getText().toString();
        // Only an empty value or one with no '@' is rejected; anything else is sent to the server.
        if (email.isEmpty() || !email.contains("@")) {
          showToast(R.string.address_email_tip);
          return;
        }
        showLoading();
        // The button is grayed and made unclickable before the request, so a second tap cannot
        // send another code while this one is pending. onFailure re-enables it. onSuccess leaves
        // it disabled until the timer's onFinish.
        mGetCodeBtn.setBackgroundResource(R.drawable.shape_get_code_gray_btn_bg);
        mGetCodeBtn.setClickable(false);
        ApiClient.sendEmailCode(email, new ApiCallback() {
          @Override public void onFailure(int errorCode, String reason) {
            hideLoading();
            showToast(R.string.send_code_fail_tip);
            mGetCodeBtn.setClickable(true);
            mGetCodeBtn.setBackgroundResource(R.drawable.shape_get_code_btn_bg);
          }

          @Override public void onSuccess(int statusCode, String msg, String response) {
            hideLoading();
            showToast(R.string.send_code_suc_tip);
            codeTimer.start();
          }
        });
        break;

      case R.id.login_btn:
        String email2 = mEmailEt.getText().toString();
        if (email2.isEmpty()) {
          showToast(R.string.email_not_empty_tip);
          return;
        }

        String code = mCodeEt.getText().toString();
        if (code.isEmpty()) {
          showToast(R.string.code_not_empty_tip);
          return;
        }

        showLoading();

        ApiClient.loginByEmail(email2, code, new ApiCallback() {
          @Override public void onFailure(int errorCode, String reason) {
            showLoginError(reason);
          }

          @Override public void onSuccess(int statusCode, String msg, String response) {
            try {
              // A missing appToken makes optString return an empty string, and that value is still
              // stored. Only malformed JSON reaches the catch below.
              JSONObject sData = new JSONObject(response);
              String tokenStr = sData.optString("appToken");
              UserManager.getInstance().setToken(tokenStr);
              UserManager.getInstance().refreshUserInfo();
              onLoginSuccess();
            } catch (JSONException e) {
              e.printStackTrace();
              showLoginError("");
            }
          }
        });
        break;

      default:
        onBackPressed();
        break;
    }
  }
}
