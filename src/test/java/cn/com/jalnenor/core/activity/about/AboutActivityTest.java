/*
 * Robolectric tests for the about screen and the account settings screen, each opened through its
 * route after Account.fresh(). They cover the version and the two agreement pages loaded from
 * assets, logout, unregistering and cache clearing, and the main screen's me tab opening both
 * screens. Login state is checked through User.Companion.getCurrentUser() and the token kept in
 * Settings. Two tests also call the API directly, to show that the server sees the change as well
 * as the screen.
 */
package cn.com.jalnenor.core.activity.about;

import static cn.com.jalnenor.core.Account.await;
import static cn.com.jalnenor.core.Account.click;
import static cn.com.jalnenor.core.Account.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.community.api.ApiRepository;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.widgets.SettingBar;
import cn.com.jalnenor.core.Account;
import cn.com.jalnenor.core.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; tests that need a signed-in user call Account.login themselves
        // with a phone number that no other test in the class uses.
        Account.fresh();
    }

    private static String token() {
        // Builds the Settings anew on each call and returns its stored token, so a test can read
        // it before and after an action and compare with the empty string.
        return Settings.Companion.create(RuntimeEnvironment.getApplication()).getToken();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementAndThePrivacyPolicy() throws Exception {
        // Must be set before the route creates the screen: the version bar's right text is
        // expected to show exactly this name, not whatever the build carries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.3.1";
        AboutActivity about = Account.route(Account.host(), "/main/me/about/activity", null);
        assertEquals("2.3.1", ((SettingBar) about.findViewById(R.id.about_version)).getRightText().toString());
        assertEquals(about.getString(R.string.layout_about_protocol), ((SettingBar) about.findViewById(R.id.about_protocol)).getLeftText().toString());

        // The protocol bar starts AboutProtocolActivity with the service agreement;
        // Account.started takes the screen the about activity started.
        click(about, R.id.about_protocol);
        AboutProtocolActivity agreement = Account.started(about);
        assertEquals("用户服务协议", ((TextView) agreement.findViewById(R.id.tv_title_protocol)).getText().toString());
        // Robolectric's WebView loads nothing, so the page is checked by the last URL handed to
        // it, which points into the app's assets.
        assertEquals("file:///android_asset/sample.html",
                shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

        // The click goes to the about screen again, not to the agreement screen, because
        // Robolectric keeps both activities alive and the next started activity is read from the
        // about screen.
        click(about, R.id.about_policy);
        AboutProtocolActivity policy = Account.started(about);
        assertEquals("用户隐私政策", ((TextView) policy.findViewById(R.id.tv_title_protocol)).getText().toString());
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        for (String page : new String[]{"sample.html", "privacy_policy.html"}) {
            // read() returns -1 at end of stream, so a result of zero or more proves each asset
            // exists and holds at least one byte.
            assertTrue(RuntimeEnvironment.getApplication().getAssets().open(page).read() >= 0);
        }
    }

    @Test
    public void logoutClearsTheTokenAndTheHeader() {
        Account.login("13900000301");
        assertFalse(token().isEmpty());
        AboutSkillActivity skill = Account.route(Account.host(), "/main/me/about/skill/activity", null);
        // The logout button opens a dialog; nothing changes until its 退出 button is clicked.
        click(skill, R.id.modify_logout);
        clickInDialog("退出");
        assertTrue(skill.isFinishing());
        assertFalse(User.Companion.getCurrentUser().isLogin());
        // The token is cleared in both settings stores: the community one checked here and the
        // norvetra one on the next line.
        assertEquals("", token());
        assertEquals("", com.norvetra.delegate.prefs.Settings.Companion.create(RuntimeEnvironment.getApplication()).getToken());
        // No Authorization header goes out any more: the server asks for a login.
        assertEquals(401, new ApiRepository().getApiInterface().getOSSSts("").blockingFirst().getCode());
    }

    @Test
    public void unregisterDeletesTheAccountOnTheServerAndLogsOut() {
        AboutSkillActivity guest = Account.route(Account.host(), "/main/me/about/skill/activity", null);
        click(guest, R.id.unregister_la);
        // As a guest, unregistering stops at a toast and opens no confirmation dialog.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        Account.login("13900000302");
        int userId = User.Companion.getCurrentUser().getUserId();
        // A login time is written first so that the empty value checked after unregistering shows
        // that the unregister cleared it.
        Settings.Companion.create(RuntimeEnvironment.getApplication()).setLoginTime("2020-01-01");
        AboutSkillActivity skill = Account.route(Account.host(), "/main/me/about/skill/activity", null);
        click(skill, R.id.unregister_la);
        clickInDialog("确定");
        // Unregistering waits on the server, so the test polls until the screen finishes instead
        // of checking right after the click.
        await("the unregister", skill::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(User.Companion.getCurrentUser().isLogin());
        assertEquals("", Settings.Companion.create(RuntimeEnvironment.getApplication()).getLoginTime());
        // The server is asked directly about the deleted user id; 201 is the code this test
        // expects for a user that has been removed.
        assertEquals(201, new ApiRepository().getApiInterface().getUserId(userId).blockingFirst().getCode());
    }

    @Test
    public void clearingTheCacheLogsOut() {
        Account.login("13900000303");
        AboutSkillActivity skill = Account.route(Account.host(), "/main/me/about/skill/activity", null);
        assertEquals(skill.getString(R.string.layout_about_clear_cache), ((SettingBar) skill.findViewById(R.id.about_clear_cache)).getLeftText().toString());
        click(skill, R.id.about_clear_cache);
        // The cache is cleared only after 同意 is clicked in the dialog; the toast, the logged-out
        // user and the empty token all follow from that one confirmation.
        clickInDialog("同意");
        assertEquals("清除成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(User.Companion.getCurrentUser().isLogin());
        assertEquals("", token());
    }

    @Test
    public void theMePageOfTheMainScreenOpensAboutAndSettings() {
        Activity main = Account.route(Account.host(), "/main/new_activity", null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_me);
        // Idling the main looper lets the tab switch take effect, so the me page's buttons exist
        // before they are read.
        ShadowLooper.idleMainLooper();
        // Both labels are joined with "|" so that a single assertion checks them together and a
        // failure shows both values.
        assertEquals(main.getString(R.string.main_about) + "|" + main.getString(R.string.layout_ijk_settings),
                ((TextView) main.findViewById(R.id.btn_about)).getText() + "|" + ((TextView) main.findViewById(R.id.sb_setting_skill)).getText());
        click(main, R.id.btn_about);
        assertTrue(Account.started(main) instanceof AboutActivity);
        click(main, R.id.sb_setting_skill);
        assertTrue(Account.started(main) instanceof AboutSkillActivity);
    }
}
