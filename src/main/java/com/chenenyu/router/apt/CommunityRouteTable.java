/*
 * Adds three community paths to the router's shared path-to-activity map. StoreActivity routes its
 * more-button taps to "/community/pdt/activity", so that entry decides which screen they reach,
 * currently MoreProductAty.
 */
package com.chenenyu.router.apt;

import cn.com.jalnenor.community.ui.activity.CommunityMainActivity;
import cn.com.jalnenor.community.ui.activity.MoreProductAty;
import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

public class CommunityRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routeTable) {
        routeTable.put("/main/new_activity", NewCommunityMainActivity.class);
        routeTable.put("/main/activity", CommunityMainActivity.class);
        routeTable.put("/community/pdt/activity", MoreProductAty.class);
    }
}
