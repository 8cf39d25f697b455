package com.jalnenor.router;

import android.content.Context;

/**
 * Services the store module hands to the other modules through AppJoint.
 */
public interface StoreModuleRouter {

    void startStoreActivity(Context context);
}
