/* Stand-in for the chenenyu Router library (not served): a module's table of paths to activities. */
package com.chenenyu.router.template;

import java.util.Map;

public interface RouteTable {
    void handle(Map<String, Class<?>> routeTable);
}
