/*
 * Project check whose readiness is reported as a single boolean.
 */
package app.project;

import app.gallery.ProjectCheck;

public abstract class BooleanProjectCheck implements ProjectCheck {

    public abstract boolean isReady();
}
