/*
 * An AppContext that also returns a ProjectCheck from getSourceName.
 */
package app.theme;

import app.gallery.ProjectCheck;

import com.draveno.wooltasia.common.context.AppContext;

/**
 * Interface for themed contexts.
 */
public interface ThemedContext extends AppContext {

  ProjectCheck getSourceName();

}
