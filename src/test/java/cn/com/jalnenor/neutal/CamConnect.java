package cn.com.jalnenor.neutal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.ui.activity.FlashActivity;
import cn.com.jalnenor.neutal.ui.widgets.ConnectDialogActivity;
import cn.com.privemex.helper.AddressSetting;
import standin.device.DashCams;

/**
 * The phone on one dash cam's Wi-Fi, connected the way the user does it: the main screen's device
 * page, its connect button, and the connect dialog's family probe. Only the chosen family's
 * stand-in answers; the other families' addresses lead to a closed port on this machine.
 */
public final class CamConnect {

    private CamConnect() {
    }

    /**
     * The stand-ins with only the families whose addresses start as given reachable (e.g.
     * "192.168.0.1"); the others' addresses lead to a closed port on this machine.
     */
    public static DashCams only(String... reachable) throws IOException {
        StandIns.server();
        DashCams cams = StandIns.cams();
        String base = System.getProperty(AddressSetting.PROPERTY, "");
        int mine = base.indexOf(",|,");
        System.setProperty(AddressSetting.PROPERTY, (mine < 0 ? base : base.substring(0, mine)) + ",|");
        List<String> absent = new ArrayList<>();
        for (String family : new String[]{"192.168.1.254:80", "192.168.1.254:3333", "192.168.0.1", "192.72.1.1",
                "203.0.113.1", "192.168.1.1:80", "192.168.1.1:8080"}) {
            boolean on = false;
            for (String r : reachable) {
                on |= family.startsWith(r);
            }
            if (!on) {
                absent.add(family);
            }
        }
        CamWifi.absent(absent.toArray(new String[0]));
        return cams;
    }

    /** The phone joined to the Wi-Fi named ssid, with address 127.0.0.1, permissions granted. */
    public static void wifi(String ssid) {
        CamWifi.join(ssid, new int[]{127, 0, 0, 1});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Taps connect on the main screen's device page and lets the connect dialog probe; returns the
     * live screen it opens, created and resumed.
     */
    public static <T extends Activity> T connect(Class<T> live) {
        Activity dialog = openConnectDialog();
        Intent[] liveIntent = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(dialog).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(live.getName())) {
                liveIntent[0] = next;
            }
            return liveIntent[0] != null;
        });
        return start(live, liveIntent[0]);
    }

    /**
     * Starts the app at its launcher (a returning user who has agreed to the terms), lets the
     * splash count down to the main screen, taps connect on its device page and returns the
     * connect dialog it opens.
     */
    public static ConnectDialogActivity openConnectDialog() {
        DashCamApplication.preferencesUtil.setBoolean("APP_PROTOCOL", true);
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Intent[] mainIntent = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(flash).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(NewCommunityMainActivity.class.getName())) {
                mainIntent[0] = next;
            }
            return mainIntent[0] != null;
        });
        Activity main = Robolectric.buildActivity(NewCommunityMainActivity.class, mainIntent[0]).setup().get();
        ShadowLooper.idleMainLooper();
        View connect = main.findViewById(R.id.connect_text);
        assertNotNull("device page shown", connect);
        connect.performClick();
        ShadowLooper.idleMainLooper();
        Intent dialogIntent = shadowOf(main).getNextStartedActivity();
        assertNotNull("connect dialog started", dialogIntent);
        return Robolectric.buildActivity(ConnectDialogActivity.class, dialogIntent).setup().get();
    }

    /** Starts the screen an intent the app built names, created and resumed. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next screen the activity started, of the given type, started in turn. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return start(type, found[0]);
    }

    /** Runs the service the activity last started, as the system would. */
    public static <S extends Service> S runService(Activity from, Class<S> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                S service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
                return service;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /**
     * Taps the view until the condition holds: a screen drops taps that follow its last accepted
     * tap or note too closely, as a user tapping again would find.
     */
    public static void tapUntil(View view, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 12000;
        while (true) {
            view.performClick();
            long next = System.currentTimeMillis() + 2100;
            while (System.currentTimeMillis() < next) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                if (condition.getAsBoolean()) {
                    return;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out tapping");
            }
        }
    }

    /** Runs the main looper until the condition holds (background replies arrive), or fails. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // the main looper's clock follows the real time spent waiting, so posted delays run
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The list of the album's tab at index, the tab shown; type is the fragment class of that tab. */
    public static androidx.recyclerview.widget.RecyclerView albumList(androidx.fragment.app.FragmentActivity album, int index, Class<?> type) {
        ((androidx.viewpager.widget.ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(index, false);
        androidx.recyclerview.widget.RecyclerView[] found = new androidx.recyclerview.widget.RecyclerView[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : album.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.rv_ijk_camera);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The tap area of the list's first file row (day rows have none), after a layout pass. */
    public static View firstFileRow(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View clickable = CamWifi.clickableIn(list.getChildAt(i));
            if (clickable != null) {
                return clickable;
            }
        }
        throw new AssertionError("no file row");
    }
}
