package app.breadcrumbs;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

public class BreadcrumbsRegistrar implements BreadcrumbSource {
    /**
     * The handle is never used; this method only passes a fixed message to the Crashlytics logger.
     */
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler analyticsConnectorHandle) {
        Logger.getLogger().d("Could not register handler for breadcrumbs events.");
    }
}
