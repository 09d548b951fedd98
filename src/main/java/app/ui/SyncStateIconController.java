package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.SyncState;

import app.resources.AnimationIds;
import app.resources.ColorIds;
import app.resources.DrawableIds;

import app.views.ViewHelper;

/**
 * This class manages an icon indicating the current synchronisation state
 * of the application.
 */
public class SyncStateIconController extends SyncStateHandler
{
   /**
    * The view displaying the current state
    */
   private ImageView iconView;

   /**
    * The (optional) spinning animation
    */
   private Animation spinAnimation;

   public SyncStateIconController(AppContext wtContext, ImageView iconView)
   {
      super(wtContext);
      this.iconView = iconView;
   }

   @Override
   public void showState(SyncState syncState)
   {
      // Every state except sync clears the spin animation before changing the icon.
      switch (syncState)
      {
      case CLOUD_PENDING:
         // show "pending" icon
         iconView.clearAnimation();
         iconView.setImageResource(DrawableIds.iconPending);
         ViewHelper.applyTint(iconView, ColorIds.colorPending);
         break;
      case CLOUD_SYNC:
         iconView.setImageResource(DrawableIds.iconSync);
         // show "sync" icon
         ViewHelper.applyTint(iconView, ColorIds.colorSync);
         // start "spin" animation
         if (spinAnimation == null)
         {
            spinAnimation = AnimationUtils.loadAnimation(iconView.getContext(), AnimationIds.spin);
            // fillAfter is false so the icon returns to its unrotated pose when the spin stops.
            // The animation is loaded once and reused.
            spinAnimation.setFillAfter(false);
         }
         iconView.startAnimation(spinAnimation);
         break;
      case CLOUD_OK:
         // show "ok" icon
         iconView.clearAnimation();
         iconView.setImageResource(DrawableIds.iconOk);
         // This state applies a setting value instead of a fixed tint color.
         ViewHelper.applyValue(iconView, (Integer) wtContext.mapColor(12, Integer.class));
         break;
      case CLOUD_OFF:
      // Error shares the offline icon and tint.
      case CLOUD_ERROR:
         // show "offline" icon
         iconView.clearAnimation();
         iconView.setImageResource(DrawableIds.iconOffline);
         ViewHelper.applyTint(iconView, ColorIds.colorOffline);
         break;
      }

      // Runs on every state change, so each change restarts the zoom from scale 0.
      ViewAnimations.zoomIn(iconView);
      if (syncState == SyncState.CLOUD_SYNC)
      {
         // zoomIn cancels running animations, so the spin is started again here.
         iconView.startAnimation(spinAnimation);
      }
      iconView.setVisibility(View.VISIBLE);
   }

   @Override
   public void hideIcon()
   {
      ViewAnimations.shrinkOut(iconView);
      iconView.setVisibility(View.GONE);
   }
}
