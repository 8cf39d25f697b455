/*
 * Binds the store module's three screens to router paths in the shared map. The
 * "/storemodule/newcar/activity" key is the same string as the @Route value on
 * NewCarServiceActivity, so both name one path.
 */
package com.chenenyu.router.apt;

import com.jalnenor.storemodule.ui.activity.CarServiceActivity;
import com.jalnenor.storemodule.ui.activity.NewCarServiceActivity;
import com.jalnenor.storemodule.ui.activity.ProductInfoActivity;
import com.chenenyu.router.template.RouteTable;

import java.util.Map;

public class StoremoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routeTable) {
        routeTable.put("/storemodule/car/activity", CarServiceActivity.class);
        routeTable.put("/storemodule/newcar/activity", NewCarServiceActivity.class);
        routeTable.put("/storemodule/productinfo/activity", ProductInfoActivity.class);
    }
}
