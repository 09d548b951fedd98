package api;

import com.draveno.wooltasia.common.context.ContextHolder;

public abstract class BaseUrls {

  /**
   * Resolved on every call from the current build type, unless wooltasia.api.url is set.
   */
  public static String baseUrl() {
    // Set on this machine to reach the backend stand-in in stubs/backend.
    String url = System.getProperty("wooltasia.api.url");
    if (url != null) {
      return url;
    }
    return baseUrlForBuildType(ContextHolder.getInstance().getName());
  }

  public static String baseUrlForBuildType(String buildType) {
    // Must list the same build types as hostForBuildType. A null build type throws
    // NullPointerException from the string switch.
    switch (buildType) {
      case "debug":
      case "release":
      case "staging":
      case "test":
        return String.format("https://%s", hostForBuildType(buildType));
      default:
        throw new RuntimeException(String.format("no buildType %s defined!", buildType));
    }
  }

  public static String hostForBuildType(String buildType) {
    switch (buildType) {
      case "debug":
        return "api.local.service.example";
      case "release":
        return "api.service.example";
      case "staging":
      // staging and test share one host.
      case "test":
        return "api.staging.service.example";
      default:
        throw new RuntimeException(String.format("no buildType %s defined!", buildType));
    }
  }
}
