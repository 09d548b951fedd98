/*
 * BaseContext variant that forwards all ten constructor arguments unchanged and adds getInteger
 * for Integer lookups. init2 builds it positionally: projectKey "release", versionName
 * "wooltasia", and the debug, blur and AdMob flags all false.
 */
package com.draveno.wooltasia.common.context;

import prefs.Preferences;

public class ReleaseContext extends BaseContext {

    public ReleaseContext(String projectKey,
                          String versionName,
                          Boolean isDebugBuild,
                          Boolean isBlurEnabled,
                          Boolean isAdmobEnabled,
                          String packageName,
                          String versionTag,
                          LocaleProvider localeProvider,
                          ResourceTable resourceTable,
                          Preferences preferenceSource) {
        super(projectKey,
                versionName,
                isDebugBuild,
                isBlurEnabled,
                isAdmobEnabled,
                packageName,
                versionTag,
                localeProvider,
                resourceTable,
                preferenceSource);
    }

    /**
     * Looks up the id through mapColor with Integer.class and casts the result. A null result
     * passes through as null, and any non-Integer result throws ClassCastException.
     */
    public Integer getInteger(Integer normalId) {
        return (Integer) mapColor(normalId, Integer.class);
    }
}
