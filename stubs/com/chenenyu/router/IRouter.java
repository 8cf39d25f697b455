/* Stand-in for the chenenyu Router library (not served): one navigation request to a path. */
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class IRouter {

    private final String path;
    private final Bundle extras = new Bundle();
    private int enterAnim = -1;
    private int exitAnim = -1;

    IRouter(String path) {
        this.path = path;
    }

    public IRouter with(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public IRouter with(String key, Object value) {
        if (value instanceof Integer) extras.putInt(key, (Integer) value);
        else if (value instanceof Long) extras.putLong(key, (Long) value);
        else if (value instanceof Boolean) extras.putBoolean(key, (Boolean) value);
        else if (value instanceof String) extras.putString(key, (String) value);
        else if (value instanceof Bundle) extras.putBundle(key, (Bundle) value);
        else if (value instanceof Serializable) extras.putSerializable(key, (Serializable) value);
        else if (value != null) extras.putString(key, value.toString());
        return this;
    }

    public IRouter anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    private Intent intent(Context context) {
        Class<?> target = Router.resolve(path);
        if (target == null) {
            Log.w("Router", "no route for " + path);
            return null;
        }
        return new Intent(context, target).putExtras(extras);
    }

    public void go(Context context) {
        Intent intent = intent(context);
        if (intent == null) return;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity && enterAnim != -1) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public void go(Fragment fragment) {
        Intent intent = intent(fragment.requireContext());
        if (intent == null) return;
        fragment.startActivity(intent);
        if (enterAnim != -1) fragment.requireActivity().overridePendingTransition(enterAnim, exitAnim);
    }
}
