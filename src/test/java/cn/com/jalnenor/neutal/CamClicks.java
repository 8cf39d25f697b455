package cn.com.jalnenor.neutal;

import java.lang.reflect.Field;

/**
 * Test support: Butterknife lets one click through per main-looper turn and turns clicks back on
 * with a message on the main looper; a test that ends right after a click leaves that message
 * unrun (Robolectric clears the looper between tests), so the next test starts with clicks on.
 */
public final class CamClicks {

    private CamClicks() {
    }

    public static void enable() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
