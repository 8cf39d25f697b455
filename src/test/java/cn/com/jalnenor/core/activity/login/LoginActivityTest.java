/*
 * Robolectric tests of the SMS and WeChat login screens against the server. The SMS code the
 * server sends is read back from the screen's model (getVCodeLogin), so tests can type the real
 * code without an inbox. The checks cover the token kept in both settings stores and the user
 * loaded with it, and the refusal of a wrong code both on the screen and by the server. They also
 * cover the enabled state of the login button, the agreement checkbox that gates both logins, and
 * a WeChat first login that binds a phone before later logins skip that step.
 */
package cn.com.jalnenor.core.activity.login;

import static cn.com.jalnenor.core.Account.await;
import static cn.com.jalnenor.core.Account.click;
import static cn.com.jalnenor.core.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.core.Account;
import cn.com.jalnenor.core.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Account.fresh();
    }

    private static User user() {
        return User.Companion.getCurrentUser();
    }

    private static LoginActivity open() {
        return Account.route(Account.host(), "/login/activity", null);
    }

    /** Sends the code to phone and waits for the server's reply; returns the code the server sent. */
    private static String sendCode(LoginActivity login, String phone) {
        type(login, R.id.phone_input, phone);
        // The code held before the click is saved so the wait below can tell when the server's
        // reply replaced it; if the server sent the same code again, the wait would see no change.
        String before = login.getModel().getVCodeLogin();
        click(login, R.id.btn_send_vcode);
        await("the SMS code", () -> !login.getModel().getVCodeLogin().equals(before));
        return login.getModel().getVCodeLogin();
    }

    @Test
    public void smsLoginStoresTheTokenWhereTheHeaderReadsItAndLoadsTheUser() {
        Account.login("13900000101");

        assertTrue(user().isLogin());
        String token = Settings.Companion.create(org.robolectric.RuntimeEnvironment.getApplication()).getToken();
        assertFalse(token.isEmpty());
        // The Authorization header is built from the norvetra Settings: it reads the same token.
        assertEquals(token, com.norvetra.delegate.prefs.Settings.Companion.create(
                org.robolectric.RuntimeEnvironment.getApplication()).getToken());
        // user/info needs the token in the Authorization header: the user's own data came back.
        assertTrue(user().getUserId() > 0);
        // The account, the telephone and the nickname come back from user/info, which only answers
        // with the token in place. The expected nickname is 用户 followed by the phone's last four
        // digits, 0101 here.
        assertEquals("13900000101", user().getAccount());
        assertEquals("13900000101", user().getTelephone());
        assertEquals("用户0101", user().getNickname());
    }

    @Test
    public void aWrongCodeIsRefusedOnTheScreenAndByTheServer() {
        LoginActivity login = open();
        String code = sendCode(login, "13900000102");
        ((CheckBox) login.findViewById(R.id.agreement_cb)).setChecked(true);

        // The wrong code is chosen so that it can never equal the sent one: 111111 if the server
        // sent 000000, otherwise 000000. The toast is checked at once, without a wait, so this
        // refusal happens on the screen before any request.
        type(login, R.id.vcode_input, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The code sent to another phone passes the screen's check but not the server's.
        type(login, R.id.phone_input, "13900000103");
        type(login, R.id.vcode_input, code);
        // Clearing the toasts makes the wait below end only on a new toast, not on the earlier
        // 验证码错误 from the local check.
        ShadowToast.reset();
        Account.pause();
        click(login, R.id.login_btn);
        await("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the server refuses the code, no user is logged in and the login screen stays open.
        assertFalse(user().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyPhoneOrCodeIsRefused() {
        LoginActivity login = open();
        assertEquals(login.getString(R.string.layout_login_btn), ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
        // The login button is enabled only while both the phone and the code fields are non-empty;
        // the steps below turn it on and then off again by clearing the phone.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.phone_input, "13900000104");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.vcode_input, "123456");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());

        type(login, R.id.phone_input, "");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        // Sending with an empty phone is answered by the 手机号格式不正确 toast, and the send button is
        // still enabled afterwards.
        click(login, R.id.btn_send_vcode);
        await("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        TextView send = login.findViewById(R.id.btn_send_vcode);
        assertTrue(send.isEnabled());
    }

    @Test
    public void nothingIsSentBeforeTheAgreementIsAccepted() {
        // The agreement box is left unchecked, yet requesting a code still works; only the login
        // is refused with the agreement toast.
        LoginActivity login = open();
        String code = sendCode(login, "13900000105");
        type(login, R.id.vcode_input, code);
        click(login, R.id.login_btn);
        assertEquals("请您认真阅读，并同意《用户服务协议》!", ShadowToast.getTextOfLatestToast());
        click(login, R.id.wx_login);
        // With the agreement unchecked, the WeChat button starts no screen at all.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(user().isLogin());
    }

    @Test
    public void weChatLoginBindsAPhoneTheFirstTimeThenSignsInDirectly() {
        LoginActivity login = open();
        ((CheckBox) login.findViewById(R.id.agreement_cb)).setChecked(true);
        click(login, R.id.wx_login);
        await("the phone-binding screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The first WeChat login has no phone bound, so the login screen finishes and the
        // phone-binding screen LoginWXActivity is started.
        assertTrue(login.isFinishing());
        LoginWXActivity bind = Account.started(login);

        type(bind, R.id.phone_input, "13900000106");
        String before = bind.getModel().getVCodeLogin();
        click(bind, R.id.btn_send_vcode);
        await("the SMS code", () -> !bind.getModel().getVCodeLogin().equals(before));
        type(bind, R.id.vcode_input, bind.getModel().getVCodeLogin());
        click(bind, R.id.login_btn);
        // Both conditions are awaited because the screen can finish before the user's id has been
        // loaded.
        await("the WeChat login", () -> bind.isFinishing() && user().getUserId() != 0);
        assertTrue(user().isLogin());
        String unionId = user().getUnionId();
        assertFalse(unionId.isEmpty());
        int userId = user().getUserId();
        assertEquals("13900000106", user().getAccount());

        // The user logs out here so the next WeChat login can show whether the bound account is
        // found again.
        user().logout();
        assertFalse(user().isLogin());

        LoginActivity again = open();
        ((CheckBox) again.findViewById(R.id.agreement_cb)).setChecked(true);
        click(again, R.id.wx_login);
        await("the WeChat login", () -> again.isFinishing() && user().isLogin());
        // The second WeChat login starts no binding screen and signs straight in as the same user
        // with the same unionId.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(userId, user().getUserId());
        assertEquals(unionId, user().getUnionId());
        assertNotEquals("", Settings.Companion.create(org.robolectric.RuntimeEnvironment.getApplication()).getToken());
    }
}
