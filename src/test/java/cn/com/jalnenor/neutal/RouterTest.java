/*
 * Checks the app's page routing. The four modules' generated route tables together map 20 paths.
 * Each path opened through the router from a plain activity starts the mapped activity and carries
 * its extras, while an unmapped path starts nothing. AppJoint hands out each module's own router
 * implementation. Each test builds its own bare activity as the caller.
 */
package cn.com.jalnenor.neutal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.jalnenor.community.router.RouterImplenment;
import cn.com.jalnenor.neutal.router.ApprouterImplement;

import com.chenenyu.router.Router;
import com.chenenyu.router.apt.AppRouteTable;
import com.chenenyu.router.apt.CommunityRouteTable;
import com.chenenyu.router.apt.CoreRouteTable;
import com.chenenyu.router.apt.StoremoduleRouteTable;
import com.chenenyu.router.template.RouteTable;
import com.example.capture.router.CaptureRouterImplement;
import com.jalnenor.router.AppRouter;
import com.jalnenor.router.CaptureRouter;
import com.jalnenor.router.CommunityModulRouter;
import com.jalnenor.router.StoreModuleRouter;
import com.jalnenor.storemodule.router.StoreAouterImplement;

import io.github.prototypez.appjoint.AppJoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void everyTablePathOpensItsActivity() {
        Map<String, Class<?>> table = new HashMap<>();
        // All four modules fill one map, so the expected 20 is a count of distinct paths across
        // them.
        for (RouteTable module : new RouteTable[]{new AppRouteTable(), new CommunityRouteTable(), new CoreRouteTable(), new StoremoduleRouteTable()}) {
            module.handle(table);
        }
        assertEquals(20, table.size());
        // A bare platform activity is the caller, so any intent recorded as started comes only
        // from the router.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Map.Entry<String, Class<?>> route : table.entrySet()) {
            // The "click" extra of 1 is checked on the started intent; getIntExtra's default of 0
            // there would show the router dropped it.
            Router.build(route.getKey()).with("click", 1).go(activity);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The path is the assertion message, so a failure names the route that opened the
            // wrong screen.
            assertEquals(route.getKey(), route.getValue().getName(), started.getComponent().getClassName());
            assertEquals(1, started.getIntExtra("click", 0));
        }
    }

    @Test
    public void unknownPathOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An unmapped path records no started intent, so getNextStartedActivity returns null.
        Router.build("/no/such/activity").go(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appJointHandsOutTheModulesImplementations() {
        // Each module's router interface must resolve to that module's own implementation class.
        assertTrue(AppJoint.service(AppRouter.class) instanceof ApprouterImplement);
        assertTrue(AppJoint.service(CommunityModulRouter.class) instanceof RouterImplenment);
        assertTrue(AppJoint.service(CaptureRouter.class) instanceof CaptureRouterImplement);
        assertTrue(AppJoint.service(StoreModuleRouter.class) instanceof StoreAouterImplement);
    }
}
