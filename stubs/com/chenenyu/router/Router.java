/*
 * Stand-in for the chenenyu Router library (not served). initialize() loads the generated tables
 * com.chenenyu.router.apt.<Module>RouteTable of the named modules; build(path) starts a request.
 */
package com.chenenyu.router;

import com.chenenyu.router.template.RouteTable;

import java.util.HashMap;
import java.util.Map;

public final class Router {

    private static final Map<String, Class<?>> routeTable = new HashMap<>();

    private Router() {
    }

    public static synchronized void initialize(String... modules) {
        for (String module : modules) {
            try {
                Class<?> table = Class.forName("com.chenenyu.router.apt." + module + "RouteTable");
                ((RouteTable) table.getDeclaredConstructor().newInstance()).handle(routeTable);
            } catch (ReflectiveOperationException | LinkageError e) {
                // the module is not in this build
            }
        }
    }

    public static IRouter build(String path) {
        return new IRouter(path);
    }

    /** The activity a path leads to, or null when no table holds it. */
    public static synchronized Class<?> resolve(String path) {
        return routeTable.get(path);
    }
}
