package animation;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.draveno.wooltasia.common.context.AppContext;

import control.ContinuousRenderingManager;

/**
 * Eases one sprite to a new scale and position over 0.3 s. Collect the target values with
 * scaleTo and moveBy, then start; the completion action runs once the sprite has arrived. While it
 * runs it keeps rendering continuous.
 */
public class SpriteAnimator extends EntitySystem implements ContinuousRenderingManager.ContinuousProvider {
    private static final float DURATION = 0.3f;

    private final AppContext context;
    private Sprite target;
    private Runnable onComplete;
    private boolean running;
    private float time;
    private float startScale;
    private float endScale;
    private float startX;
    private float startY;
    private float moveX;
    private float moveY;
    private boolean scaling;

    public SpriteAnimator(AppContext context) {
        this.context = context;
    }

    /**
     * A new target drops any pending values of the old one.
     */
    public void setTarget(Sprite sprite) {
        cancel();
        this.target = sprite;
        this.scaling = false;
        this.moveX = 0f;
        this.moveY = 0f;
    }

    public void scaleTo(float scale) {
        this.endScale = scale;
        this.scaling = true;
    }

    /**
     * Moves add up, so two calls of (10, 0) move the sprite 20 to the right.
     */
    public void moveBy(float x, float y) {
        this.moveX += x;
        this.moveY += y;
    }

    public void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void start() {
        if (target == null) {
            return;
        }
        startScale = target.getScaleX();
        if (!scaling) {
            endScale = startScale;
        }
        startX = target.getX();
        startY = target.getY();
        time = 0f;
        running = true;
    }

    /**
     * Stops where the sprite is; the completion action is dropped.
     */
    public void cancel() {
        running = false;
        onComplete = null;
    }

    @Override
    public void update(float deltaTime) {
        if (!running) {
            return;
        }
        time = Math.min(DURATION, time + deltaTime);
        float alpha = Interpolation.pow2Out.apply(time / DURATION);
        target.setScale(startScale + (endScale - startScale) * alpha);
        target.setPosition(startX + moveX * alpha, startY + moveY * alpha);
        if (time >= DURATION) {
            running = false;
            moveX = 0f;
            moveY = 0f;
            scaling = false;
            Runnable action = onComplete;
            onComplete = null;
            if (action != null) {
                action.run();
            }
        }
    }

    @Override
    public boolean isContinuous() {
        return running;
    }
}
