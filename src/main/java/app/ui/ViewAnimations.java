/*
 * Static helpers that animate a view's alpha, scale and translation through its
 * ViewPropertyAnimator. Nearly every helper first cancels what is running on the view, so the
 * helpers can be called back to back without old runs fighting the new one. Offsets are given in
 * dp and turned into pixels with display metrics cached from the first view that needs them.
 * shrinkOut returns an AnimationHandle whose listener runs an optional end action and then
 * detaches itself from the view's animator.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import app.action.EndAction;

public abstract class ViewAnimations
{
   /**
    * Filled once from whichever view first reaches initDisplayMetrics, then reused for every later
    * view.
    */
   private static DisplayMetrics displayMetrics;

   public static boolean isAnimationsEnabled()
   {
      // Fixed to true, so cancelAnimations always cancels the property animator as well.
      return true;
   }

   private static void initDisplayMetrics(View v)
   {
      if (displayMetrics == null)
      {
         displayMetrics = v.getResources().getDisplayMetrics();
      }
   }

   public static void cancelAnimations(View v)
   {
      // clearAnimation stops animations started with startAnimation, which cancelling the property
      // animator does not reach.
      v.clearAnimation();
      if (isAnimationsEnabled())
      {
         v.animate().cancel();
         // A pending run is dropped without callbacks, so its listener is detached here.
         v.animate().setListener(null);
      }
   }

   public static void cancelAllAnimations(View... views)
   {
      // Each view is cancelled on its own; an empty call does nothing.
      for (View v : views)
      {
         cancelAnimations(v);
      }
   }

   public static void fadeIn(View v)
   {
      cancelAnimations(v);
      // Resetting alpha to 0 makes the fade start from fully transparent even if an earlier fade
      // stopped halfway.
      v.setAlpha(0f);
      v.animate().alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200).start();
   }

   public static void slideInHorizontal(View v, float offsetDp)
   {
      initDisplayMetrics(v);
      cancelAnimations(v);
      // For example, offsetDp 16 at density 2 gives 32 px, so the view starts 32 px to the right
      // and slides back to 0 while fading in.
      float px = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, displayMetrics);
      v.setAlpha(0f);
      v.setTranslationX(px);
      v.animate().alpha(1f).translationX(0).setInterpolator(new DecelerateInterpolator()).setDuration(400).start();
   }

   public static void slideInVertical(View v, final float fromDp, final float toDp, final float startAlpha, final float endAlpha, long duration)
   {
      initDisplayMetrics(v);
      cancelAnimations(v);
      float startPx = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fromDp, displayMetrics);
      float endPx = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toDp, displayMetrics);
      // Made visible first so a view left INVISIBLE by an earlier fade-out shows during this run.
      v.setVisibility(View.VISIBLE);
      v.setAlpha(startAlpha);
      v.setTranslationY(startPx);
      // The listener detaches itself from the view's shared animator when this run ends.
      v.animate().alpha(endAlpha).translationY(endPx).setInterpolator(new DecelerateInterpolator()).setDuration(duration).setListener(new AnimatorListenerAdapter()
      {
         @Override
         public void onAnimationStart(Animator animation)
         {
            if (startAlpha == 0) v.setVisibility(View.VISIBLE);
         }

         @Override
         public void onAnimationEnd(Animator animation)
         {
            // A run that ends at alpha 0 leaves the view INVISIBLE, so it keeps its layout space
            // but no longer takes touches.
            if (endAlpha == 0) v.setVisibility(View.INVISIBLE);
            v.animate().setListener(null);
         }
      }).start();
   }

   public static void slideInFromBottom(View v)
   {
      slideInFromBottom(v, 400);
   }

   public static void slideInFromBottom(View v, long duration)
   {
      // Starts 50 dp below its place at alpha 0 and ends in place, fully opaque.
      slideInVertical(v, 50, 0, 0, 1f, duration);
   }

   public static void fadeToAlpha(View v, float toAlpha)
   {
      fadeToAlpha(v, toAlpha, 400);
   }

   public static void fadeToAlpha(View v, float toAlpha, long duration)
   {
      cancelAnimations(v);
      // Starts from the current alpha, so an interrupted fade continues from where it stopped.
      v.animate().alpha(toAlpha).setInterpolator(new LinearInterpolator()).setDuration(duration).start();
   }

   public static AnimationHandle shrinkOut(View view)
   {
      cancelAnimations(view);
      AnimationHandle handle = new AnimationHandle(view);
      // Shrinks to 75% while fading out, and the overshoot interpolator carries the scale a little
      // below 0.75 before it settles; visibility is left unchanged.
      view.animate().alpha(0f).scaleX(0.75f).scaleY(0.75f).setDuration(200).setInterpolator(new OvershootInterpolator()).setListener(handle.listener).start();

      return handle;
   }

   public static void zoomIn(View view)
   {
      zoomIn(view, 400);
   }

   public static void zoomIn(View view, long duration)
   {
      // A delay of 0 is passed on purpose, because a start delay set on a view's animator carries
      // over to its later runs.
      zoomIn(view, duration, 0);
   }

   public static void zoomIn(View view, long duration, long delay)
   {
      cancelAnimations(view);
      // Starts from scale 0 at full alpha, so the view grows from a point and briefly overshoots
      // its full size.
      view.setScaleX(0);
      view.setScaleY(0);
      view.setAlpha(1);
      view.setVisibility(View.VISIBLE);
      view.animate().scaleX(1).scaleY(1).setDuration(duration).setStartDelay(delay).setInterpolator(new OvershootInterpolator()).start();
   }

   public static void popIn(View view)
   {
      cancelAnimations(view);
      view.setScaleX(0);
      view.setScaleY(0);
      // No duration is set, so the run uses the last duration set on this view's animator, or the
      // default if none was set.
      view.animate().scaleX(1).scaleY(1).setInterpolator(new DecelerateInterpolator()).start();
   }

   public static void scaleIn(View view, float toX, float toY)
   {
      cancelAnimations(view);
      // Starts at a fifth of the target scale, for example toX 1 gives 0.2, and scaleToSize then
      // grows it to the target while it fades in.
      view.setScaleX(toX * 0.2f);
      view.setScaleY(toY * 0.2f);
      view.setAlpha(0);

      scaleToSize(view, toX, toY);
   }

   public static void stretchIn(View view)
   {
      initDisplayMetrics(view);
      cancelAnimations(view);
      view.setScaleY(0.5f);
      view.setAlpha(0);
      // Grows from half height to full height with a slight overshoot while fading in over 300 ms.
      view.animate().scaleY(1.0f).alpha(1f).setInterpolator(new OvershootInterpolator()).setDuration(300).start();
   }

   public static void scaleToSize(View view, float toX, float toY)
   {
      cancelAnimations(view);
      // Animates from the view's current scale, so the same call can also shrink a view.
      view.animate().alpha(1).scaleX(toX).scaleY(toY).setInterpolator(new OvershootInterpolator()).setDuration(400).start();
   }

   /**
    * Lets a caller of shrinkOut attach work that runs when that shrink finishes.
    */
   public static class AnimationHandle
   {
      private View view;

      /**
       * Every callback except start detaches the listener from the view's animator, so it does not fire again
       * for later animations on the same view.
       */
      private Animator.AnimatorListener listener = new Animator.AnimatorListener()
      {
         @Override
         public void onAnimationStart(Animator animation)
         {
         }

         @Override
         public void onAnimationEnd(Animator animation)
         {
            if (endAction != null) endAction.run();
            view.animate().setListener(null);
         }

         @Override
         public void onAnimationCancel(Animator animation)
         {
            view.animate().setListener(null);
         }

         @Override
         public void onAnimationRepeat(Animator animation)
         {
            view.animate().setListener(null);
         }
      };

      private EndAction endAction;

      /**
       * The action may be set after shrinkOut has started, since the listener reads the field only
       * when the run ends.
       */
      public void setEndAction(EndAction endAction)
      {
         this.endAction = endAction;
      }

      /**
       * Private, so handles come only from shrinkOut, which attaches the listener to the view's
       * animator.
       */
      private AnimationHandle(View v)
      {
         this.view = v;
      }
   }
}
