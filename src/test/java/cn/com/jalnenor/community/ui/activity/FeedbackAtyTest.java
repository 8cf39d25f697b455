/*
 * Drives the feedback screen under Robolectric against a local server that records what it
 * receives, then checks what reached that server. Each test counts the recorded feedback first and
 * then reads the entry at that count, so only the post this test caused is examined. Pictures go
 * from the add cell through the picker library's static result listener into object-store uploads,
 * which use credentials fetched when the screen opens. Only after every upload has ended does the
 * feedback call go out; without pictures it goes out at once. Empty fields are stopped on the
 * screen, while blank-looking content is refused by the server.
 */
package cn.com.jalnenor.community.ui.activity;

import static com.jalnenor.storemodule.Screens.row;
import static com.jalnenor.storemodule.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.privemex.helper.AddressSetting;
import cn.com.jalnenor.core.LiteralAddresses;
import cn.com.jalnenor.neutal.StandIns;

import com.jalnenor.storemodule.Screens;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.community.CommunityServer;
import standin.community.Recorded;

/** Feedback: category, text, contact and up to three pictures uploaded to OSS, then the feedback call. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAtyTest {

    private CommunityServer server;

    @Before
    public void setUp() {
        // Each test gets its server from Screens.fresh; the tests still count before acting rather
        // than assume nothing was recorded.
        server = Screens.fresh();
    }

    private static void type(FeedbackAty f, int field, String text) {
        ((EditText) f.findViewById(field)).setText(text);
    }

    /**
     * Writes the bytes to a file in the app's cache directory and wraps its absolute path and name
     * in a LocalMedia, the form the picker hands back; the uploaded object is later compared byte
     * for byte with this content.
     */
    private static LocalMedia picture(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        LocalMedia m = new LocalMedia();
        m.setPath(file.getAbsolutePath());
        m.setFileName(name);
        return m;
    }

    @Test
    @Config(shadows = LiteralAddresses.class)
    public void feedbackWithPicturesUploadsThemAndSendsTheirKeys() throws Exception {
        Screens.login("13900000061");
        int before = Recorded.feedback(server).size();
        FeedbackAty f = Robolectric.buildActivity(FeedbackAty.class).setup().get();
        // The screen gets its upload credentials on opening.
        waitFor("upload credentials", () -> Recorded.stsIssued(server) > 0);
        // Gives the screen 200 ms to take in the credential response before any field is touched.
        Screens.idle(Duration.ofMillis(200));

        RecyclerView categories = f.findViewById(R.id.recycle_type_fb);
        // Six category rows; the one tapped at position 3 is expected to arrive as type 4 below.
        assertEquals(6, categories.getAdapter().getItemCount());
        row(categories, 3).findViewById(R.id.tv_item_fb).performClick(); // "BUG反馈"
        type(f, R.id.et_content_fb, "录像回放卡顿");
        // The counter shows the content's length against a limit of 200: the typed text has six
        // characters, hence 6/200.
        assertEquals("（6/200字）", ((android.widget.TextView) f.findViewById(R.id.tv_num_fb)).getText().toString());
        type(f, R.id.et_tel_fb, "13900000061");

        // The add cell opens the picture picker; the user picks three pictures.
        RecyclerView pictures = f.findViewById(R.id.rv_pic_fb);
        row(pictures, 0).performClick();
        List<LocalMedia> picked = new ArrayList<>();
        // Each picture has a different length and content, so each stored object can be matched to
        // its own source file.
        byte[][] data = {{1, 2, 3}, {4, 5, 6, 7}, {8, 9}};
        for (int i = 0; i < 3; i++) picked.add(picture("p" + i + ".jpg", data[i]));
        // Delivers the picked pictures straight to the library's static result listener that
        // tapping the add cell left in place.
        PictureSelectionConfig.listener.onResult(picked);
        // Three pictures give exactly three rows, so at the limit of three the add cell no longer
        // appears.
        assertEquals(3, pictures.getAdapter().getItemCount());

        f.findViewById(R.id.tv_commit_fb).performClick();
        // The feedback goes out once the three uploads have ended.
        waitFor("the feedback to arrive", () -> {
            // Each poll moves the screen on by 200 ms and also sleeps 200 ms of wall time, because
            // the uploads run off the main thread and need real time to finish.
            Screens.pass(Duration.ofMillis(200));
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return Recorded.feedback(server).size() > before;
        });
        Map<String, Object> sent = Recorded.feedback(server).get(before);
        assertEquals(4, ((Number) sent.get("type")).intValue());
        assertEquals("录像回放卡顿", sent.get("content"));
        assertEquals("13900000061", sent.get("contact"));
        @SuppressWarnings("unchecked") List<String> keys = (List<String>) sent.get("images");
        assertEquals(3, keys.size());
        for (String key : keys) {
            // Keys are feedback/image/ followed by three numeric segments of four, two and two
            // digits, then a six-digit group, a number and the picked file name, for example
            // ending in -p1.jpg.
            assertTrue(key, key.matches("feedback/image/\\d{4}/\\d{2}/\\d{2}/\\d{6}-\\d+-p[012]\\.jpg"));
            byte[] stored = Recorded.ossObject(server, "sample-bucket", key);
            assertNotNull(key, stored);
            // The digit before .jpg picks the source picture: for a key ending in -p1.jpg,
            // charAt(length - 5) is '1', so the stored bytes must equal data[1], that is {4, 5, 6,
            // 7}.
            assertArrayEquals(data[key.charAt(key.length() - 5) - '0'], stored);
        }

        // The thanks tip closes the screen.
        waitFor("the thanks", () -> Screens.dialog() != null);
        // The thanks tip finishes the screen within this 3-second idle.
        Screens.idle(Duration.ofSeconds(3));
        assertTrue(f.isFinishing());
    }

    @Test
    @Config(shadows = LiteralAddresses.class)
    public void feedbackWaitsForUploadsThatOutlastTheScreensClock() throws Exception {
        Screens.login("13900000063");
        int before = Recorded.feedback(server).size();
        // Baseline of issued credentials, so the wait below needs one issued for this screen in
        // particular.
        int issued = Recorded.stsIssued(server);
        // Saved so the finally block can put it back.
        String setting = System.getProperty(AddressSetting.PROPERTY);
        // An object store that takes the upload and holds it unanswered.
        try (ServerSocket held = new ServerSocket(0)) {
            // The appended entry sends the object-store host to the held socket's port on
            // localhost, so the upload connects and then gets no answer.
            System.setProperty(AddressSetting.PROPERTY, setting + ",oss-cn-shenzhen.aliyuncs.com=localhost:" + held.getLocalPort());
            FeedbackAty f = Robolectric.buildActivity(FeedbackAty.class).setup().get();
            waitFor("upload credentials", () -> Recorded.stsIssued(server) > issued);
            Screens.idle(Duration.ofMillis(200));
            type(f, R.id.et_content_fb, "上传很慢");
            type(f, R.id.et_tel_fb, "13900000063");
            row(f.findViewById(R.id.rv_pic_fb), 0).performClick();
            PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(picture("slow.jpg", new byte[]{1, 2}))));
            f.findViewById(R.id.tv_commit_fb).performClick();
            // Four seconds on the screen's clock plus 1.5 s of wall time pass with the upload
            // still hanging, and no feedback may appear: the screen waits for the upload rather
            // than sending on a timer.
            Screens.idle(Duration.ofSeconds(4));
            Thread.sleep(1500);
            assertEquals(before, Recorded.feedback(server).size());
        } finally {
            // Restores the setting whatever the outcome, so later tests reach the object store as
            // before.
            System.setProperty(AddressSetting.PROPERTY, setting);
        }
        // The store goes away and the upload fails: the feedback then goes out without it.
        waitFor("the feedback to arrive", () -> {
            Screens.pass(Duration.ofMillis(200));
            return Recorded.feedback(server).size() > before;
        });
        // The failed upload contributes no key, so the images list is present but empty.
        assertTrue(((List<?>) Recorded.feedback(server).get(before).get("images")).isEmpty());
    }

    @Test
    public void contentAndContactAreRequiredAndWithoutPicturesItGoesOutAtOnceAsCategoryThree() {
        Screens.login("13900000062");
        int before = Recorded.feedback(server).size();
        FeedbackAty f = Robolectric.buildActivity(FeedbackAty.class).setup().get();
        // With nothing typed, the content tip appears first.
        f.findViewById(R.id.tv_commit_fb).performClick();
        assertNotNull(Screens.text(Screens.dialog().getWindow().getDecorView(), "\u2716 请输入反馈内容"));
        type(f, R.id.et_content_fb, "希望增加夜间模式");
        // With content but no contact, the contact tip appears next, so content is checked before
        // contact.
        f.findViewById(R.id.tv_commit_fb).performClick();
        assertNotNull(Screens.text(Screens.dialog().getWindow().getDecorView(), "\u2716 请输入联系方式"));
        Screens.idle(Duration.ofMillis(200));
        // Neither refused attempt reached the server.
        assertEquals(before, Recorded.feedback(server).size());

        // The screen only requires some contact text; an email-like value passes and is sent as
        // typed.
        type(f, R.id.et_tel_fb, "a@b.c");
        // only spaces: the server refuses it, and the screen says so and stays
        type(f, R.id.et_content_fb, "   ");
        f.findViewById(R.id.tv_commit_fb).performClick();
        waitFor("the refusal", () -> Screens.dialog() != null
                && Screens.text(Screens.dialog().getWindow().getDecorView(), "\u2716 请填写反馈内容") != null);
        Screens.idle(Duration.ofSeconds(3));
        // Three seconds later the screen is still open, unlike the success path, where the thanks
        // tip closes it.
        assertFalse(f.isFinishing());
        assertEquals(before, Recorded.feedback(server).size());

        type(f, R.id.et_content_fb, "希望增加夜间模式");
        f.findViewById(R.id.tv_commit_fb).performClick();
        waitFor("the feedback to arrive", () -> Recorded.feedback(server).size() > before);
        Map<String, Object> sent = Recorded.feedback(server).get(before);
        // No category was tapped, and the feedback goes out as type 3 with an empty image list and
        // no upload step.
        assertEquals(3, ((Number) sent.get("type")).intValue());
        assertTrue(((List<?>) sent.get("images")).isEmpty());
        assertEquals("a@b.c", sent.get("contact"));
    }
}
