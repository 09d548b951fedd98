package app.breadcrumbs;

import f1.g;

import app.breadcrumbs.a_2;
import app.breadcrumbs.b_2;

public class BreadcrumbsRegistrar implements b_2 {
    /**
     * The handle is never used; this method only passes a fixed message to g.
     */
    @Override
    public void a(a_2 analyticsConnectorHandle) {
        g.f().b("Could not register handler for breadcrumbs events.");
    }
}
