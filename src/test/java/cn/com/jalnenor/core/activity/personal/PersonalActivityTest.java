package cn.com.jalnenor.core.activity.personal;

import static cn.com.jalnenor.core.Account.await;
import static cn.com.jalnenor.core.Account.click;
import static cn.com.jalnenor.core.Account.clickInDialog;
import static cn.com.jalnenor.core.Account.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.widgets.SettingBar;
import cn.com.jalnenor.core.Account;
import cn.com.jalnenor.core.LiteralAddresses;
import cn.com.jalnenor.core.R;
import cn.com.privemex.helper.AddressSetting;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Before
    public void setUp() throws Exception {
        Account.fresh();
    }

    private static Settings settings() {
        return Settings.Companion.create(RuntimeEnvironment.getApplication());
    }

    private static String right(Activity activity, int id) {
        return ((SettingBar) activity.findViewById(id)).getRightText().toString();
    }

    /** Takes back the result the child screen finished with and hands it to its caller, as Android would. */
    private static void returnResult(Activity caller, Activity child) {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theProfileIsEditedAndShownBack() {
        Account.login("13900000201");
        UserModifyActivity modify = Account.route(Account.host(), "/find/personal/activity", null);
        assertEquals("13900000201", right(modify, R.id.modify_phone));

        click(modify, R.id.modify_gender);
        clickInDialog("男");
        await("the gender", () -> settings().getGender() == 1);
        assertEquals("男", right(modify, R.id.modify_gender));

        click(modify, R.id.modify_address);
        clickInDialog("广东省");
        clickInDialog("深圳市");
        clickInDialog("南山区");
        await("the address", () -> settings().getAddress().equals("广东省·深圳市·南山区"));
        assertEquals("广东省·深圳市·南山区", right(modify, R.id.modify_address));

        click(modify, R.id.modify_name);
        UpdateNameActivity name = Account.started(modify);
        type(name, R.id.modify_name, "新名字");
        click(name, R.id.update_name);
        await("the new name", () -> name.isFinishing());
        assertEquals(1, shadowOf(name).getResultCode());
        returnResult(modify, name);
        assertEquals("新名字", right(modify, R.id.modify_name));

        click(modify, R.id.modify_car);
        UpdateCarActivity car = Account.started(modify);
        type(car, R.id.modify_name, "A100");
        click(car, R.id.update_name);
        await("the car model", () -> car.isFinishing());
        returnResult(modify, car);
        assertEquals("A100", right(modify, R.id.modify_car));
        // Changing the name and the car kept the gender and the address.
        assertEquals("男", right(modify, R.id.modify_gender));
        assertEquals(1, settings().getGender());
        assertEquals("广东省·深圳市·南山区", settings().getAddress());

        Account.pause();
        click(modify, R.id.personal_back);
        await("the profile", () -> shadowOf(modify).peekNextStartedActivity() != null);
        PersonalActivity personal = Account.started(modify);
        assertEquals("新名字", ((TextView) personal.findViewById(R.id.personal_name)).getText().toString());
        assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_user_modify).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.user_follow_relative).getVisibility());
    }

    @Test
    public void fansAndFollowsListsFollowAndUnfollow() {
        Account.login("13900000202");
        int other = User.Companion.getCurrentUser().getUserId();
        User.Companion.getCurrentUser().logout();
        Account.login("13900000203");
        int me = User.Companion.getCurrentUser().getUserId();

        Bundle extras = new Bundle();
        extras.putInt("user_userId", other);
        extras.putString("user_nickname", "用户0202");
        PersonalActivity profile = Account.route(Account.host(), "/main/me/personal/activity", extras);
        TextView fans = profile.findViewById(R.id.personal_fan_num);
        assertEquals("0", fans.getText().toString());
        click(profile, R.id.user_follow_relative);
        await("the follow", () -> "1".contentEquals(fans.getText()));
        assertEquals("已关注", ((TextView) profile.findViewById(R.id.user_follow_btn)).getText().toString());

        Bundle mine = new Bundle();
        mine.putInt("user_userId", me);
        mine.putInt("user_more", 1);
        UserMoreListActivity follows = Account.route(Account.host(), "/main/user_more/activity", mine);
        RecyclerView list = follows.findViewById(R.id.user_more_recycler);
        await("my follows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("我的关注", ((TextView) follows.findViewById(R.id.user_more_title)).getText().toString());
        View row = layout(list, 0);
        assertEquals("用户0202", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        TextView followButton = row.findViewById(R.id.user_follow);
        assertEquals("已关注", followButton.getText().toString());

        followButton.performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog("同意");
        await("the unfollow", () -> "+关注".contentEquals(((TextView) layout(list, 0).findViewById(R.id.user_follow)).getText()));

        Bundle theirs = new Bundle();
        theirs.putInt("user_userId", other);
        theirs.putInt("user_more", 0);
        UserMoreListActivity otherFans = Account.route(Account.host(), "/main/user_more/activity", theirs);
        await("the empty fans list", () -> otherFans.findViewById(R.id.rv_empty_view).getVisibility() == View.VISIBLE);
        assertEquals("Ta的粉丝", ((TextView) otherFans.findViewById(R.id.user_more_title)).getText().toString());

        Account.pause();
        layout(list, 0).findViewById(R.id.user_follow).performClick();
        await("the follow again", () -> "已关注".contentEquals(((TextView) layout(list, 0).findViewById(R.id.user_follow)).getText()));
        UserMoreListActivity fansAgain = Account.route(Account.host(), "/main/user_more/activity", theirs);
        RecyclerView fansList = fansAgain.findViewById(R.id.user_more_recycler);
        await("the fan", () -> fansList.getAdapter() != null && fansList.getAdapter().getItemCount() == 1);
        assertEquals("用户0203", ((TextView) layout(fansList, 0).findViewById(R.id.user_name)).getText().toString());
    }

    private static View layout(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    @Config(shadows = LiteralAddresses.class)
    public void theAvatarIsPickedCroppedAndUploadedToOss() throws Exception {
        Set<String> hosts = Collections.newSetFromMap(new ConcurrentHashMap<>());
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                hosts.add(uri.getHost());
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            Account.login("13900000204");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
            UserModifyActivity modify = Account.route(Account.host(), "/find/personal/activity", null);
            click(modify, R.id.modify_avatar);
            UpdateAvatarActivity avatar = Account.started(modify);
            assertEquals(View.VISIBLE, avatar.findViewById(R.id.update_more).getVisibility());
            click(avatar, R.id.update_more);
            clickInDialog("相册");
            await("the picture picker", () -> shadowOf(avatar).peekNextStartedActivityForResult() != null);
            Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;

            File original = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
            File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick_crop.png");
            Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff1e88e5);
            try (FileOutputStream out = new FileOutputStream(original)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Files.copy(original.toPath(), cropped.toPath());
            LocalMedia media = new LocalMedia();
            media.setPath(original.getAbsolutePath());
            media.setCutPath(cropped.getAbsolutePath());
            media.setCut(true);
            media.setMimeType("image/png");
            List<LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

            await("the new avatar", () -> User.Companion.getCurrentUser().getHeadImgUrl().contains("user/head-img/"));
            String key = settings().getOssImgUrl();
            assertTrue(key, key.matches("user/head-img/\\d{4}/\\d{2}/\\d{2}/\\d{6}-"
                    + User.Companion.getCurrentUser().getUserId() + "\\.png"));
            String url = AddressSetting.url(User.Companion.getCurrentUser().getHeadImgUrl());
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
            }
        } finally {
            ProxySelector.setDefault(before);
        }
        assertTrue(hosts.contains("localhost"));
        for (String host : hosts) {
            assertTrue("contacted " + host, host.equals("127.0.0.1") || host.equals("localhost"));
        }
    }
}
