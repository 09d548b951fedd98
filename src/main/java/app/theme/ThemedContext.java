package app.theme;

import app.gallery.AppEvents;

import com.draveno.wooltasia.common.context.AppContext;

/**
 * Interface for themed contexts.
 */
public interface ThemedContext extends AppContext {

  /**
   * The palette comes from the same context whose theme id ThemeColors reads.
   */
  AppEvents getPalette();

}
