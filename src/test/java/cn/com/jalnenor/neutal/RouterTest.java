package cn.com.jalnenor.neutal;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.chenenyu.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void unknownPathOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("/no/such/activity").go(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
