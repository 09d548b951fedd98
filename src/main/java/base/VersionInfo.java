package base;

/**
 * The app's version name, set once by the start.
 */
public final class VersionInfo {
    private static String version;

    private VersionInfo() {
    }

    public static void setVersion(String versionName) {
        version = versionName;
    }

    public static String getVersionName() {
        return version;
    }
}
