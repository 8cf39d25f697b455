/*
 * Drives the community home screen end to end under Robolectric against the backend reached
 * through Backend. Each test seeds users, posts, likes or follows with Backend calls, opens the
 * screen through its route with openHome, turns the ViewPagers to a page, and then polls with
 * waitFor until the list or the server shows the result of an action. The helpers texts, row and
 * withText walk view trees to find rows and buttons by their text, and ids with containsId read id
 * lists back from the server to confirm likes and follows. setUp obtains the server before each
 * test and tearDown logs the app out, so a session opened by Backend.loginApp never carries into
 * the next test.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chenenyu.router.Router;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.Backend;
import cn.com.jalnenor.community.R;

/**
 * The community home (/main/activity) against the community stand-in: the find page with its
 * banner, entry cards and recommend / follow / latest feeds, paging, likes, the posts of one tag,
 * and the messages page; and the unread badge of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommunityHomeTest {

    @Before
    public void setUp() {
        // Obtains the backend before every test; the result is dropped here, while the report test
        // passes the same call's result to Recorded.reports.
        Backend.server();
    }

    @After
    public void tearDown() {
        // Logs the app out after each test, so an account logged in with loginApp in one test is
        // not the reader of the next.
        Backend.logoutApp();
    }

    /**
     * Polls a condition until it holds, moving the main looper on by 50 ms of virtual time and
     * sleeping 20 ms of real time each round, so both queued UI posts and replies from other
     * threads get a chance to land; after 8 s of wall clock it fails with an AssertionError naming
     * what.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not looper time: with at least 20 ms of sleep per round
        // there are at most about 400 rounds, which can move the looper on by up to about 20 s.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // the app's delayed posts (1 s pull-to-load, dialogs) run as the clock moves on
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The condition is checked only after an idle, so even a condition already true costs
            // one 50 ms advance.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /**
     * Gathers depth first, in child order, every non-empty text of the view and its descendants,
     * including the view itself; buttons and edit fields count because they extend TextView.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The community home opened through its route, as the program builds it. */
    static CommunityMainActivity openHome() {
        // A bare activity serves only as the context the router starts from; the start it asks for
        // is recorded by the shadow, not carried out.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("/main/activity").go(from);
        // getNextStartedActivity removes the intent it returns, so the same start cannot be read
        // twice.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the route /main/activity opens a screen", next);
        assertEquals(CommunityMainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the routed intent, so any extras the router adds reach the screen; setup runs
        // create, start and resume, and the idle afterwards runs what those steps posted.
        CommunityMainActivity home = Robolectric.buildActivity(CommunityMainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    static RecyclerView.Adapter<?> adapter(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Null when the id is not in the current layout, for example before a page's fragment is
        // inflated, so waitFor conditions can test for null instead of throwing.
        return rv == null ? null : rv.getAdapter();
    }

    @Test
    public void homeShowsFindPageWithBannerCardsAndRecommendedTopics() throws Exception {
        CommunityMainActivity home = openHome();
        ViewPager pages = home.findViewById(R.id.viewPager);
        CommonTabLayout bar = home.findViewById(R.id.bottomBar);
        // The outer pager has four pages and the bottom bar one tab for each.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals("one bottom tab a page", 4, bar.getTabCount());

        // the recommended tab lists the tags with their hottest posts
        waitFor("recommended topics", () -> adapter(home, R.id.rv_recommend) != null && adapter(home, R.id.rv_recommend).getItemCount() >= 4);
        waitFor("tag names shown", () -> texts(home.findViewById(R.id.rv_recommend)).contains("行车记录"));
        // the entry cards carry the server's descriptions
        waitFor("entry cards", () -> "使用教程".equals(((TextView) home.findViewById(R.id.one_tv)).getText().toString()));
        assertEquals("官方店铺", ((TextView) home.findViewById(R.id.tv_four)).getText().toString());
        // the banner holds the server's pictures
        com.youth.banner.Banner<?, ?> banner = home.findViewById(R.id.banner);
        // The expected count is read again from the ad/banner endpoint at each poll, so the check
        // follows whatever the server holds rather than a fixed number.
        waitFor("the banner", () -> banner.getRealCount() == ((List<?>) Backend.call("GET", "ad/banner", null).get("data")).size());

        // swiping to the last page moves the bottom bar with it
        pages.setCurrentItem(3);
        // The idle lets the pager's page-change callback run, which is what moves the bottom bar's
        // current tab.
        ShadowLooper.idleMainLooper();
        assertEquals(3, bar.getCurrentTab());
    }

    @Test
    public void latestFeedPagesOnWithoutRepeatingAPage() throws Exception {
        String other = Backend.newUser("翻页者");
        Set<Integer> made = new HashSet<>();
        // Twelve posts give the latest feed more than one page of 10, even on a server with no
        // other recent posts.
        for (int i = 0; i < 12; i++) made.add(Backend.postPhoto(other, "翻页 " + i, 2));

        CommunityMainActivity home = openHome();
        // The find page's own pager: index 0 is the recommended list, 1 the follow feed and 2 the
        // latest feed, as the lists each test waits for show.
        ViewPager find = home.findViewById(R.id.container);
        find.setCurrentItem(2);
        // A full first page holds exactly 10 items, the page size.
        waitFor("first page", () -> adapter(home, R.id.rv_latest) != null && adapter(home, R.id.rv_latest).getItemCount() == 10);

        SmartRefreshLayout refresh = home.findViewById(R.id.latest_refresh);
        refresh.autoLoadMore(); // the fragment loads 1 s after the pull
        // Accepts either a full second page of 20 or any growth past 10 once loading has stopped;
        // with only the 12 posts above the list ends at 12, not loading.
        waitFor("second page", () -> adapter(home, R.id.rv_latest).getItemCount() == 20
                || adapter(home, R.id.rv_latest).getItemCount() > 10 && !refresh.isLoading());
        int total = adapter(home, R.id.rv_latest).getItemCount();
        // The expected total is the server's first two pages of 10 fetched afterwards; had page 1
        // been appended twice with only 12 posts, the list would hold 20 against an expected 12.
        List<Map<String, Object>> page1 = Backend.list(Backend.call("GET", "topic/recent", null, "pageNumber", "1", "pageSize", "10"));
        List<Map<String, Object>> page2 = Backend.list(Backend.call("GET", "topic/recent", null, "pageNumber", "2", "pageSize", "10"));
        assertEquals(page1.size() + page2.size(), total);
    }

    /** The shown row holding a text; the list is scrolled along its rows to find it. */
    static RecyclerView.ViewHolder row(Activity a, int list, String text) {
        // Walks the adapter positions from 0, scrolling each into view and idling so it is bound,
        // and returns the holder of the first attached child whose texts contain the given text as
        // a substring; every attached child is checked at each step, so the match can be a row
        // other than position p.
        RecyclerView rv = a.findViewById(list);
        if (rv == null || rv.getAdapter() == null) return null;
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                for (String t : texts(child)) {
                    if (t.contains(text)) return rv.getChildViewHolder(child);
                }
            }
        }
        // Null when the list or its adapter is missing or no row holds the text, which lets
        // waitFor keep polling.
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Number> ids(String path, String token) {
        // The response's data field is read as a list of numbers, the ids the account has liked or
        // follows.
        return (List<Number>) Backend.call("GET", path, token).get("data");
    }

    static boolean containsId(List<Number> ids, int id) {
        // Compared through intValue, so an id parsed as 5, 5L or 5.0 all match 5.
        for (Number n : ids) if (n.intValue() == id) return true;
        return false;
    }

    @Test
    public void likeUnlikeAndFollowFromTheLatestFeedReachTheServer() throws Exception {
        String other = Backend.newUser("被赞者");
        // nanoTime makes the text unique, so row finds this post and not one left by an earlier
        // run on the same server.
        String content = "点赞我 " + System.nanoTime();
        int topicId = Backend.postPhoto(other, content, 4);
        String me = Backend.newUser("点赞者");
        Backend.loginApp(me);

        CommunityMainActivity home = openHome();
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(2);
        waitFor("the post in the latest feed", () -> row(home, R.id.rv_latest, content) != null);
        RecyclerView.ViewHolder h = row(home, R.id.rv_latest, content);

        // A like from this one fresh account, so the count shown afterwards is exactly 1.
        h.itemView.findViewById(R.id.tv_liked_recent).performClick();
        waitFor("the like on the server", () -> containsId(ids("liked/topic-ids", me), topicId));
        assertEquals("1", ((TextView) h.itemView.findViewById(R.id.tv_liked_recent)).getText().toString());

        // Waiting for the liked id to reach local preferences before the second click ensures the
        // feed sees the post as liked when the click comes.
        waitFor("the liked list stored", () -> cn.com.privemex.utils.SpUtils.getDataList("SharedPreferences_like_list", Integer.class).contains(topicId));
        // Both the wall clock and the looper clock move on 1.6 s, so the guard passes whichever
        // clock it measures.
        Thread.sleep(1600);
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS); // past the feed's fast-click guard (1.5 s)
        // The row is looked up again because the like may have rebound the list and recycled the
        // old holder.
        row(home, R.id.rv_latest, content).itemView.findViewById(R.id.tv_liked_recent).performClick();
        waitFor("the like taken back", () -> !containsId(ids("liked/topic-ids", me), topicId));
        // The follow click below uses this fresh holder, not the one from before the unlike.
        h = row(home, R.id.rv_latest, content);
        assertEquals("0", ((TextView) h.itemView.findViewById(R.id.tv_liked_recent)).getText().toString());

        int otherId = Backend.userId(other);
        h.itemView.findViewById(R.id.tv_follow_recent).performClick();
        waitFor("the follow on the server", () -> containsId(ids("follow/user-ids", me), otherId));
    }

    @Test
    public void aPostWithoutPicturesIsLikedFromTheLatestFeedAndFromItsTag() throws Exception {
        String other = Backend.newUser("文字作者");
        String[] content = {"只有文字 " + System.nanoTime(), "也只有文字 " + System.nanoTime()};
        int[] topicId = new int[2];
        for (int i = 0; i < 2; i++) {
            // Posted with a direct topic/photo call that sends no picture, unlike
            // Backend.postPhoto, under tag 3, the tag group clicked on the recommended page below.
            topicId[i] = ((Number) Backend.<Map<String, Object>>data(Backend.call("POST", "topic/photo", other,
                    "content", content[i], "tag", "3", "kind", "2")).get("topicId")).intValue();
        }
        String me = Backend.newUser("文字读者");
        Backend.loginApp(me);

        CommunityMainActivity home = openHome();
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(2);
        waitFor("the post in the latest feed", () -> row(home, R.id.rv_latest, content[0]) != null);
        row(home, R.id.rv_latest, content[0]).itemView.findViewById(R.id.tv_liked_recent).performClick();
        waitFor("the like on the server", () -> containsId(ids("liked/topic-ids", me), topicId[0]));

        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(0);
        waitFor("the tag group", () -> row(home, R.id.rv_recommend, "用车心得") != null);
        row(home, R.id.rv_recommend, "用车心得").itemView.findViewById(R.id.cl_head_recommend_adapter).performClick();
        MorePostActivity posts = Robolectric.buildActivity(MorePostActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor("the post in its tag", () -> row(posts, R.id.rv_more_post, content[1]) != null);
        row(posts, R.id.rv_more_post, content[1]).itemView.findViewById(R.id.tv_liked_posts).performClick();
        waitFor("the like on the server", () -> containsId(ids("liked/topic-ids", me), topicId[1]));
    }

    @Test
    public void theFollowFeedListsAFollowedUsersVideoAndDownloadsIt() throws Exception {
        Map<String, Object> video = null;
        // The video is picked from one large page of recent posts by its content text.
        for (Map<String, Object> t : Backend.list(Backend.call("GET", "topic/recent", null, "pageNumber", "1", "pageSize", "1000"))) {
            if ("夜间画质对比".equals(t.get("content"))) video = t;
        }
        String me = Backend.newUser("粉丝");
        // Following the video's author makes it appear in this account's follow feed.
        Backend.call("POST", "follow", me, "followedUserId", String.valueOf(((Number) video.get("userId")).intValue()));
        Backend.loginApp(me);
        // Under Robolectric no service starts by itself: bind the downloader's service in this process.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // The shadow hands this binder to any bindService aimed at that component, so the
        // downloader talks to the service inside this test process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));

        // Robolectric's media player plays what it is told of: a 1 s video
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));

        CommunityMainActivity home = openHome();
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(1);
        waitFor("the followed user's video", () -> row(home, R.id.rv_follows, "夜间画质对比") != null);
        View item = row(home, R.id.rv_follows, "夜间画质对比").itemView;
        // Starting playback brings up the player's controls, in whose more panel the download
        // entry is then looked for by its exact text.
        item.findViewById(R.id.iv_play_follows).performClick();
        ShadowLooper.idleMainLooper();
        View download = withText(item.findViewById(R.id.video_more_follows), "下载");
        assertNotNull("the player offers the download", download);
        download.performClick();

        byte[] served;
        // The bytes fetched straight from the video's url are what the saved file must equal.
        try (java.io.InputStream in = new java.net.URL((String) video.get("url")).openStream()) {
            served = in.readAllBytes();
        }
        // The file name comes from the post's createTime with spaces turned to underscores and
        // hyphens and colons removed, plus .mp4, in the app's CommunityMV download folder.
        File file = new File(String.valueOf(cn.com.privemex.utils.ToolUtil.getDownloadDir("CommunityMV")),
                ((String) video.get("createTime")).replace(" ", "_").replace("-", "").replace(":", "") + ".mp4");
        // The length is polled first so the byte comparison runs only on a finished file.
        waitFor("the download", () -> file.length() == served.length);
        assertArrayEquals(served, java.nio.file.Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theFollowFeedPagesOnAfterAPullDownOnceItHadNoMore() throws Exception {
        String other = Backend.newUser("连载者");
        // One post only, so the follow feed's first page has a single item and nothing more to
        // load.
        Backend.postPhoto(other, "连载 0", 2);
        String me = Backend.newUser("追更者");
        Backend.call("POST", "follow", me, "followedUserId", String.valueOf(Backend.userId(other)));
        Backend.loginApp(me);

        CommunityMainActivity home = openHome();
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(1);
        waitFor("the one page", () -> adapter(home, R.id.rv_follows) != null && adapter(home, R.id.rv_follows).getItemCount() == 1);
        SmartRefreshLayout refresh = home.findViewById(R.id.follows_refresh);
        // autoLoadMore returns false when the refresh layout refuses to start a load, which it
        // does here after the single-item page.
        assertFalse("the last page leaves nothing to load", refresh.autoLoadMore());

        // Eleven more posts make 12 in all: a full page of 10 and a second page of 2.
        for (int i = 1; i < 12; i++) Backend.postPhoto(other, "连载 " + i, 2);
        refresh.autoRefresh(); // the fragment reloads 1 s after the pull
        // The pull-down reloads from page 1, giving exactly 10 items once refreshing ends.
        waitFor("the first page again", () -> adapter(home, R.id.rv_follows).getItemCount() == 10 && !refresh.isRefreshing());
        // Load-more is accepted again after the refresh, and its page brings the total to 12.
        assertTrue("load-more is back after the pull-down", refresh.autoLoadMore());
        waitFor("the second page", () -> adapter(home, R.id.rv_follows).getItemCount() == 12);
    }

    @Test
    public void aTagOpensItsPostsNewestFirstAndSortsByPopularity() throws Exception {
        String other = Backend.newUser("标签作者");
        int older = Backend.postPhoto(other, "较早 " + System.nanoTime(), 3);
        int newer = Backend.postPhoto(other, "较新 " + System.nanoTime(), 3);
        String liker = Backend.newUser("热心人");
        // One like makes the older post the more popular, so newest-first and most-popular-first
        // put different posts on top.
        Backend.call("POST", "liked", liker, "topicId", String.valueOf(older), "type", "3");

        CommunityMainActivity home = openHome();
        waitFor("the tag group", () -> row(home, R.id.rv_recommend, "用车心得") != null);
        row(home, R.id.rv_recommend, "用车心得").itemView.findViewById(R.id.cl_head_recommend_adapter).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MorePostActivity.class.getName(), next.getComponent().getClassName());
        MorePostActivity posts = Robolectric.buildActivity(MorePostActivity.class, next).setup().get();
        assertEquals("用车心得", ((TextView) posts.findViewById(R.id.tv_title_more_post)).getText().toString());
        // The server's sortType 1 listing gives the expected count and shows the newer post first.
        List<Map<String, Object>> tag = Backend.list(Backend.call("GET", "topic/tag", null, "tagId", "3", "pageNumber", "1", "pageSize", "10", "sortType", "1"));
        waitFor("the tag's posts", () -> adapter(posts, R.id.rv_more_post).getItemCount() == tag.size());
        assertEquals(newer, ((Number) tag.get(0).get("topicId")).intValue());

        // the sort choice reloads the tag's posts most popular first
        posts.findViewById(R.id.ll_sort_more_post).performClick();
        // clickText idles after the click, so the sort label and the reload request are already
        // updated when checked.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "最热");
        assertEquals("最热", ((TextView) posts.findViewById(R.id.tv_sort_posts)).getText().toString());
        String hottest = (String) Backend.list(Backend.call("GET", "topic/tag", null, "tagId", "3", "pageNumber", "1",
                "pageSize", "10", "sortType", "2")).get(0).get("content");
        // Makes sure the two orders differ at the top, otherwise the check below could pass
        // without a reload.
        assertTrue(!hottest.equals(tag.get(0).get("content")));
        RecyclerView list = posts.findViewById(R.id.rv_more_post);
        waitFor("the hottest first", () -> {
            // findViewHolderForAdapterPosition gives null unless position 0 is laid out, so the
            // list is scrolled back before each look.
            list.scrollToPosition(0);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && texts(first.itemView).contains(hottest);
        });
        assertEquals(tag.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void messagesListCommentsOnMyPostsAndTheMainScreenShowsTheUnreadBadge() throws Exception {
        String me = Backend.newUser("收信人");
        // The post the other account comments on, follows the author of and likes, giving this
        // account something unread of each kind.
        int mine = Backend.postPhoto(me, "我的帖子 " + System.nanoTime(), 1);
        String other = Backend.newUser("来信人");
        String comment = "来信评论 " + System.nanoTime();
        Backend.call("POST", "comment", other, "topicId", String.valueOf(mine), "content", comment);
        Backend.call("POST", "follow", other, "followedUserId", String.valueOf(Backend.userId(me)));
        Backend.call("POST", "liked", other, "topicId", String.valueOf(mine), "type", "3");
        Backend.loginApp(me);

        // the main screen: the badge shows on the "me" item when there is something unread
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The newer main screen, opened through its own route in the same way as openHome.
        Router.build("/main/new_activity").go(from);
        NewCommunityMainActivity main = Robolectric.buildActivity(NewCommunityMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View badge = main.findViewById(R.id.text_cycle);
        // The badge starts hidden; it shows only after the me item is selected below.
        assertEquals(View.GONE, badge.getVisibility());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_me);
        waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE);

        // the community home's messages page lists the comment
        CommunityMainActivity home = openHome();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor("the comment notice", () -> row(home, R.id.rv_msg_comment, comment) != null);
        // its tab shows the unread dot, and again for each newer comment a pull-down brings
        CommonTabLayout msgTabs = home.findViewById(R.id.tab_msg_fragment);
        // Kept as one supplier so the same check is repeated after each pull-down.
        BooleanSupplier dot = () -> msgTabs.getMsgView(0).getVisibility() == View.VISIBLE;
        waitFor("the unread dot", dot);
        for (String newer : new String[]{comment + " 2", comment + " 3"}) {
            // Each newer comment is posted on the server first, then a pull-down must bring it and
            // raise the dot again.
            Backend.call("POST", "comment", other, "topicId", String.valueOf(mine), "content", newer);
            ((SmartRefreshLayout) home.findViewById(R.id.refresh_msg_comment)).autoRefresh();
            waitFor("the newer comment", () -> row(home, R.id.rv_msg_comment, newer) != null);
            waitFor("the unread dot again", dot);
        }
        // the follows-and-likes tab lists the follow and the like, the system tab the welcome notice
        ViewPager tabs = home.findViewById(R.id.vp_msg_fragment);
        tabs.setCurrentItem(1);
        // Exactly two notices: the follow and the like from the other account.
        waitFor("the follow and like notices", () -> adapter(home, R.id.rv_msg_follows) != null
                && adapter(home, R.id.rv_msg_follows).getItemCount() == 2);
        assertNotNull(row(home, R.id.rv_msg_follows, "来信人"));
        // following back from the notice: the row still shows it when bound again
        followButton(home).performClick();
        int otherId = Backend.userId(other);
        waitFor("the follow on the server", () -> containsId(ids("follow/user-ids", me), otherId));
        // Rebinding at each poll checks that the row keeps its followed state after binding, not
        // just right after the click.
        waitFor("the follow kept on a rebind", () -> {
            adapter(home, R.id.rv_msg_follows).notifyDataSetChanged();
            ShadowLooper.idleMainLooper();
            return "已关注".contentEquals(followButton(home).getText());
        });
        // Index 2 of the messages pager holds the system notices.
        tabs.setCurrentItem(2);
        waitFor("the welcome notice", () -> row(home, R.id.rv_msg_inform, "欢迎") != null);
    }

    /** The follow button of the follows tab's one follow notice. */
    static TextView followButton(Activity a) {
        // The row is found by the app's own follow-notice string, so the lookup follows that
        // resource's text.
        return row(a, R.id.rv_msg_follows, a.getString(R.string.msg_follow_you)).itemView.findViewById(R.id.tv_follow_msg_follows);
    }

    /**
     * Returns the first view, depth first, whose whole text equals the given text exactly, unlike
     * row's substring match; null when none does.
     */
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

    static void clickText(android.app.Dialog dialog, String text) {
        View v = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("offered: " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theMoreMenuCollectsAPostAndOpensTheReport() throws Exception {
        String other = Backend.newUser("被收藏者");
        String content = "收藏我 " + System.nanoTime();
        int topicId = Backend.postPhoto(other, content, 4);
        String me = Backend.newUser("收藏者");
        Backend.loginApp(me);
        int myId = Backend.userId(me);

        CommunityMainActivity home = openHome();
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(2);
        waitFor("the post in the latest feed", () -> row(home, R.id.rv_latest, content) != null);
        View more = row(home, R.id.rv_latest, content).itemView.findViewById(R.id.tv_more_recent);

        more.performClick();
        // The menu is a dialog, so the latest shown dialog is awaited before clicking in it.
        waitFor("the more menu", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "收藏");
        // The favorite is confirmed through the user's favorites list on the server, matched by
        // topic id.
        waitFor("the favorite on the server", () -> Backend.list(Backend.call("GET", "favorite/user", null,
                "userId", String.valueOf(myId), "pageNumber", "1", "pageSize", "10")).stream()
                .anyMatch(t -> ((Number) t.get("topicId")).intValue() == topicId));

        more.performClick();
        // Opening the menu again offers to take the favorite back, which shows the menu picked up
        // the new state.
        waitFor("the menu offers to take it back", () -> withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏") != null);
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "举报");
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.jalnenor.core.activity.personal.details.UserReportActivity", report.getComponent().getClassName());
        // The report screen receives the post's id; 0 is the value read when the extra is missing.
        assertEquals(topicId, report.getIntExtra("user_topicId", 0));

        // the report screen lists the reasons; one is chosen and sent
        Activity reporting = Robolectric.buildActivity(
                cn.com.jalnenor.core.activity.personal.details.UserReportActivity.class, report).setup().get();
        waitFor("the reasons", () -> row(reporting, R.id.report_list, "垃圾广告") != null);
        row(reporting, R.id.report_list, "垃圾广告").itemView.findViewById(R.id.report_rel).performClick();
        reporting.findViewById(R.id.personal_user_report).performClick();
        // The recorded report must match this post, this reporter and reason id 1.
        waitFor("the report on the server", () -> standin.community.Recorded.reports(Backend.server()).stream()
                .anyMatch(r -> ((Number) r.get("topicId")).intValue() == topicId && ((Number) r.get("userId")).intValue() == myId
                        && ((Number) r.get("reportInfoId")).intValue() == 1));
        // The report screen finishes itself after sending.
        waitFor("the report screen closes", reporting::isFinishing);
    }
}
