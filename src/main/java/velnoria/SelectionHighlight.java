/*
 * Animates a direction hint over the pixel grid. When the selection reports a direction, four
 * arrow sprites slide along it over a dark glow band, fading and scaling on shared time curves. A
 * new direction while running plays a short closing fade at the old angle, then restarts the pass;
 * NONE stops it at once. render is called each frame and skips the frame if any needed engine
 * system is absent. A completed pass clears running and refreshes the grid settings context.
 */
package velnoria;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import com.draveno.wooltasia.pixelgrid.ashley.system.DoneColorRenderSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.GridCameraSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.GridSettings;
import com.draveno.wooltasia.pixelgrid.ashley.system.PixelGridRenderSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.TextureLoaderSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.ViewportSystem;
import com.draveno.wooltasia.pixelgrid.selection.PixelGridSelectionSystem;
import com.draveno.wooltasia.pixelgrid.selection.Selection;
import com.draveno.wooltasia.pixelgrid.selection.SelectionCursor;

import app.editor.PixelDirection;
import app.editor.MutableVector2;

import display.ScreenMetrics;

import theme.AppColor;

public class SelectionHighlight extends EntityBase implements Selection.DirectionListener {
    /**
     * Breakpoints shared by all three curves: ramp over [0, 0.2), hold until 0.8, then ramp out
     * toward 1.
     */
    private final float fadeInEnd = 0.2f;
    private final float fadeOutStart = 0.8f;

    private PixelDirection state = PixelDirection.NONE;

    private MutableVector2 tmpRect = new MutableVector2();
    private Vector2 offset = new Vector2();
    private Vector2 target = new Vector2();

    private float phase = 0f;
    private float reveal = 0f;
    private float angle = 0f;

    private boolean running = false;
    private boolean closing = false;

    /**
     * Packs the 24-bit rgb into RGBA8888 with full alpha, as the libGDX Color int constructor
     * expects.
     */
    private Color color = new Color(AppColor.PRIMARY.rgb() << 8 | 0xff);

    /**
     * Density scales every size and distance in render; for example, density 2 gives a base size
     * of 120.
     */
    private float speed = ScreenMetrics.getDensity();

    public SelectionHighlight(Engine entity) {
        super(entity);
    }

    /**
     * Opacity is 0 at both ends, ramps linearly to 1 by 0.2, holds, then falls after 0.8; t=0.1
     * and t=0.9 both give 0.5.
     */
    private float alphaCurve(float t) {
        if(t <= 0.01F) {
            return 0;
        }

        if(t >= 0.99F) {
            return 0;
        }

        if(t < fadeInEnd) {
            return t / fadeInEnd;
        }

        if(t > fadeOutStart) {
            return 1f - ((t - fadeOutStart) / (1f - fadeOutStart));
        }

        return 1F;
    }

    /**
     * Glow height factor shrinks from 2 to 1 during fade-in, holds at 1, then grows toward 1.5
     * during fade-out.
     */
    private float scaleCurve(float t) {
        if(t <= 0) {
            return 2F;
        }

        if(t >= 1) {
            return 1.5F;
        }

        if(t < fadeInEnd) {
            return 2F - Interpolation.pow2In.apply(t / fadeInEnd);
        }

        if(t > fadeOutStart) {
            return 1F + 0.5F * Interpolation.pow2Out.apply((t - fadeOutStart) / (1f - fadeOutStart));
        }

        return 1F;
    }

    /**
     * Lerp factor for arrow travel: it eases to the midpoint 0.5, pauses, then eases on to 1, so
     * arrows dart in, hover and dart out.
     */
    private float offsetCurve(float t) {
        if(t <= 0) {
            return 0F;
        }

        if(t >= 1) {
            return 1F;
        }

        if(t < fadeInEnd) {
            return 0.5F * Interpolation.smooth.apply(t / fadeInEnd);
        }

        if(t > fadeOutStart) {
            return 0.5F + 0.5F * Interpolation.smooth.apply((t - fadeOutStart) / (1f - fadeOutStart));
        }

        return 0.5F;
    }

    /**
     * Gives a 0.1 lead-in, then maps 0.1 to 1.25 linearly onto 0 to 1; for example, 0.675 gives
     * 0.5.
     */
    private float clampProgress(float t) {
        if(t < 0.1F) {
            return 0F;
        }

        if(t > 1.25F) {
            return 1F;
        }

        return (t - 0.1F) / 1.15F;
    }

    /**
     * While running, this starts the closing fade from reveal 0 and leaves phase untouched until
     * the fade ends.
     */
    private void trigger() {
        if(running) {
            closing = true;
            reveal = 0F;
        } else {
            running = true;
            phase = 0F;
        }
    }

    private void stop() {
        running = false;
        closing = false;
    }

