/*
 * Tests the app's update check against store pages published on a local server. The check reads a
 * store page for a package and compares that page's version with the given or installed one. On a
 * match it toasts that the app is current; otherwise it shows a dialog whose confirm button opens
 * the store page. Two store forms are covered, keyed by apkName and by id. The check is reached
 * both from the About screen, whose installed version setUp fixes at 1.0.0, and by building the
 * task directly.
 */
package cn.com.jalnenor.community.update;

import static com.jalnenor.storemodule.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.com.jalnenor.core.activity.about.AboutActivity;
import cn.com.jalnenor.neutal.StandIns;

import com.chenenyu.router.Router;
import com.jalnenor.storemodule.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.community.CommunityServer;

/** The update check: it reads the store page of the app and offers the update when the version differs. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionAsyncTaskTest {

    private CommunityServer server;
    /**
     * The app's own package, the one the About check looks up.
     */
    private String pkg;

    @Before
    public void setUp() {
        server = Screens.fresh();
        pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg);
        // Fixes the installed version so that published versions compare against a known value:
        // 1.0.0 matches and 1.1.0 differs.
        info.versionName = "1.0.0";
    }

    /** The store publishes a version for a package (the page the check reads shows it). */
    private void publish(String path, String key, String packageName, String version) throws IOException {
        // Posts a form body such as apkName=<package>&version=1.0.0 to the given store path; the
        // server must answer 200, so a failed publish stops the test here rather than later in the
        // check.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write((key + "=" + packageName + "&version=" + version).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private AboutActivity about() {
        // Routes from a plain activity and builds the About screen from the intent the router
        // started, so the screen gets whatever extras the route adds.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("/main/me/about/activity").go(me);
        Intent intent = shadowOf(me).getNextStartedActivity();
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void aboutCheckSaysUpToDateWhenTheStoreHasTheInstalledVersion() throws IOException {
        publish("/myapp/detail.htm", "apkName", pkg, "1.0.0");
        AboutActivity a = about();
        a.findViewById(cn.com.jalnenor.core.R.id.about_chickvision).performClick();
        // Same version: only a toast appears, and no dialog is shown.
        waitFor("the answer", () -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.dialog());
    }

    @Test
    public void aboutCheckOffersTheStorePageWhenTheStoreHasAnotherVersion() throws IOException {
        publish("/myapp/detail.htm", "apkName", pkg, "1.1.0");
        AboutActivity a = about();
        a.findViewById(cn.com.jalnenor.core.R.id.about_chickvision).performClick();
        waitFor("the update dialog", () -> Screens.dialog() != null);
        Dialog d = Screens.dialog();
        // The confirm label comes from the community module's resources.
        String confirm = a.getString(cn.com.jalnenor.community.R.string.album_confirm);
        Screens.text(d.getWindow().getDecorView(), confirm).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The opened link is the public store page with the package as apkName, even though the
        // version was read from the local server.
        assertEquals("https://android.myapp.com/myapp/detail.htm?apkName=" + pkg, open.getDataString());
        assertNull(Screens.dialog());
    }

    @Test
    public void aGooglePlayPackageReadsAndLinksTheGooglePlayPage() throws IOException {
        // Published on the /store/apps/details path under the id key, the same form the Play link
        // below uses.
        String play = "com.example.kacam.viewer";
        publish("/store/apps/details", "id", play, "3.2.1");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Same version as on Google Play: no dialog, and type 2 says so.
        CheckVersionAsyncTask same = new CheckVersionAsyncTask(a, "3.2.1", play);
        // Type 2 makes the task toast when the version matches; the second task keeps its default
        // type and is only checked for the mismatch dialog.
        same.setType(2);
        same.execute();
        waitFor("the answer", () -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.dialog());

        // 3.2.0 differs from the published 3.2.1, so the update dialog appears.
        new CheckVersionAsyncTask(a, "3.2.0", play).execute();
        waitFor("the update dialog", () -> Screens.dialog() != null);
        String confirm = a.getString(cn.com.jalnenor.community.R.string.album_confirm);
        Screens.text(Screens.dialog().getWindow().getDecorView(), confirm).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("https://play.google.com/store/apps/details?id=" + play, open.getDataString());
    }
}
