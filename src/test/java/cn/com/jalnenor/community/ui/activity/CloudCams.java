package cn.com.jalnenor.community.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.api.ApiRepository;
import cn.com.jalnenor.community.api.ApiService;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.neutal.StandIns;
import com.liulishuo.filedownloader.services.FileDownloadService;
import standin.community.CommunityServer;

/**
 * What the 4G cloud dash-cam tests share: a signed-in user on the backend stand-in, devices bound
 * through the app's own repository, waiting on the main looper, and finding views by their text.
 */
public final class CloudCams {

    private static final AtomicLong SERIAL = new AtomicLong(System.nanoTime() % 1_000_000L);

    private CloudCams() {
    }

    public static CommunityServer server() {
        return StandIns.server();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs a new user in through the app's API (SMS code, then login) and stores the token as login does. */
    public static String login() {
        server();
        String phone = String.format(Locale.US, "137%08d", SERIAL.incrementAndGet() % 100_000_000L);
        ApiService api = new ApiRepository().getApiInterface();
        String code = api.sendSMS(phone).blockingFirst().getData().getCode();
        String token = api.loginSMS(phone, code).blockingFirst().getData().getToken();
        Settings.Companion.create(app()).setToken(token);
        com.norvetra.delegate.prefs.Settings.Companion.create(app()).setToken(token);
        return token;
    }

    /** Signs out again: the stored settings outlive a test, and the next one starts as a guest. */
    public static void logout() {
        Settings.Companion.create(app()).setToken("");
        com.norvetra.delegate.prefs.Settings.Companion.create(app()).setToken("");
    }

    /** A fresh 15-digit IMEI. */
    public static String imei() {
        return String.format(Locale.US, "86%013d", SERIAL.incrementAndGet());
    }

    /** Binds the device through the app's repository, as the bind screens do, and returns it as listed. */
    public static BoundMngEntity.DataBean bind(String token, String imei) {
        new FindRepository().setBoundDevInfo(token, imei, "", "", "").blockingFirst();
        return device(token, imei);
    }

    /** The user's device with that IMEI as the server lists it, or null. */
    public static BoundMngEntity.DataBean device(String token, String imei) {
        for (BoundMngEntity.DataBean d : new FindRepository().getBoundDevInfo(token).blockingFirst().getData()) {
            if (imei.equals(d.getImei())) {
                return d;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, its clock moving on with the real one, while background work goes on,
     * until cond holds or ms pass.
     */
    public static boolean waitFor(long ms, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Under Robolectric no service starts by itself: binds the downloader's service in this process. */
    public static void bindDownloader() {
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                app(), FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    /** The bytes the server serves at url. */
    public static byte[] served(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Measures and lays out the activity's window, so lists create their rows. */
    public static void layout(Activity activity) {
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** The row at position of the activity's list, scrolled into view. */
    public static View row(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** The views under root showing exactly text. */
    public static List<TextView> withText(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** True when some view under root shows text. */
    public static boolean shows(View root, String text) {
        return !withText(root, text).isEmpty();
    }

    /** The newest dialog, if it is showing. */
    public static Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks the button with that text in the newest showing dialog. */
    public static void clickInDialog(String text) {
        Dialog d = showingDialog();
        if (d == null) {
            throw new AssertionError("no dialog showing");
        }
        List<TextView> found = withText(d.getWindow().getDecorView(), text);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
