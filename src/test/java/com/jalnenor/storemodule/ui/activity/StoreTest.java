/*
 * Tests the store module's screens against the community server. Each test starts from a plain
 * activity and reaches a screen the way the app does: through the router, the AppJoint store
 * service or a started intent. It then polls with Screens.waitFor while network loads finish.
 * setUp begins logged out through Screens.fresh and installs a browser, so page clicks start a
 * chooser that chosenPage unwraps to its address. Timing checks on the loading dialog advance the
 * main looper with Screens.idle, measured from SystemClock.uptimeMillis.
 */
package com.jalnenor.storemodule.ui.activity;

import static com.jalnenor.storemodule.Screens.chosenPage;
import static com.jalnenor.storemodule.Screens.row;
import static com.jalnenor.storemodule.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.ui.activity.MoreProductAty;
import cn.com.jalnenor.neutal.StandIns;

import com.chenenyu.router.Router;
import com.flyco.tablayout.CommonTabLayout;
import com.jalnenor.router.StoreModuleRouter;
import com.jalnenor.storemodule.R;
import com.jalnenor.storemodule.Screens;

import io.github.prototypez.appjoint.AppJoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.community.CommunityServer;

/** The store module: product detail, mall home and category, car services. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The server returned by Screens.fresh. Its baseUrl builds every expected page address.
     */
    private CommunityServer server;

    @Before
    public void setUp() {
        server = Screens.fresh();
        // Registers an activity for http and https views, so the page-opening clicks have
        // something to offer in their chooser.
        Screens.installBrowser();
    }

    /** Starts what the router path opens from the given screen, as the app's callers do. */
    private static <T extends Activity> T route(Activity from, String path, Bundle extras, Class<T> expected) {
        // The router starts the activity from the given screen. Its recorded intent is checked
        // against the expected class and then used to build that activity with its extras.
        Router.build(path).with(extras).go(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Clicks the view, or the nearest parent that takes clicks (a tab's title sits inside its tab). */
    private static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void productDetailShowsEachTabsPageUnderItsOwnWait() {
        // A bare Activity serves only as the starting context for the route.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The manuals browser sends the id and name of B300 (a product with a page).
        int id = productId("B300");
        Bundle b = new Bundle();
        b.putInt("ProductInfo_id", id);
        b.putString("ProductName", "B300");
        // The opening time anchors the later idles. The opening wait and the tab's wait are both
        // measured from it.
        long opened = SystemClock.uptimeMillis();
        ProductInfoActivity p = route(from, "/storemodule/productinfo/activity", b, ProductInfoActivity.class);
        // The loading dialog is already showing right after setup.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebView web = p.findViewById(R.id.webview);
        assertEquals("B300", ((TextView) p.findViewById(R.id.title_tv)).getText().toString());
        waitFor("the overview page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // Opening loads the first tab's page, /share/product/<id>/1.
        assertEquals(server.baseUrl() + "/share/product/" + id + "/1", shadowOf(web).getLastLoadedUrl());

        CommonTabLayout tabs = p.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        // Runs the looper to 3 s after opening, then clicks the fourth tab (index 3), which loads
        // page /4.
        Screens.idle(Duration.ofMillis(opened + 3000 - SystemClock.uptimeMillis()));
        click(tabs.getTitleView(3));
        waitFor("the notes page", () -> shadowOf(web).getLastLoadedUrl().endsWith("/4"));
        assertEquals(server.baseUrl() + "/share/product/" + id + "/4", shadowOf(web).getLastLoadedUrl());
        // Dividing the text size in pixels by scaledDensity gives sp: the selected tab is 19 sp,
        // the others 16 sp.
        assertEquals(19f, tabs.getTitleView(3).getTextSize() / p.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(16f, tabs.getTitleView(0).getTextSize() / p.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // The tab's wait stays its own 5 s: the one left from opening does not close it early.
        Screens.idle(Duration.ofMillis(opened + 6000 - SystemClock.uptimeMillis()));
        // At 6 s after opening, which is 3 s after the tab click, the dialog is still up. At 9 s
        // (6 s after the click) it is gone.
        assertTrue(loading.isShowing());
        Screens.idle(Duration.ofMillis(3000));
        assertFalse(loading.isShowing());

        // Sharing needs a login.
        p.findViewById(R.id.prodouct_sher_img).performClick();
        // Without a login, the share icon only shows a toast.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOnAProductThatFailedToLoadDoesNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = new Bundle();
        // An id the server does not know. After the failure toast, clicking play must not crash,
        // and the test asserts nothing beyond that.
        b.putInt("ProductInfo_id", 999999);
        ProductInfoActivity p = route(from, "/storemodule/productinfo/activity", b, ProductInfoActivity.class);
        waitFor("the failure", () -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
        p.findViewById(R.id.product_video_player).performClick();
    }

    @Test
    public void videoLengthsOfAnHourOrMoreShowTheHour() {
        // 3725 s is 1 h 2 min 5 s, so the hour part is shown: 01:02:05.
        assertEquals("01:02:05", cn.com.privemex.utils.DateUtil.convertSeconds2Time(3725));
    }

    private int productId(String name) {
        return standin.community.Recorded.productId(server, name);
    }

    @Test
    public void mallHomeListsCategoriesAndOpensGoodsAndMore() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The store module's service opens the mall home.
        AppJoint.service(StoreModuleRouter.class).startStoreActivity(from);
        Intent home = shadowOf(from).getNextStartedActivity();
        StoreActivity s = Robolectric.buildActivity(StoreActivity.class, home).setup().get();
        RecyclerView list = s.findViewById(R.id.id_recyc);
        // Two category sections come back, and the progress bar is hidden once they load.
        waitFor("the mall categories", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, s.findViewById(R.id.progressBar).getVisibility());

        // Row 0 is the first section; its top image opens goods 1 through the chooser.
        View hot = row(list, 0);
        assertEquals("热门配件", ((TextView) hot.findViewById(R.id.linear_tv_title)).getText().toString());
        hot.findViewById(R.id.id_img_top).performClick();
        assertEquals(server.baseUrl() + "/share/goods/1", chosenPage(shadowOf(s).getNextStartedActivity()));

        View cams = row(list, 1);
        assertEquals("记录仪", ((TextView) cams.findViewById(R.id.id_title_tv_two)).getText().toString());
        assertEquals("记录仪 6", ((TextView) cams.findViewById(R.id.bt_right_tv)).getText().toString());
        // The category has more goods than the home shows: "more" lists them all.
        cams.findViewById(R.id.id_more_rl).performClick();
        // The "more" start is read from the Application's queue, not from the store activity's
        // shadow.
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreProductAty.class.getName(), more.getComponent().getClassName());
        // The second section is category 2, passed to the more screen as an int extra.
        assertEquals(2, more.getExtras().getInt("categoryId"));

        MoreProductAty m = Robolectric.buildActivity(MoreProductAty.class, more).setup().get();
        RecyclerView goods = m.findViewById(cn.com.jalnenor.community.R.id.recycle_pdt);
        // The more screen lists all 7 goods of the category; the last row (index 6) opens goods
        // 17.
        waitFor("all goods of the category", () -> goods.getAdapter().getItemCount() == 7);
        assertEquals("记录仪", ((TextView) m.findViewById(cn.com.jalnenor.community.R.id.tv_title_pdt)).getText().toString());
        row(goods, 6).findViewById(cn.com.jalnenor.community.R.id.iv_pdt_item).performClick();
        assertEquals(server.baseUrl() + "/share/goods/17", chosenPage(shadowOf(m).getNextStartedActivity()));
    }

    @Test
    public void carServicesOpenTheirPagesAndThePhoneOneNeedsALogin() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewCarServiceActivity c = route(from, "/storemodule/newcar/activity", new Bundle(), NewCarServiceActivity.class);
        RecyclerView list = c.findViewById(R.id.rv_new_car_service);
        // The service list loads two entries before any row is clicked.
        waitFor("the services", () -> list.getAdapter().getItemCount() == 2);

        // A page without the phone placeholder opens for anyone.
        row(list, 1).performClick();
        // Row 1's page has no phone placeholder, so it opens for a guest as well.
        assertEquals(server.baseUrl() + "/share/service/2", chosenPage(shadowOf(c).getNextStartedActivity()));

        // The page that takes the phone number is refused to a guest ...
        row(list, 0).performClick();
        // For a guest, row 0 starts nothing and only shows the not-logged-in toast.
        assertNull(shadowOf(c).getNextStartedActivity());
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());

        // ... and gets the user's phone once logged in.
        Screens.login("13900000066");
        // After Screens.login the same row opens, with the user's phone added as the mobile query
        // parameter.
        row(list, 0).performClick();
        assertEquals(server.baseUrl() + "/share/service/1?mobile=13900000066",
                chosenPage(shadowOf(c).getNextStartedActivity()));

        // The static car-service page: two fixed order pages.
        CarServiceActivity fixed = route(from, "/storemodule/car/activity", new Bundle(), CarServiceActivity.class);
        // The static screen's buttons open fixed addresses, which are checked exactly or by their
        // ending.
        fixed.findViewById(R.id.car_etc).performClick();
        assertEquals("http://orders.car-service.example/m/7aSpoXUr63", chosenPage(shadowOf(fixed).getNextStartedActivity()));
        fixed.findViewById(R.id.car_qr_code).performClick();
        assertTrue(chosenPage(shadowOf(fixed).getNextStartedActivity()).endsWith("/m/hkYW18HRiF"));
    }
}
