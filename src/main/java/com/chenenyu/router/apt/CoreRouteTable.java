/*
 * Fills the router's shared path-to-activity map with the core module's login, about, posting and
 * personal screens. Each entry is a Map.put keyed on the path string, so a path can hold only one
 * class. If another table's handle registers the same path, the table that runs last wins. Keys
 * are free-form strings, so a typo in a path here will not match the path a caller builds.
 */
package com.chenenyu.router.apt;

import cn.com.jalnenor.core.activity.PostDynamicActivity;
import cn.com.jalnenor.core.activity.PostFileActivity;
import cn.com.jalnenor.core.activity.about.AboutActivity;
import cn.com.jalnenor.core.activity.about.AboutProtocolActivity;
import cn.com.jalnenor.core.activity.about.AboutSkillActivity;
import cn.com.jalnenor.core.activity.login.LoginActivity;
import cn.com.jalnenor.core.activity.login.LoginWXActivity;
import cn.com.jalnenor.core.activity.personal.PersonalActivity;
import cn.com.jalnenor.core.activity.personal.UserModifyActivity;
import cn.com.jalnenor.core.activity.personal.UserMoreListActivity;
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity;
import cn.com.jalnenor.core.activity.personal.details.UserReportActivity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

public class CoreRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routeTable) {
        routeTable.put("/login/activity", LoginActivity.class);
        routeTable.put("/login_wx/activity", LoginWXActivity.class);
        routeTable.put("/find/personal/userReport/activity", UserReportActivity.class);
        // This path opens UserModifyActivity, not PersonalActivity. PersonalActivity is registered
        // under "/main/me/personal/activity" further down.
        routeTable.put("/find/personal/activity", UserModifyActivity.class);
        routeTable.put("/main/find/post/activity", PostFileActivity.class);
        routeTable.put("/main/me/about/skill/activity", AboutSkillActivity.class);
        routeTable.put("/find/personal/postdynamic/activity", PostDynamicActivity.class);
        routeTable.put("/main/me/personal/activity", PersonalActivity.class);
        routeTable.put("/me/protocol/activity", AboutProtocolActivity.class);
        routeTable.put("/main/user_more/activity", UserMoreListActivity.class);
        routeTable.put("/main/me/about/activity", AboutActivity.class);
        routeTable.put("/find/personal/userDetails/activity", UserDetailsActivity.class);
    }
}
