package cn.com.jalnenor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.Backend;
import cn.com.jalnenor.core.R;

/**
 * Posting a video (/find/personal/postdynamic/activity, as the video share screen opens it):
 * tag, text, cover frame, uploads to the OSS stand-in, then the post on the community stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDynamicTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    @After
    public void tearDown() {
        Backend.logoutApp();
    }

    static void waitFor(String what, long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // the app's delayed posts (1 s pull-to-load, dialogs) run as the clock moves on
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View clickable(View v) {
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    @Test
    public void aVideoPostIsUploadedAndPublished() throws Exception {
        String me = Backend.newUser("发帖人");
        Backend.loginApp(me);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        File video = new File(app.getCacheDir(), "trip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
        Bitmap frame = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff43a047);
        ShadowMediaMetadataRetriever.addFrame(path, -1, frame);
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame);

        // as the video share screen opens it
        Bundle bundle = new Bundle();
        bundle.putInt("post_photos", 1);
        bundle.putString("arg_key_file_browse_url", path);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("/find/personal/postdynamic/activity").with(bundle).go(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        PostDynamicActivity post = Robolectric.buildActivity(PostDynamicActivity.class, next).setup().get();
        waitFor("the tag list", 8000, () -> "请选择类型".contentEquals(((TextView) post.findViewById(R.id.post_type)).getText()));

        post.findViewById(R.id.post_type_relative).performClick();
        ShadowLooper.idleMainLooper();
        Dialog tags = ShadowDialog.getLatestDialog();
        View item = withText(tags.getWindow().getDecorView(), "自驾游");
        assertNotNull("the tags are offered", item);
        clickable(item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("自驾游", ((TextView) post.findViewById(R.id.post_type)).getText().toString());

        String text = "周末自驾 " + System.nanoTime();
        ((EditText) post.findViewById(R.id.post_content_title)).setText(text);
        post.findViewById(R.id.post_dynamic).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickable(withText(confirm.getWindow().getDecorView(), "确定")).performClick();

        waitFor("the post on the server", 20000, () -> post.isFinishing());
        Map<String, Object> mine = null;
        for (Map<String, Object> t : Backend.list(Backend.call("GET", "topic/recent", null, "pageNumber", "1", "pageSize", "50"))) {
            if (text.equals(t.get("content"))) mine = t;
        }
        assertNotNull("the post shows in the latest feed", mine);
        assertEquals(1, ((Number) mine.get("kind")).intValue());
        assertEquals(2, ((Number) mine.get("tag")).intValue());
        String url = (String) mine.get("url");
        assertTrue(url, url.contains("topic/video/") && url.endsWith(".mp4") || url.contains(".mp4?"));
        assertTrue((String) mine.get("coverUrl"), ((String) mine.get("coverUrl")).contains("-cover"));
    }
}
