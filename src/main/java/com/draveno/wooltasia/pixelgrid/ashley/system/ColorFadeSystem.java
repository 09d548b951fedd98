/*
 * Keeps one color that fades between near-black and white with the grid's bead opacity.
 * InputSystem registers this system with GridSettingsModel as a ZoomListener when it joins the
 * engine. Each setZoom call recomputes the color and schedules a rendering refresh, and other code
 * reads the color through getCurrentColor.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.gdx.graphics.Color;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.pixelgrid.GridSettingsModel;

import app.editor.ZoomListener;
import editor.ZoomListenerDefaults;

public class ColorFadeSystem extends InputSystem implements ZoomListener {
    private final Color whiteColor;
    private final Color darkColor;
    /**
     * Mutated in place by setZoom, and getCurrentColor returns this same instance, so holders of
     * the reference see each new value without asking again.
     */
    private final Color currentColor;
    public ColorFadeSystem(AppContext context) {
        super(context);
        this.whiteColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
        this.darkColor = new Color(0.02F, 0.02F, 0.02F, 1.0F);
        this.currentColor = new Color();
    }

    public Color getCurrentColor() {
        return currentColor;
    }

    @Override
    public void setZoom(float tempScale) {
        GridSettingsModel model = (GridSettingsModel) context.getService(GridSettingsModel.class);

        // The tempScale argument plays no part here; only the model's bead opacity sets the mix.
        // For example, an opacity of 0.5 gives 0.02 + 0.98 * 0.5 = 0.51 on each channel, an
        // opacity of 0 gives darkColor and 1 gives white.
        currentColor.set(darkColor).lerp(whiteColor, model.getBeadOpacity());
        scheduleUpdate();
    }

    @Override
    public void setScale(float nextScale) {
        ZoomListenerDefaults.setScale(this, nextScale);
    }

    @Override
    public void reset() {
        ZoomListenerDefaults.reset(this);
    }

    @Override
    public void update(float ratio) {
        super.update(ratio);
    }
}
