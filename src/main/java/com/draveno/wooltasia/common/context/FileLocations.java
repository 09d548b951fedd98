/*
 * Abstract source of the app's files directory and cache directory.
 */
package com.draveno.wooltasia.common.context;

import java.io.File;

public abstract class FileLocations {

    public abstract File getFilesDir();

    public abstract File getCacheDir();
}