    @Override
    public void onDirectionChanged(PixelDirection direction) {
        state = direction;

        if(state.isSameAs(PixelDirection.NONE)) {
            stop();
        } else {
            trigger();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void render(float delta) {
        // The early returns come before phase advances, so time only moves on frames that can
        // draw.
        if (!running) {
            return;
        }

        if (state.isSameAs(PixelDirection.NONE)) {
            return;
        }

        SelectionCursor selection = entity.getSystem(PixelGridSelectionSystem.class);
        if (selection == null) {
            return;
        }

        ViewportSystem grid = entity.getSystem(ViewportSystem.class);
        if (grid == null) {
            return;
        }

        TextureLoaderSystem textureLoader = entity.getSystem(TextureLoaderSystem.class);
        if (textureLoader == null) {
            return;
        }

        TextureRegion region = textureLoader.getArrowRegion();
        if (region == null) {
            return;
        }

        GridCameraSystem cam = entity.getSystem(GridCameraSystem.class);
        if (cam == null) {
            return;
        }

        PixelGridRenderSystem grrs = entity.getSystem(PixelGridRenderSystem.class);
        if(grrs == null) {
            return;
        }

        DoneColorRenderSystem drs = entity.getSystem(DoneColorRenderSystem.class);
        if(drs == null) {
            return;
        }

        Camera projection = cam.getScreenSize();
        SpriteBatch batch = textureLoader.getSpriteBatch();

        drs.useDefaultShader();

        batch.setProjectionMatrix(projection.combined);

        MutableVector2 rect = state.moveVector(grid.getPalette(), tmpRect);

        // reveal rises 3.5 per second, so the closing fade (alpha 1 - reveal) lasts about 0.29 s.
        if(closing) {
            reveal = Math.min(1F, reveal + delta * 3.5F);
        }

        // At 0.15 per second, a pass ends when phase passes 1, after about 6.7 s.
        phase += delta * 0.15F;

        // angle in degrees
        float angle = (closing) ? this.angle : MathUtils.atan2(rect.y, rect.x) * 57.295776F;
        float alpha = (closing) ? 1f - reveal : 1;
        // animSpeed runs from 0 to 2, and the curves finish at 1.25, when phase is 0.625.
        float animSpeed = phase * 2f;
        float baseSize = speed * 60f;

        if(textureLoader.isUiLoaded()) {
            TextureRegion glow = textureLoader.getUiRegion(10);
            float glowProgress = clampProgress(animSpeed);
            float glowScale = scaleCurve(glowProgress);
            float diag = (float)Math.sqrt(projection.viewportWidth * projection.viewportWidth + projection.viewportHeight * projection.viewportHeight);
            float width = diag;
            float height = baseSize * glowScale;

            batch.setColor(0F, 0F, 0F, alphaCurve(glowProgress) * alpha * 0.75f);
            batch.draw(glow, -width * 0.5F, -height * 0.5F, width * 0.5F, height * 0.5F, width, height, 1F, 1F, angle);
        }

        int particleCount = 4;
        float distanceBase = speed * 240f;
        float spread = speed * 80f;
        float size = baseSize * (5f / 6F);
        float anchor = -size * 0.5F;

        for(int i = 0; i < particleCount; i++) {
            // For i from 0 to 3, spawnSpread is -0.75, about -0.42, about -0.08 and 0.25. Times
            // 0.15 it staggers each arrow's curve time; times spread it spaces the arrows along
            // the travel axis.
            float spawnSpread = (float)i / (float)(particleCount - 1) * 1 - 0.75F;
            float pulseShift = spawnSpread * 0.15F;
            float relax = clampProgress(pulseShift + animSpeed);
            float fade = alphaCurve(relax);
            float arc = offsetCurve(relax);
            float travelStart = distanceBase;
            float travelEnd = -distanceBase;
            float spawnSpace = (spawnSpread + relax * 0.6F) * spread;

            // Each arrow is lerped from -distanceBase to +distanceBase by arc, then rotated into
            // the current direction.
            target.set(travelStart + spawnSpace, 0F);
            offset.set(travelEnd + spawnSpace, 0F).lerp(target, arc).rotate(angle);

            batch.setColor(color.r, color.g, color.b, fade * alpha);
            batch.draw(region, anchor + offset.x, anchor + offset.y, size * 0.5F, size * 0.5F, size, size, 1F, 1F, angle);
        }

        if (!closing) {
            this.angle = angle;
        }

        // Once the fade completes, phase restarts and the pass replays for the new direction.
        if (closing && reveal >= 1f) {
            phase = 0F;
            closing = false;
        }

        // Only an uninterrupted pass ends here; it refreshes the grid settings context if that
        // system exists.
        if(phase > 1F && !closing) {
            running = false;

            GridSettings gridSettings = entity.getSystem(GridSettings.class);
            if(gridSettings != null) {
                gridSettings.getContext().refresh();
            }
        }
    }
}
