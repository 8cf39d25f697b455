/*
 * Stand-in for AppJoint (io.github.prototypez:appjoint, not served). The real library's build plugin
 * writes the module service table into this class; here the table is written out below, one line a
 * module service, and each provider is created on first use. Modules not in the build are skipped.
 */
package io.github.prototypez.appjoint;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppJoint {

    private static final AppJoint INSTANCE = new AppJoint();

    /** Service interface name to the class that provides it. */
    private final Map<String, String> providers = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    /** Module Applications to forward the lifecycle to; the modules here have none of their own. */
    private final List<Application> moduleApplications = new ArrayList<>();

    private AppJoint() {
        providers.put("com.jalnenor.router.AppRouter", "cn.com.jalnenor.neutal.router.ApprouterImplement");
        providers.put("com.jalnenor.router.CommunityModulRouter", "cn.com.jalnenor.community.router.RouterImplenment");
        providers.put("com.jalnenor.router.CaptureRouter", "com.example.capture.router.CaptureRouterImplement");
        providers.put("com.jalnenor.router.StoreModuleRouter", "com.jalnenor.storemodule.router.StoreAouterImplement");
    }

    public static AppJoint get() {
        return INSTANCE;
    }

    /** The app's implementation of a module service, or null when no module in the build provides it. */
    public static synchronized <T> T service(Class<T> routerType) {
        Object service = INSTANCE.services.get(routerType);
        if (service == null) {
            String provider = INSTANCE.providers.get(routerType.getName());
            if (provider == null) return null;
            try {
                service = Class.forName(provider).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                return null;
            }
            INSTANCE.services.put(routerType, service);
        }
        return routerType.cast(service);
    }

    public void attachBaseContext(Context context) {
    }

    public void onCreate() {
        for (Application app : moduleApplications) app.onCreate();
    }

    public void onConfigurationChanged(Configuration configuration) {
        for (Application app : moduleApplications) app.onConfigurationChanged(configuration);
    }

    public void onLowMemory() {
        for (Application app : moduleApplications) app.onLowMemory();
    }

    public void onTerminate() {
        for (Application app : moduleApplications) app.onTerminate();
    }

    public void onTrimMemory(int level) {
        for (Application app : moduleApplications) app.onTrimMemory(level);
    }
}
