package resources;

/**
 * What the build names itself: the application id and the version tag it was built from.
 */
public final class BuildInfo {
    public static final String packageName = "com.draveno.wooltasia";
    public static final String versionTag = "v2.4.8";

    private BuildInfo() {
    }
}
