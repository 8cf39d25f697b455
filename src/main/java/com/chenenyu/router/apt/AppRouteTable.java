/*
 * Registers two app screens with the router by putting path-to-activity pairs into the shared map
 * given to handle. A path put again by any table replaces the earlier entry.
 */
package com.chenenyu.router.apt;

import cn.com.jalnenor.neutal.ui.activity.domestic.LocalVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.video.VideoShareActivity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

public class AppRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routeTable) {
        routeTable.put("/main/me/localVideo/activity", LocalVideoActivity.class);
        routeTable.put("/main/video/share/activity", VideoShareActivity.class);
    }
}
