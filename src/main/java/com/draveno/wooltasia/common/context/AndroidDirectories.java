/*
 * Supplies the cache and files directories of an Android Context as FileLocations, so
 * BaseContext.setDirectories can route getCacheDir and getFilesDir to the platform, asking the
 * Context on each call.
 */
package com.draveno.wooltasia.common.context;

import android.content.Context;

import java.io.File;

public class AndroidDirectories extends FileLocations {
    private AppContext appContext;
    private Context context;
    public AndroidDirectories(AppContext dVar, Context context2) {
        this.appContext = dVar;
        this.context = context2;
    }

    @Override
    public File getCacheDir() {
        return this.context.getCacheDir();
    }

    @Override
    public File getFilesDir() {
        return this.context.getFilesDir();
    }
}
