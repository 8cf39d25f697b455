/*
 * Implements StoreModuleRouter by starting StoreActivity with an explicit Intent built on the
 * caller's Context. StoreActivity carries no @Route, so it is not reached by a router path.
 */
package com.jalnenor.storemodule.router;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalnenor.router.StoreModuleRouter;
import com.jalnenor.storemodule.ui.activity.StoreActivity;

public class StoreAouterImplement implements StoreModuleRouter {

    @Override
    public void startStoreActivity(Context context) {
        Log.d("test", "00000");
        Intent intent = new Intent(context, StoreActivity.class);
        context.startActivity(intent);
    }
}
