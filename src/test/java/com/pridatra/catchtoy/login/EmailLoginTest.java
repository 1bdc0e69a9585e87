/*
 * Tests the email login flow. LoginActivity's email button opens LoginEmailActivity. Asking for a
 * code checks the address, then either counts down on a disabled button or re-enables it when
 * sending fails. Logging in with the code the server issued signs the user in, opens
 * TabMainActivity and finishes both login screens. click() fills both fields before every tap, so
 * each tap sees exactly the email and code it was given, and server.codeFor reads back the code
 * the server sent.
 */
package com.pridatra.catchtoy.login;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.StandInTest;
import com.pridatra.catchtoy.activity.LoginActivity;
import com.pridatra.catchtoy.activity.LoginEmailActivity;
import com.pridatra.catchtoy.activity.TabMainActivity;
import com.pridatra.catchtoy.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EmailLoginTest extends StandInTest {
    private static final String MAIL = "ann@x.io";
    private LoginEmailActivity act;

    @Before
    public void open() {
        // A fresh activity is built before each test; the countdown test replaces it midway.
        act = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
    }

    private void click(int id, String email, String code) {
        ((EditText) act.findViewById(R.id.et_email)).setText(email);
        ((EditText) act.findViewById(R.id.et_code)).setText(code);
        act.findViewById(id).performClick();
    }

    private static void toast(int resId) {
        waitUntil(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(resId)));
    }

    @Test
    public void loginEmailOpensEmailScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_email).performClick();
        assertEquals(LoginEmailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rightCodeLogsInAndClosesLoginScreens() {
        // This LoginActivity is kept only so the test can check that a successful email login
        // finishes it as well.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(R.id.get_code_btn, MAIL, "");
        // The code is issued asynchronously, so the test polls until the server has one for this
        // address.
        waitUntil(() -> server.codeFor(MAIL) != null);
        click(R.id.login_btn, MAIL, server.codeFor(MAIL));
        waitUntil(() -> UserManager.getInstance().getUserInfo() != null);
        assertTrue(UserManager.getInstance().isLogin());
        // The server is expected to name this account "ann", the part of the address before the at
        // sign.
        assertEquals("ann", UserManager.getInstance().getUserInfo().nickname);
        assertEquals(TabMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(act.isFinishing());
    }

    @Test
    public void getCodeChecksAddressCountsDownAndRecoversFromFailure() {
        TextView btn = act.findViewById(R.id.get_code_btn);
        click(R.id.get_code_btn, "", "");
        toast(R.string.address_email_tip);
        ShadowToast.reset();
        // "annx.io" has no at sign and is rejected with the same tip as an empty address.
        click(R.id.get_code_btn, "annx.io", "");
        toast(R.string.address_email_tip);
        click(R.id.get_code_btn, MAIL, "");
        toast(R.string.send_code_suc_tip);
        assertNotNull(server.codeFor(MAIL));
        // The button must show a countdown such as "59s"; the assertion message prints the actual
        // text if it does not.
        assertTrue(btn.getText().toString(), btn.getText().toString().matches("\\d+s"));
        assertFalse(btn.isClickable());

        // A new activity is needed because the first one's button is still disabled by its
        // countdown.
        act = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        server.failAll(true);
        click(R.id.get_code_btn, "bob@x.io", "");
        // The button is disabled as soon as the request starts, before the failure arrives.
        assertFalse(act.findViewById(R.id.get_code_btn).isClickable());
        toast(R.string.send_code_fail_tip);
        // Once the failure toast has appeared, the button is clickable again, so the user can
        // retry.
        assertTrue(act.findViewById(R.id.get_code_btn).isClickable());
    }

    @Test
    public void loginChecksFieldsAndShowsServerError() {
        // Empty fields are caught locally with their own tips before any request is made.
        click(R.id.login_btn, "", "1");
        toast(R.string.email_not_empty_tip);
        click(R.id.login_btn, MAIL, "");
        toast(R.string.code_not_empty_tip);
        click(R.id.login_btn, MAIL, "000000");
        // A code the server rejects shows the server's own message, and the user stays logged out
        // on the same screen.
        waitUntil(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(act.isFinishing());
    }
}
