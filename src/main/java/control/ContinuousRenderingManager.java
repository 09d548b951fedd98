/*
 * Switches libGDX between continuous and on-demand rendering, depending on whether any engine
 * system implementing ContinuousProvider reports itself continuous. refreshRendering sets the
 * mode, and updateRendering asks for one frame when no provider is continuous.
 */
package control;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.utils.ImmutableArray;

import com.badlogic.gdx.Gdx;

public class ContinuousRenderingManager {
   private final Engine engine;

   public ContinuousRenderingManager(Engine engine) {
      this.engine = engine;
   }

   /**
    * Scans every system on each call, with no caching. The flags are ORed, so one continuous
    * provider is enough. An engine with no providers gives false.
    */
   private boolean hasContinuousSystems() {
      ImmutableArray systems = this.engine.getSystems();

      boolean haveContinuous = false;
      int i;
      for(i = 0; i < systems.size(); ++i) {
         ContinuousRenderingManager.ContinuousProvider cp;
         if (systems.get(i) instanceof ContinuousRenderingManager.ContinuousProvider
                 && (cp = (ContinuousRenderingManager.ContinuousProvider)systems.get(i)) != null) {
            haveContinuous |= cp.isContinuous();
         }
      }

      return haveContinuous;
   }

   private void setContinuousRendering(boolean continuous) {
      // Compares first, so the mode change and the log line happen only when the mode really
      // differs.
      if (Gdx.graphics.isContinuousRendering() != continuous) {
         Gdx.graphics.setContinuousRendering(continuous);
         System.out.println(String.format("set continuous rendering to <%s>", continuous));
      }

   }

   public void updateRendering() {
      // In on-demand mode nothing redraws unless a frame is requested. The request is skipped
      // while any provider reports continuous.
      if (!this.hasContinuousSystems()) {
         Gdx.graphics.requestRendering();
      }

   }

   public void refreshRendering() {
      this.setContinuousRendering(this.hasContinuousSystems());
   }

   public interface ContinuousProvider {
      boolean isContinuous();
   }
}
