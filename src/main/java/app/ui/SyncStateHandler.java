package app.ui;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.common.project.SyncState;

/**
 * Base class for handlers reacting to changes of the synchronisation state
 * of the application.
 */
public abstract class SyncStateHandler extends ContextAware
{

   /**
    * The "sync state" flag: this can be null if hidden
    */
   private SyncState syncState;

   public SyncStateHandler(AppContext wtContext)
   {
      super(wtContext);
   }

   public final void setSyncState(SyncState syncState)
   {
      // Repeating the current state does nothing, so show and hide run only on a real change. Null
      // hides the icon.
      if (this.syncState == syncState) return;
      this.syncState = syncState;

      if (syncState != null)
      {
         showState(syncState);
      }
      else
      {
         hideIcon();
      }
   }

   /**
    * Package-private, so only subclasses in app.ui can implement these hooks.
    */
   abstract void showState(SyncState syncState);

   abstract void hideIcon();
}
