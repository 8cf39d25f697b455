/*
 * Drives the post detail screen, the likes list and a user's personal page under Robolectric
 * against the Backend helper. Each test seeds users, posts, likes or favorites through Backend
 * calls and logs one user into the app. It then opens a screen by the same route the feeds use and
 * clicks views. Finally it polls with waitFor until both the server, read back through Backend,
 * and the views show the result. The static helpers texts, row and tab read the view tree. The
 * opened field keeps the last controller so a test can recreate the screen. Post texts often carry
 * System.nanoTime so a lookup by text matches only the post made in that test.
 */
package cn.com.jalnenor.core.activity.personal.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.Backend;
import cn.com.jalnenor.core.R;
import cn.com.jalnenor.core.fragment.CommentBottomSheetFragment;

/**
 * The post detail page (/find/personal/userDetails/activity) against the community stand-in:
 * counters, comments sent through the comment sheet, the replies sheet, likes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class UserDetailsTest {

    @Before
    public void setUp() {
        // Runs before every test's Backend calls; tearDown undoes the loginApp that each test
        // makes, so one test's login does not carry into the next.
        Backend.server();
    }

    @After
    public void tearDown() {
        Backend.logoutApp();
    }

    /**
     * Polls a condition: each turn first advances the main looper by 50 ms, then checks, then
     * sleeps 20 ms of real time. A condition already true still costs one 50 ms step, and one that
     * turns true on the third check returns after about 150 ms of looper time. On timeout it
     * throws an AssertionError naming what, which fails the calling test.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not looper time, because the work being waited on also
        // runs on threads the looper does not drive.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // the app's delayed posts (1 s pull-to-load, dialogs) run as the clock moves on
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Gives threads outside the main looper real time to finish before the next check.
            Thread.sleep(20);
        }
    }

    /**
     * Returns every non-empty text in the tree, depth first and in child order. Any TextView
     * subclass counts, so typed EditText content and button labels appear too. A null view gives
     * an empty list.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null) return;
        // Empty texts are skipped, so a blank label never shows up as an empty string in the
        // result.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The row of a list holding a text; the list is scrolled along its rows to find it. */
    static View row(RecyclerView rv, String text) {
        // A list with no adapter yet gives null, so a waitFor on row(...) != null keeps polling
        // until the list is filled.
        if (rv.getAdapter() == null) return null;
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            // Scrolling to the position and idling lays its row out;
            // findViewHolderForAdapterPosition returns null for rows not laid out, so without this
            // later rows could never match.
            rv.scrollToPosition(p);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            // Matches a whole text by equality, not a substring; the first matching row wins, and
            // null means no row had it.
            if (h != null && texts(h.itemView).contains(text)) return h.itemView;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> topic(int topicId) {
        // Fetches one post's fields from topic/detail by id; open, the image test and the video
        // test read their expected values from this map.
        return Backend.data(Backend.call("GET", "topic/detail", null, "topicId", String.valueOf(topicId)));
    }

    /**
     * Looks up the seeded post by its exact content among up to 1000 recent posts; the replies
     * test relies on that post already having the featured comment.
     */
    static int seedTopicWithFeaturedComment() {
        for (Map<String, Object> t : Backend.list(Backend.call("GET", "topic/recent", null, "pageNumber", "1", "pageSize", "1000"))) {
            if ("早高峰的环路，记录仪拍得很清楚".equals(t.get("content"))) return ((Number) t.get("topicId")).intValue();
        }
        throw new AssertionError("seed post missing");
    }

    /**
     * Accepts any JSON number type and truncates to int; a missing key throws
     * NullPointerException.
     */
    private static int num(Map<String, Object> t, String key) {
        return ((Number) t.get(key)).intValue();
    }

    /**
     * Kept so a test can call recreate on the controller of the screen open built last.
     */
    private static ActivityController<UserDetailsActivity> opened;

    /** Opens the detail page through its route with the bundle the feeds build for a post. */
    @SuppressWarnings("unchecked")
    static UserDetailsActivity open(int topicId) {
        // The post's fields are read from the server so the bundle matches what the feeds would
        // pass.
        Map<String, Object> t = topic(topicId);
        Bundle b = new Bundle();
        b.putInt("user_kind", num(t, "kind"));
        b.putInt("user_gender", num(t, "grade"));
        b.putString("user_content", (String) t.get("content"));
        b.putInt("user_userId", num(t, "userId"));
        b.putInt("user_topicId", num(t, "topicId"));
        b.putString("user_headImgUrl", (String) t.get("headImgUrl"));
        b.putString("user_nickname", (String) t.get("nickname"));
        b.putString("user_coverUrl", (String) t.get("coverUrl"));
        b.putString("user_url", (String) t.get("url"));
        b.putString("user_createTime", (String) t.get("createTime"));
        // Wrapped in a new ArrayList because putStringArrayList takes only an ArrayList.
        b.putStringArrayList("user_imgUrlArr", new ArrayList<>((List<String>) t.get("imgUrlArr")));
        b.putInt("user_shareCount", num(t, "shareCount"));
        b.putInt("user_commentCount", num(t, "commentCount"));
        b.putInt("user_likedCount", num(t, "likedCount"));
        b.putInt("user_videoDuration", num(t, "videoDuration"));
        b.putInt("user_browseCount", num(t, "browseCount"));
        b.putString("user_locationInfo", (String) t.get("locationInfo"));
        // A bare activity serves as the router's starting context. Robolectric only records the
        // started intent, so the intent is taken from it and the detail screen is built by hand.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("/find/personal/userDetails/activity").with(b).go(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        opened = Robolectric.buildActivity(UserDetailsActivity.class, next).setup();
        // Runs what setup posted to the main looper, so the screen's first work is done before the
        // caller looks at it.
        ShadowLooper.idleMainLooper();
        return opened.get();
    }

    /**
     * The sheet must already be showing, since its dialog supplies both views; the ids come from
     * the community module's R, not this module's.
     */
    private static void typeAndSend(DialogFragment sheet, String text) {
        Dialog dialog = sheet.getDialog();
        EditText input = dialog.findViewById(cn.com.jalnenor.community.R.id.dialog_comment_content);
        input.setText(text);
        dialog.findViewById(cn.com.jalnenor.community.R.id.dialog_comment_send).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean serverHasComment(int topicId, String content) {
        // A comment found in either listing counts; only the first 100 of each are checked.
        for (String path : new String[]{"comment/audit", "comment"}) {
            for (Map<String, Object> c : Backend.list(Backend.call("GET", path, null, "topicId", String.valueOf(topicId),
                    "pageNumber", "1", "pageSize", "100"))) {
                if (content.equals(c.get("content"))) return true;
            }
        }
        return false;
    }

    @Test
    public void aCommentTypedInTheSheetIsSentAndListed() throws Exception {
        String owner = Backend.newUser("楼主");
        int topicId = Backend.postPhoto(owner, "求评论 " + System.nanoTime(), 3);
        Backend.loginApp(Backend.newUser("评论者"));

        UserDetailsActivity details = open(topicId);
        // Tapping the comment line shows a DialogFragment tagged "dialog" in the activity's
        // fragment manager.
        details.findViewById(R.id.detail_comment_line).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment input = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("the comment sheet opens", input);
        typeAndSend(input, "说得好");

        // The server is checked before the list, so a failure tells whether sending or showing
        // went wrong.
        waitFor("the comment on the server", () -> serverHasComment(topicId, "说得好"));
        waitFor("the comment in the list", () -> texts(details.findViewById(R.id.user_recycler)).contains("说得好"));

        // the sheet open while the screen turns: the screen comes back, without the sheet
        Thread.sleep(700);
        // Both real time and looper time move on by 700 ms, so the guard passes whichever clock it
        // reads.
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS); // past the click guard
        details.findViewById(R.id.detail_comment_line).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(details.getSupportFragmentManager().findFragmentByTag("dialog"));
        // recreate rebuilds the activity through the same controller; the new instance must come
        // back without the sheet fragment.
        UserDetailsActivity turned = opened.recreate().get();
        ShadowLooper.idleMainLooper();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void theRepliesSheetLoadsRepliesAndSendsAndDeletesOwnReply() throws Exception {
        int topicId = seedTopicWithFeaturedComment();
        Backend.loginApp(Backend.newUser("回复者"));
        UserDetailsActivity details = open(topicId);
        RecyclerView comments = details.findViewById(R.id.user_recycler);
        waitFor("the featured comment", () -> row(comments, "拍得真清楚") != null);
        // Tapping the comment opens the replies sheet. The wait needs both the fragment and its
        // view, because the fragment can be added before its view exists.
        row(comments, "拍得真清楚").findViewById(R.id.user_details_id).performClick();
        waitFor("the replies sheet", () -> details.getSupportFragmentManager().findFragmentByTag("CommentBottomSheetFragment") != null
                && ((Fragment) details.getSupportFragmentManager().findFragmentByTag("CommentBottomSheetFragment")).getView() != null);
        CommentBottomSheetFragment sheet = (CommentBottomSheetFragment) details.getSupportFragmentManager().findFragmentByTag("CommentBottomSheetFragment");
        View sheetView = sheet.getView();
        assertTrue(texts(sheetView).contains("拍得真清楚"));

        String reply = "同感 " + System.nanoTime();
        // The input opens in the sheet's child fragment manager, so it is looked up there, not in
        // the activity's.
        sheetView.findViewById(R.id.rl_comment).performClick();
        ShadowLooper.idleMainLooper();
        typeAndSend((DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("dialog"), reply);
        waitFor("the reply in the sheet", () -> texts(sheetView.findViewById(R.id.dialog_bottomsheet_rv_lists)).contains(reply));
        // Any label with the count prefix passes. The assertion message carries all the sheet's
        // texts, so a failure shows what was there.
        assertTrue(String.valueOf(texts(sheetView)), texts(sheetView).contains("评论(1)") || texts(sheetView).stream().anyMatch(s -> s.startsWith("评论(")));

        // a tap on one's own reply offers to delete it
        RecyclerView replies = sheetView.findViewById(R.id.dialog_bottomsheet_rv_lists);
        // The count taken before the delete lets the wait require exactly one row fewer.
        int shown = replies.getAdapter().getItemCount();
        row(replies, reply).findViewById(R.id.user_details_id).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the delete in the dialog that the tap on one's own reply opens.
        cn.com.jalnenor.core.Account.clickInDialog("确认");
        waitFor("the reply gone", () -> replies.getAdapter().getItemCount() == shown - 1 && !texts(replies).contains(reply));
    }

    @SuppressWarnings("unchecked")
    static List<Number> likedIds(String token) {
        // Reads the liked topic ids for this token's user from the response's data field.
        return (List<Number>) Backend.call("GET", "liked/topic-ids", token).get("data");
    }

    static boolean liked(String token, int topicId) {
        // Compares by intValue because the JSON numbers may come back as any Number type.
        return likedIds(token).stream().anyMatch(n -> n.intValue() == topicId);
    }

    @Test
    public void theDetailShowsThePostOpensItsImageAndLikesAndUnlikes() throws Exception {
        String owner = Backend.newUser("晒图人");
        String content = "晒一张图 " + System.nanoTime();
        int topicId = Backend.postPhoto(owner, content, 4);
        String me = Backend.newUser("看图人");
        Backend.loginApp(me);

        UserDetailsActivity details = open(topicId);
        assertEquals(content, ((TextView) details.findViewById(R.id.user_content_title)).getText().toString());
        assertEquals("晒图人", ((TextView) details.findViewById(R.id.user_name)).getText().toString());
        // A new post shows a like count of "0".
        assertEquals("0", ((TextView) details.findViewById(R.id.user_likedCount)).getText().toString());

        // one image: shown alone, a tap opens the image pager at it
        assertEquals(View.VISIBLE, details.findViewById(R.id.cv_img_single).getVisibility());
        details.findViewById(R.id.iv_img_single).performClick();
        Intent pager = shadowOf(details).getNextStartedActivity();
        assertEquals("cn.com.jalnenor.community.ui.activity.ImgGroupActivity", pager.getComponent().getClassName());
        assertEquals(0, pager.getIntExtra("ImgIndex", -1));
        String image = (String) ((List<?>) topic(topicId).get("imgUrlArr")).get(0);
        // Both URLs are cut at the index of the first '?' in the server's URL, so only the part
        // before the query string is compared.
        assertEquals(image.substring(0, image.indexOf('?')), pager.getStringArrayListExtra("ImgList").get(0).substring(0, image.indexOf('?')));
        Activity images = Robolectric.buildActivity(cn.com.jalnenor.community.ui.activity.ImgGroupActivity.class, pager).setup().get();
        // With one image the pager title reads "1/1" and its adapter holds one page.
        assertEquals("1/1", ((TextView) images.findViewById(cn.com.jalnenor.community.R.id.tv_title_img_detail)).getText().toString());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) images.findViewById(cn.com.jalnenor.community.R.id.pager_img_detail)).getAdapter().getCount());

        // like, then unlike
        waitFor("the like state", () -> details.getModel().getMMoreInfo().getValue() != null);
        details.findViewById(R.id.user_liked).performClick();
        waitFor("the like on the server", () -> liked(me, topicId));
        waitFor("the counter", () -> "1".contentEquals(((TextView) details.findViewById(R.id.user_likedCount)).getText()));
        // After the like, the row of liker avatars becomes visible.
        waitFor("the liker's avatar", () -> details.findViewById(R.id.link_rale).getVisibility() == View.VISIBLE);
        Thread.sleep(700);
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS); // past the click guard
        details.findViewById(R.id.user_liked).performClick();
        waitFor("the like taken back", () -> !liked(me, topicId));
        waitFor("the counter back", () -> "0".contentEquals(((TextView) details.findViewById(R.id.user_likedCount)).getText()));
    }

    @Test
    public void theEighthLikerOpensTheLikesListWhereALikerIsFollowed() throws Exception {
        int topicId = Backend.postPhoto(Backend.newUser("人气王"), "点赞多 " + System.nanoTime(), 1);
        int liked = 0;
        for (int i = 0; i < 8; i++) {
            String liker = Backend.newUser("赞" + i);
            Backend.call("POST", "liked", liker, "topicId", String.valueOf(topicId), "type", "3");
            // Keeps the user id of the fourth liker (i == 3), whose row is followed later.
            if (i == 3) liked = Backend.userId(liker);
        }
        String me = Backend.newUser("看赞人");
        Backend.loginApp(me);

        UserDetailsActivity details = open(topicId);
        RecyclerView heads = details.findViewById(R.id.user_brower_avatar);
        waitFor("eight heads", () -> heads.getAdapter() != null && heads.getAdapter().getItemCount() == 8);
        // Position 7 is the eighth and last head; tapping it opens the likes list.
        heads.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.user_like_img).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(UserLikeListActivity.class.getName(), next.getComponent().getClassName());
        UserLikeListActivity likes = Robolectric.buildActivity(UserLikeListActivity.class, next).setup().get();
        RecyclerView list = likes.findViewById(R.id.user_more_recycler);
        waitFor("the likers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);

        View row = row(list, "赞3");
        row.findViewById(R.id.user_follow).performClick();
        // Copied to a local that is never reassigned, because the lambda below cannot capture
        // liked, which the loop reassigns.
        int followed = liked;
        waitFor("the follow on the server", () -> ((List<?>) Backend.call("GET", "follow/user-ids", me).get("data")).stream()
                .anyMatch(n -> ((Number) n).intValue() == followed));
        // The row is looked up again on each check instead of reusing the earlier view, since the
        // list may rebind its rows.
        waitFor("the row shows it", () -> "已关注".contentEquals(((TextView) row(list, "赞3").findViewById(R.id.user_follow)).getText()));
    }

    @Test
    public void aLoadMoreOfTheLikesListThatFailsEnds() throws Exception {
        int topicId = Backend.postPhoto(Backend.newUser("人气王"), "点赞更多 " + System.nanoTime(), 1);
        // 21 likers fill a first page of 20 and leave one for the load-more.
        for (int i = 0; i < 21; i++) {
            Backend.call("POST", "liked", Backend.newUser("赞" + i), "topicId", String.valueOf(topicId), "type", "3");
        }
        Backend.loginApp(Backend.newUser("看赞人"));
        UserDetailsActivity details = open(topicId);
        RecyclerView heads = details.findViewById(R.id.user_brower_avatar);
        waitFor("eight heads", () -> heads.getAdapter() != null && heads.getAdapter().getItemCount() == 8);
        heads.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.user_like_img).performClick();
        UserLikeListActivity likes = Robolectric.buildActivity(UserLikeListActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        RecyclerView list = likes.findViewById(R.id.user_more_recycler);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        com.scwang.smart.refresh.layout.SmartRefreshLayout more = likes.findViewById(R.id.share_post_smart);
        // The value returned by absent goes back to restore in finally, so the change holds only
        // for this load even if an assertion fails.
        String before = cn.com.jalnenor.neutal.CamWifi.absent("test.community-api.example:8910");
        try {
            // autoLoadMore returns true when it starts a load; the test passes once isLoading
            // turns false, so a failed load must still end the loading state.
            assertTrue(more.autoLoadMore());
            ShadowLooper.idleMainLooper();
            waitFor("the load-more ended", () -> !more.isLoading());
        } finally {
            cn.com.jalnenor.neutal.CamWifi.restore(before);
        }
    }

    @Test
    public void aVideoPostDownloadsItsVideoAndItsMoreMenuCollectsIt() throws Exception {
        int topicId = -1;
        for (Map<String, Object> t : Backend.list(Backend.call("GET", "topic/recent", null, "pageNumber", "1", "pageSize", "1000"))) {
            // Finds the seeded video post by its exact content; if several match, the last one
            // wins.
            if ("夜间画质对比".equals(t.get("content"))) topicId = num(t, "topicId");
        }
        String me = Backend.newUser("存视频的人");
        Backend.loginApp(me);
        int myId = Backend.userId(me);
        // Under Robolectric no service starts by itself: bind the downloader's service in this process;
        // the media player plays what it is told of: a 1 s video
        com.liulishuo.filedownloader.services.FileDownloadService service = Robolectric.setupService(
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(),
                        com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));

        UserDetailsActivity details = open(topicId);
        // Finds the player's download control by its label inside the video view.
        View download = cn.com.jalnenor.core.Account.find(details.findViewById(R.id.video_view), "下载");
        assertNotNull("the player offers the download", download);
        download.performClick();
        Map<String, Object> t = topic(topicId);
        byte[] served;
        // Reads the video from the post's URL to learn the size the download must reach.
        try (java.io.InputStream in = new java.net.URL((String) t.get("url")).openStream()) {
            served = in.readAllBytes();
        }
        // The file name is the post's createTime with spaces turned to underscores and dashes and
        // colons dropped, plus .mp4. A time of the form yyyy-MM-dd HH:mm:ss becomes
        // yyyyMMdd_HHmmss.mp4.
        java.io.File file = new java.io.File(String.valueOf(cn.com.privemex.utils.ToolUtil.getDownloadDir("CommunityMV")),
                ((String) t.get("createTime")).replace(" ", "_").replace("-", "").replace(":", "") + ".mp4");
        // Done when the file's length equals the served byte count; a missing file has length 0
        // and keeps the wait going.
        waitFor("the download", () -> file.length() == served.length);

        // The more menu reads the same model state as the like button, so it must be loaded before
        // the tap.
        waitFor("the post's state for the menu", () -> details.getModel().getMMoreInfo().getValue() != null);
        details.findViewById(R.id.personal_user_modify).performClick();
        ShadowLooper.idleMainLooper();
        cn.com.jalnenor.core.Account.clickInDialog("收藏");
        // Copied to a local never reassigned, because the lambda cannot capture topicId, which the
        // loop above reassigns.
        int id = topicId;
        // Reads the first 10 favorites of the logged-in user by id.
        waitFor("the favorite on the server", () -> Backend.list(Backend.call("GET", "favorite/user", null,
                "userId", String.valueOf(myId), "pageNumber", "1", "pageSize", "10")).stream()
                .anyMatch(f -> num(f, "topicId") == id));
    }

    /** The list and refresh layout of the personal page's tab fragment of this type. */
    static View tab(Activity page, Class<?> type) {
        // Searches only the activity's top-level fragments. It returns null when no fragment of
        // the type exists or its view is not yet created.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    @Test
    public void aUsersPageListsTheirPostsPagingOnAndTheirFavorites() throws Exception {
        String author = Backend.newUser("多产作者");
        java.util.Set<Integer> posts = new java.util.HashSet<>();
        // Twelve posts fill a first page of 10 and leave 2 for the second page.
        for (int i = 0; i < 12; i++) posts.add(Backend.postPhoto(author, "作品 " + i, 1));
        int favorite = Backend.postPhoto(Backend.newUser("被收藏的"), "收藏的作品 " + System.nanoTime(), 2);
        // The author favorites another user's post, so the favorites tab should hold exactly that
        // one.
        Backend.call("POST", "favorite", author, "topicId", String.valueOf(favorite), "type", "2");
        Backend.loginApp(Backend.newUser("访客"));

        // as the feeds open a user's page
        Bundle b = new Bundle();
        // The feeds pass only the nickname and user id to open a user's page.
        b.putString("user_nickname", "多产作者");
        b.putInt("user_userId", Backend.userId(author));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("/main/me/personal/activity").with(b).go(from);
        Activity page = Robolectric.buildActivity(cn.com.jalnenor.core.activity.personal.PersonalActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        View share = tab(page, cn.com.jalnenor.core.fragment.PersonalShareFragment.class);
        RecyclerView shared = share.findViewById(R.id.share_post_recyclerview);
        waitFor("the first page of posts", () -> shared.getAdapter() != null && shared.getAdapter().getItemCount() == 10);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) share.findViewById(R.id.share_post_smart)).autoLoadMore();
        waitFor("the second page", () -> shared.getAdapter().getItemCount() == 12);
        java.util.Set<String> shown = new java.util.HashSet<>();
        // Each row is scrolled into view so its holder exists. The post texts go into a set, and
        // 12 distinct texts show no post was repeated or dropped across the two pages.
        for (int p = 0; p < 12; p++) {
            shared.scrollToPosition(p);
            ShadowLooper.idleMainLooper();
            for (String t : texts(shared.findViewHolderForAdapterPosition(p).itemView)) if (t.startsWith("作品 ")) shown.add(t);
        }
        assertEquals("each post once", 12, shown.size());

        View collect = tab(page, cn.com.jalnenor.core.fragment.PersonalCollectFragment.class);
        RecyclerView collected = collect.findViewById(R.id.share_post_recyclerview);
        // The favorites tab lists the one post the author favorited.
        waitFor("the favorite", () -> collected.getAdapter() != null && collected.getAdapter().getItemCount() == 1);
    }
}
