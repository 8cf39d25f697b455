/*
 * Opens the report hotline screen and the two help screens under Robolectric, then checks the
 * intents they start and the views they toggle. The hotline test taps once without the call
 * permission and once after granting it on the application's shadow. The guide test steps from the
 * first page to the second, then leaves for the system Wi-Fi picker.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.jalnenor.community.R;

import com.jalnenor.storemodule.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** The report hotline and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @Test
    public void hotlineCallsTheShownNumberOnceCallingIsAllowed() {
        ReportMueinActivity r = Robolectric.buildActivity(ReportMueinActivity.class).setup().get();
        String number = ((TextView) r.findViewById(R.id.report_number)).getText().toString();
        // Only digits and dashes are allowed, so the number goes into the tel: URI unchanged.
        assertTrue(number, number.matches("[0-9-]+"));

        // Without the phone permission the tap only tells so.
        r.findViewById(R.id.report_d).performClick();
        assertEquals("没有电话权限 请先放权", ShadowToast.getTextOfLatestToast());
        // The refused tap shows a toast only, with no confirmation dialog.
        assertNull(Screens.dialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        r.findViewById(R.id.report_d).performClick();
        // The dialog's call option is labelled with the call prefix followed by the shown number;
        // tapping it starts the call intent checked below.
        Screens.text(Screens.dialog().getWindow().getDecorView(), "呼叫" + number).performClick();
        Intent call = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void helpPagesShowTheAssetAndTheWifiGuide() throws Exception {
        CommentHelpActivity help = Robolectric.buildActivity(CommentHelpActivity.class).setup().get();
        WebView web = help.findViewById(R.id.webview);
        // The page is the bundled asset, loaded by its file URL.
        assertEquals("file:///android_asset/ld_help.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = help.getAssets().open("ld_help.html")) {
            // read returns -1 for an empty stream, so a positive first byte shows that the asset
            // exists and has content.
            assertTrue(page.read() > 0);
        }
        help.findViewById(R.id.personal_user_back).performClick();
        assertTrue(help.isFinishing());

        ConHelpActivity guide = Robolectric.buildActivity(ConHelpActivity.class).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_img_a_con_help).getVisibility());
        guide.findViewById(R.id.tv_next_con_help).performClick();
        // Next hides the first image and shows the second one with its hint.
        assertEquals(View.GONE, guide.findViewById(R.id.iv_img_a_con_help).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_img_b_con_help).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_hint_b_con_help).getVisibility());
        guide.findViewById(R.id.tv_wifi_con_help).performClick();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(guide).getNextStartedActivity().getAction());
        // Opening the Wi-Fi picker also finishes the guide.
        assertTrue(guide.isFinishing());
    }
}
