package cn.com.jalnenor.neutal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.com.jalnenor.neutal.global.DashCamApplication;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the app under Robolectric through its manifest's Application,
 * starts the backend and dash-cam stand-ins on this machine, launches the launcher activity, writes
 * target/start.png and prints the texts on the screen. With -Dagreed=true the agreement counts as
 * given, so the launcher goes on to the main screen, which is shown instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("Application started: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity answering the launcher intent for this package is taken as the entry
        // screen.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        StandIns.server();
        StandIns.cams();
        if (Boolean.getBoolean("agreed")) {
            // Sets the flag the launcher reads as the agreement already given, so it moves on
            // instead of showing the agreement.
            DashCamApplication.preferencesUtil.setBoolean("APP_PROTOCOL", true);
        }
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        ShadowLooper.idleMainLooper();
        if (Boolean.getBoolean("agreed")) {
            // Real time passes so the splash countdown's posted delays are due when the looper
            // idles next; the next started activity is the screen it hands over to.
            Thread.sleep(2500);
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // One more second of main-looper time lets the new screen's delayed work settle before
            // it is drawn.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen: a 600-pixel-wide dialog on the 720-pixel-wide
            // xhdpi screen (360dp at density 2) is shifted (720 - 600) / 2 = 60 pixels right.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory; if the target directory does not exist,
        // opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getName() + " written to target/start.png; texts shown:");
        printTexts(root);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped with its whole subtree, so no text under it
        // is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses print too; empty texts are skipped. Texts come out
        // depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
