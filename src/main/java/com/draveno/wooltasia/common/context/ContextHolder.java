/*
 * Keeps one global AppContext in a static slot; BaseContext's constructor fills it, and
 * getInstance throws until it is set.
 */
package com.draveno.wooltasia.common.context;

public abstract class ContextHolder {
    private static AppContext instance;

    public static void setInstance(AppContext appContext) {
        instance = appContext;
    }

    public static AppContext getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException("set wtContext instance!");
    }
}
