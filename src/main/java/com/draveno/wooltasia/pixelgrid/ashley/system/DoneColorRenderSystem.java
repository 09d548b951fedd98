/*
 * Sets up the shared SpriteBatch's shader to draw the pixel grid. When the system joins the engine
 * it compiles three shader programs and parses the style's fill colour. renderPixelGrid then
 * switches the batch to the multi-texture shader and gives it alpha factors, zoom progress, image
 * size, the done colour and six textures on units 0 to 5. useDefaultShader and applyAlphaShader
 * switch the batch to the other two programs. The batch is fetched lazily from TextureLoaderSystem
 * and cached.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.model.Valtanex;

import app.editor.ZoomListener;

import editor.ZoomListenerDefaults;

import com.badlogic.gdx.utils.Disposable;

import app.log.AppLogger;

import selection.GridSettings;

import shader.ShaderSource;

import style.StyleConfig;

public class DoneColorRenderSystem extends BaseSystem implements Disposable, ZoomListener {

    private Project project;
    private StyleConfig pixelState;

    /**
     * These programs are compiled in addedToEngine and released in dispose; they stay null until
     * the system is added.
     */
    private ShaderProgram alphaShader;
    private ShaderProgram multiTexShader;
    private ShaderProgram defaultShader;
    private SpriteBatch renderer;
    private boolean isReady;
    /**
     * Alpha for undone cells, set through setScale; it applies only while the valtanex shows the
     * grid drawer.
     */
    private float undoneAlpha = 0f;
    private boolean isActive;
    private boolean isPaused;
    /**
     * Parsed from the style's fill colour in addedToEngine and sent to the shader as u_color_done.
     */
    private Color doneColor = null;
    private boolean isDirty = false;

    public DoneColorRenderSystem(AppContext appContext, Project project, StyleConfig pixelState) {
        super(appContext);
        this.project = project;
        this.pixelState = pixelState;
    }

    /**
     * Writes to whatever shader the batch holds at the moment, so callers must install the
     * intended shader first; it does nothing when no batch or shader exists.
     */
    private void setShaderFloat(String factorName, float value) {
        ShaderProgram shader = getShader();
        if (shader == null) {
            return;
        }
        shader.setUniformf(factorName, value);
    }

    /**
     * Activates unit i, binds the texture there and points the sampler uniform at that unit; a
     * null texture or missing shader leaves the sampler unchanged.
     */
    private void bindTexture(Texture texture, String uniform, int i) {
        if (texture == null) {
            return;
        }

        ShaderProgram shader = getShader();
        if (shader == null) {
            return;
        }

        texture.bind(i);
        shader.setUniformi(uniform, i);
    }

    /**
     * The batch is cached after the first success; while TextureLoaderSystem is absent it returns
     * null and tries again on the next call.
     */
    private SpriteBatch getRenderer() {
        if (renderer != null) {
            return renderer;
        }

        TextureLoaderSystem textureLoaderSystem = engine.getSystem(TextureLoaderSystem.class);
        if (textureLoaderSystem == null) {
            return null;
        }
        renderer = textureLoaderSystem.getSpriteBatch();
        return renderer;
    }

    /**
     * Returns the batch's current shader, which need not be one of this system's programs.
     */
    private ShaderProgram getShader() {
        SpriteBatch spriteBatch = getRenderer();
        if (spriteBatch == null) {
            return null;
        }
        return spriteBatch.getShader();
    }

    public ShaderProgram getMultiTexShader() {
        return multiTexShader;
    }

    public void useDefaultShader() {
        TextureLoaderSystem texturePackingSystem = engine.getSystem(TextureLoaderSystem.class);
        if (texturePackingSystem == null) {
            return;
        }
        texturePackingSystem.getSpriteBatch().setShader(defaultShader);
    }

    /**
     * Installs the alpha program on the batch, then sets its u_alpha uniform to the given value.
     */
    public void applyAlphaShader(float alpha) {
        TextureLoaderSystem texturePackingSystem = engine.getSystem(TextureLoaderSystem.class);
        if (texturePackingSystem == null) {
            return;
        }
        texturePackingSystem.getSpriteBatch().setShader(alphaShader);
        alphaShader.setUniformf("u_alpha", alpha);
    }

    /**
     * The multi-texture shader must be on the batch before the uniform and texture helpers run,
     * because they target the batch's current shader. A missing texture or renderer returns early
     * with the shader unchanged.
     */
    public void renderPixelGrid(float alpha) {
        GridTextureSystem gridTextureSystem = engine.getSystem(GridTextureSystem.class);
        if (gridTextureSystem.getPixelTexture() == null) {
            return;
        }

        GridSettings gridSettings = engine.getSystem(ViewportSystem.class);
        TextureLoaderSystem texturePackingSystem = engine.getSystem(TextureLoaderSystem.class);
        PalettePreviewSystem palettePreviewSystem = engine.getSystem(PalettePreviewSystem.class);

        Texture pixelTexture = gridTextureSystem.getPixelTexture();
        Texture maskTexture = gridTextureSystem.getMaskTexture();
        if (pixelTexture == null) {
            return;
        }

        if (maskTexture == null) {
            return;
        }

        Valtanex valtanex = project.getValtanex();

        // Reads the multi-texture shader from the engine's registered instance of this system.
        DoneColorRenderSystem tileColorRenderSystem = engine.getSystem(DoneColorRenderSystem.class);
        ShaderProgram multiTexShader = tileColorRenderSystem.getMultiTexShader();
        SpriteBatch renderer = getRenderer();
        if (renderer == null) {
            return;
        }
        renderer.setShader(multiTexShader);
        // The done colour is hidden when pixelState is not zoomable. Undone cells follow
        // undoneAlpha only when the valtanex shows the grid drawer; otherwise they are fully
        // opaque.
        setShaderFloat("u_done_color_alpha", !pixelState.isZoomable() ? 0f : alpha);
        // For example, undoneAlpha 0.3 with the drawer shown gives 0.3; with the drawer hidden it
        // gives 1.
        setShaderFloat("u_undone_alpha", valtanex.showPixelGridDrawer() ? undoneAlpha : 1f);

        BeadsMapCameraSystem beadsMapCameraSystem = engine.getSystem(BeadsMapCameraSystem.class);
        // Zoom falls back to 1 when no camera system is registered.
        float zoom = beadsMapCameraSystem != null ? beadsMapCameraSystem.getZoomProgress() : 1f;
        setShaderFloat("u_zoom", zoom);

        bindTexture(texturePackingSystem.getFirstTexture(), "u_texture_mask_done", 2);
        bindTexture(texturePackingSystem.getSecondTexture(), "u_texture_mask_undone", 3);
        multiTexShader.setUniformi("u_image_size", gridSettings.getMaxX(), gridSettings.getMaxY());
        multiTexShader.setUniformf("u_color_done", doneColor);
        bindTexture(palettePreviewSystem.getPrimaryTexture(), "u_texture_palette", 4);
        bindTexture(palettePreviewSystem.getSecondaryTexture(), "u_texture_visibility", 5);
        // Unit 0 is bound last, which leaves texture unit 0 active for the batch's own texture
        // binds.
        bindTexture(pixelTexture, "u_texture_status", 1);
        bindTexture(maskTexture, "u_texture", 0);
    }

    @Override
    public void setZoom(float zoom) {
        ZoomListenerDefaults.setZoom(this, zoom);
    }

    @Override
    public void setScale(float undoneAlpha) {
        AppLogger.logFor(this, "set undone alpha to <%.2f>", undoneAlpha);
        this.undoneAlpha = undoneAlpha;
        scheduleUpdate();
    }

    @Override
    public void dispose() {
        if (multiTexShader != null) {
            multiTexShader.dispose();
        }
        if (defaultShader != null) {
            defaultShader.dispose();
        }
        if (alphaShader != null) {
            alphaShader.dispose();
        }
    }

    @Override
    public boolean isContinuous() {
        return false;
    }

    @Override
    public void reset() {
        ZoomListenerDefaults.reset(this);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // This global flag makes libGDX throw when a uniform that a program lacks is set, and it
        // affects every shader program.
        ShaderProgram.pedantic = true;
        multiTexShader = new ShaderSource("multi_tex").compile();
        defaultShader = new ShaderSource("default").compile();
        alphaShader = new ShaderSource("default", "default_alpha").compile();

        // Color.valueOf parses a hex string such as "ff0000" or "ff0000ff".
        doneColor = Color.valueOf(pixelState.getFillColor());
    }
}
