/*
 * Draws a texture as a grid of texel blocks, each zoom by zoomY texels, mapping the texel range
 * minX..maxX and minY..maxY linearly onto the world rectangle startX..endX and startY..endY.
 * Blocks that do not overlap the camera bounds are skipped, and nothing is drawn if no
 * GridCameraSystem is registered.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.draveno.wooltasia.common.context.AppContext;

import layout.FloatBounds;

import app.rx.MathUtils;

public class GridTileRenderer extends InputSystem {
    private final Rectangle viewRect;
    private final Rectangle tileRect;

    public GridTileRenderer(AppContext context) {
        super(context);

        this.viewRect = new Rectangle();
        this.tileRect = new Rectangle();
    }

    public void drawTiles(Texture texture, float startX, float startY, float endX, float endY, int minX, int minY, int maxX, int maxY, boolean flipX, boolean flipY, int zoom, int zoomY, FloatBounds cameraBounds) {
        GridCameraSystem cameraSystem = (GridCameraSystem)this.engine.getSystem(GridCameraSystem.class);
        if (cameraSystem == null) {

        } else {
            // TextureLoaderSystem must be registered, because its batch is used for drawing.
            com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch = ((TextureLoaderSystem)this.engine.getSystem(TextureLoaderSystem.class)).getSpriteBatch();

            // Steps must be positive. The last block in each direction is clipped to the max with
            // Math.min; for example, minX 0, maxX 10 and step 4 give blocks 0-4, 4-8 and 8-10.
            for(int x = minX; x <= maxX; x += zoom) {
                for(int y = minY; y <= maxY; y += zoomY) {
                    float startTileX = MathUtils.remap((float)x, (float)minX, (float)maxX, startX, endX);
                    float startTileY = MathUtils.remap((float)y, (float)minY, (float)maxY, startY, endY);
                    float endTileX = MathUtils.remap((float)Math.min(maxX, x + zoom), (float)minX, (float)maxX, startX, endX);
                    float endTileY = MathUtils.remap((float)Math.min(maxY, y + zoomY), (float)minY, (float)maxY, startY, endY);
                    // The camera bounds are copied on every iteration, so the latest values are
                    // always tested.
                    cameraBounds.copyTo(this.viewRect);
                    this.tileRect.set(startTileX, startTileY, endTileX - startTileX, endTileY - startTileY);
                    if (this.viewRect.overlaps(this.tileRect)) {
                        // The source y is measured from the texture's top, so the block's upper
                        // edge is subtracted from the texture height.
                        spriteBatch.draw(texture, startTileX, startTileY, endTileX - startTileX, endTileY - startTileY, x, texture.getHeight() - Math.min(maxY, y + zoomY), Math.min(maxX, x + zoom) - x, Math.min(maxY, y + zoomY) - y, flipX, flipY);
                    }
                }
            }

        }
    }
}
