/*
 * Draws the bead board while the grid is in the fuse-beads overview or one of its two transitions.
 * For each map tile it first draws a backdrop from the mip texture, tinted with the fading colour.
 * It then draws the tile's region of the mask texture through GridTileRenderer, using the
 * BeadsMapCameraSystem projection. The selected tile stays opaque while the others fade as the
 * camera zoom progresses. This system creates its own camera system and adds or removes it
 * together with itself; every other collaborator is looked up in the engine each frame.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.pixelgrid.core.GridMode;

import com.badlogic.gdx.utils.Disposable;

import map.MapTile;

import app.graphics.TexturePatch;

public class BeadsMapRenderSystem extends BaseSystem implements PanListener, Disposable {

    private final BeadsMapCameraSystem cameraSystem;

    public BeadsMapRenderSystem(AppContext context) {
        super(context, 10);
        cameraSystem = new BeadsMapCameraSystem(context);
    }

    @Override
    public void onPan(float width, float height) {
    }

    @Override
    public boolean isContinuous() {
        return false;
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // The camera system created in the constructor is registered here, so the two enter and
        // leave the engine together.
        engine.addSystem(cameraSystem);
    }

    @Override
    public boolean checkProcessing() {

        Engine engine = getEngine();

        // Processing needs GridSettings, the mask layer flag and a registered
        // BeadsMapCameraSystem. Any missing piece turns rendering off here instead of failing
        // later in update.
        GridSettings gridSettings = engine.getSystem(GridSettings.class);

        if (gridSettings == null) {
            return false;
        }

        // The menu's bead toggle hides the board map.
        if (!gridSettings.isMaskLayer()) {
            return false;
        }

        BeadsMapCameraSystem beadsCameraSystem = engine.getSystem(BeadsMapCameraSystem.class);

        if (beadsCameraSystem == null) {
            return false;
        }

        GridMode mode = gridSettings.getMode();
        switch (mode) {
            case FUSE_BEADS_OVERVIEW:
            case FUSE_BEADS_TRANSITION_IN:
            case FUSE_BEADS_TRANSITION_OUT: return true;
            default: return false;
        }

    }

    @Override
    public void removedFromEngine(Engine engine) {
        super.removedFromEngine(engine);
        engine.removeSystem(cameraSystem);
    }

    @Override
    public void update(float deltaTime) {

        // Systems are looked up each frame and dereferenced below without null checks; only the
        // two textures are tested.
        BeadsMapCameraSystem cameraSystem = engine.getSystem(BeadsMapCameraSystem.class);
        GridTileRenderer gridTileRenderer = engine.getSystem(GridTileRenderer.class);
        BeadsTileGridSystem mapSystem = engine.getSystem(BeadsTileGridSystem.class);
        GridSettings gridSettings = engine.getSystem(GridSettings.class);
        GridTextureSystem gridTextureSystem = engine.getSystem(GridTextureSystem.class);
        DoneColorRenderSystem doneColorRenderSystem = engine.getSystem(DoneColorRenderSystem.class);
        TextureLoaderSystem textureLoader = engine.getSystem(TextureLoaderSystem.class);

        SpriteBatch batch;

        Texture featureTexture = gridTextureSystem.getMaskTexture();

        // Without the mask or the mip texture there is nothing to draw, so the frame ends before
        // the batch is touched.
        if (featureTexture == null) {
            return;
        }

        if (textureLoader.getMipTexture() == null) {
            return;
        }

        MapTile[][] tiles = mapSystem.getTiles();
        MapTile mapTile, selectedMapTile;
        int columns = mapSystem.getColumns();
        int rows = mapSystem.getRows();
        int i, j, x, y;

        batch = textureLoader.getSpriteBatch();

        selectedMapTile = mapSystem.getLastSelectedTile();

        // Zoom progress drives the fade of unselected tiles: at 0.25 they draw with alpha 0.75,
        // and at 1 they disappear.
        float zoomProgress = cameraSystem.getZoomProgress();

        batch.setProjectionMatrix(cameraSystem.getProjectionMatrix());
        batch.setColor(1f, 1f, 1f, 1f);

        // draw backdrop tiles

        Texture mipTexture = textureLoader.getMipTexture();
        TexturePatch ninePatch = textureLoader.getNinePatch();

        ColorFadeSystem fadeSystem = engine.getSystem(ColorFadeSystem.class);

        Color bgColor = fadeSystem.getCurrentColor();

        if (ninePatch != null || mipTexture != null) {

            for (j = 0; j < rows; j++) {
                for (i = 0; i < columns; i++) {

                    // tiles is indexed [column][row], so i is the column here.
                    mapTile = tiles[i][j];

                    // The selected tile keeps the fade colour's own alpha; the others replace it
                    // with 1 - zoomProgress.
                    if (mapTile == selectedMapTile) {
                        batch.setColor(bgColor);
                    } else {
                        batch.setColor(bgColor.r, bgColor.g, bgColor.b, 1.0f - zoomProgress);
                    }

                    if (mipTexture != null) {
                        x = 0;

                        y = 0;

                        // The source height is passed negated, which runs the source region in the
                        // opposite vertical direction.
                        batch.draw(mipTexture,
                                mapTile.getX() + x * zoomProgress,
                                mapTile.getY() + y * zoomProgress,
                                mapTile.getWidth(),
                                mapTile.getHeight(),

                                0,
                                0,
                                mapTile.getWidth(),
                                -mapTile.getHeight()
                        );
                    }

                }
            }
        }

        // draw colour tiles

        doneColorRenderSystem.renderPixelGrid(1.0f);

        // The tile draws sit between renderPixelGrid above and useDefaultShader below; keep them
        // inside that pair.
        for (j = 0; j < rows; j++) {
            for (i = 0; i < columns; i++) {

                mapTile = tiles[i][j];

                // the selected tile is drawn fully opaque, the others fade with the zoom
                if (mapTile == selectedMapTile) {
                    batch.setColor(1f, 1f, 1f, 1f);
                } else {
                    batch.setColor(1f, 1f, 1f, 1f - zoomProgress);
                }

                // The source Y range is mirrored against featureTexture.getHeight(). For getHeight() 512, srcY 0
                // and height 128, it covers 384 to 512.
                gridTileRenderer.drawTiles(featureTexture,

                        /*screenXMin*/
                        mapTile.getX(),
                        mapTile.getY(),
                        mapTile.getX() + mapTile.getWidth(),
                        mapTile.getY() + mapTile.getHeight(),

                        /*textureSrcXMin*/
                        mapTile.getSrcX(),
                        featureTexture.getHeight() - (mapTile.getSrcY() + mapTile.getHeight()),
                        mapTile.getSrcX() + mapTile.getWidth(),
                        featureTexture.getHeight() - mapTile.getSrcY(),

                        gridSettings.isFlipX(),
                        gridSettings.isFlipY(),

                        128, 128, cameraSystem.getVisibleBounds()
                );

            }

        }

        doneColorRenderSystem.useDefaultShader();

    }

    /**
     * Nothing to release here; the batch and textures belong to other systems.
     */
    @Override
    public void dispose() {

    }

}
