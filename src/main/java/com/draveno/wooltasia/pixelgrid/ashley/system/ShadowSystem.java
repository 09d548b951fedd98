/*
 * Draws the background texture as a tiled quad that fills a view whose size comes from onPan. It
 * runs only while a TextureLoaderSystem is in the same engine, and takes that system's background
 * texture and shared SpriteBatch. Until the background texture is loaded it draws nothing.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.draveno.wooltasia.common.context.AppContext;

import display.ScreenMetrics;

public class ShadowSystem extends BaseSystem implements PanListener {
    private final OrthographicCamera sizeBox;

    public ShadowSystem(AppContext context) {
        // Priority 9 places this system after lower-priority systems in Ashley's update order.
        super(context, 9);
        this.sizeBox = new OrthographicCamera();
    }

    @Override
    public void onPan(float x, float y) {
        sizeBox.viewportWidth = x;
        sizeBox.viewportHeight = y;
        sizeBox.update();
    }

    @Override
    public boolean isContinuous() {
        return false;
    }

    @Override
    public boolean checkProcessing() {
        // Without this check, update would dereference a missing TextureLoaderSystem.
        if (engine.getSystem(TextureLoaderSystem.class) != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void update(float alpha) {
        TextureLoaderSystem textureLoaderSystem = engine.getSystem(TextureLoaderSystem.class);
        Texture bgTexture = textureLoaderSystem.getBgTexture();
        if (bgTexture == null) {
            return;
        }

        SpriteBatch spriteBatch = textureLoaderSystem.getSpriteBatch();

        spriteBatch.setProjectionMatrix(sizeBox.combined);
        spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The UVs run from 0 to size / 20 / density, and the loader sets the background texture to
        // Repeat, so the texture tiles. For example, a width of 800 at density 2 gives u2 = 20, so
        // there are 20 tiles, each 40 units wide.
        spriteBatch.draw(bgTexture, -sizeBox.viewportWidth * 0.5F, -sizeBox.viewportHeight * 0.5F,
                sizeBox.viewportWidth, sizeBox.viewportHeight, 0.0F, 0.0F,
                (sizeBox.viewportWidth / 20.0F) / ScreenMetrics.getDensity(),
                (sizeBox.viewportHeight / 20.0F) / ScreenMetrics.getDensity());
    }
}
