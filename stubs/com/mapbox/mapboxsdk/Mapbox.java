// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk); the real SDK is native and its accounts module is not served: SDK start-up with the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private final Context context;
    private String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new Mapbox(app, accessToken);
        } else {
            instance.accessToken = accessToken;
        }
        return instance;
    }

    public static String getAccessToken() {
        return instance == null ? null : instance.accessToken;
    }

    public static Context getApplicationContext() {
        return instance == null ? null : instance.context;
    }
}
