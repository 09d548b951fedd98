/*
 * Loads the textures that other systems in this package read, through an AssetManager, and builds
 * the atlas regions and helper objects derived from them. The constructor prepares the fixed
 * descriptors, and addedToEngine adds the descriptors for paths from StyleConfig, then queues all
 * loads. Each update advances loading and, in a fixed order, finalizes at most one newly loaded
 * asset by setting its filters, wrap and derived regions. isContinuous keeps rendering continuous
 * until loading and finalizing are both done, and dispose releases the manager, the batch and the
 * two generated textures.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.draveno.wooltasia.common.context.AppContext;

import app.graphics.TexturePatch;
import app.log.AppLogger;
import assets.AssetDescriptors;
import color.ColorChannels;
import shader.PrefixedFileResolver;
import style.StyleConfig;

import java.nio.IntBuffer;

public class TextureLoaderSystem extends BaseSystem
    implements Disposable {
    /**
     * One shared parameter object, so every descriptor created with it gets mipmaps and RGBA4444;
     * the transparent background descriptor is created without it.
     */
    private final TextureLoader.TextureParameter textureParams = new TextureLoader.TextureParameter();
    private AssetDescriptor transparentBgAsset;
    private AssetDescriptor symbolsAsset;
    private AssetDescriptor arrowAsset;
    private AssetDescriptor blankVAsset;
    private AssetDescriptor blankHAsset;
    private AssetDescriptor firstAsset;
    private AssetDescriptor secondAsset;
    private AssetDescriptor mipAsset;
    private AssetDescriptor extraAsset;
    private AssetDescriptor uiAsset;
    private TextureRegion[] symbolRegions;
    private TextureRegion[] uiRegions;
    private Texture bgTexture;
    private Texture mipTexture;
    private Texture firstTexture;
    private Texture secondTexture;
    private Texture extraTexture;
    private Texture uiTexture;
    private Texture whiteTexture;
    private Texture blankHTexture;
    private Texture blankVTexture;
    private Texture blackTexture;
    private TexturePatch ninePatch;
    private TextureRegion arrowRegion;
    private Texture symbolTexture;
    private boolean symbolsReady;
    private boolean allLoaded;
    private AssetManager assetManager;
    private SpriteBatch spriteBatch;
    private StyleConfig config;
    public TextureLoaderSystem(AppContext context, StyleConfig config) {
        super(context);
        textureParams.genMipMaps = true;
        textureParams.format = Pixmap.Format.RGBA4444;
        transparentBgAsset = AssetDescriptors.create("transparent_bg.png");
        // Stays null until addedToEngine, which needs config to choose the path.
        symbolsAsset = null;
        arrowAsset = AssetDescriptors.createWithParameters("ic_arrow.png", textureParams);
        uiAsset = AssetDescriptors.createWithParameters("ui.png", textureParams);
        blankVAsset = AssetDescriptors.createWithParameters("blank_v.png", textureParams);
        blankHAsset = AssetDescriptors.createWithParameters("blank_h.png", textureParams);
        mipAsset = null;
        extraAsset = null;
        firstAsset = null;
        secondAsset = null;
        // Holds one region per cell of an 8x8 grid, filled by buildSymbolRegions.
        symbolRegions = new TextureRegion[64];
        // Holds one region per cell of a 4x4 grid, filled by buildUiRegions.
        uiRegions = new TextureRegion[16];
        bgTexture = null;
        mipTexture = null;
        firstTexture = null;
        secondTexture = null;
        extraTexture = null;
        uiTexture = null;
        whiteTexture = null;
        blankHTexture = null;
        blankVTexture = null;
        blackTexture = null;
        ninePatch = null;
        arrowRegion = null;
        symbolTexture = null;
        symbolsReady = false;
        allLoaded = false;
        assetManager = new AssetManager(new PrefixedFileResolver());
        spriteBatch = new SpriteBatch();
        this.config = config;
    }

    /**
     * Index i takes column i / 8 and row i % 8 in UV units of 1/8, so consecutive indices go down
     * a column. For example, index 10 gives x = 1, y = 2, so u runs from 0.125 to 0.25 and v from
     * 0.25 to 0.375.
     */
    private void buildSymbolRegions() {
        if (symbolTexture == null) {
            throw new RuntimeException("Symbol texture not loaded!");
        }

        int row = 0;

        // 8x8 grid of symbols addressed by UV coordinates
        while (true) {
            if (row >= symbolRegions.length) {
                return;
            }

            int x = row / 8;
            int y = row % 8;
            symbolRegions[row] = new TextureRegion(symbolTexture,
                x / 8.0F, y / 8.0F, (x + 1) / 8.0F, (y + 1) / 8.0F);
            row++;
        }
    }

    /**
     * Uses pixel coordinates, so all 16 tiles fit only in a texture of at least 512x512; for
     * example, index 5 gives x = 1, y = 1 and a tile at (128, 128).
     */
    private void buildUiRegions() {
        if (uiTexture == null) {
            throw new RuntimeException("ui texture not loaded!");
        }

        int row = 0;

        // 4x4 grid of 128px ui tiles
        while (true) {
            if (row >= uiRegions.length) {
                return;
            }

            int x = row / 4;
            int y = row % 4;
            uiRegions[row] = new TextureRegion(uiTexture,
                x * 128, y * 128, 128, 128);
            row++;
        }
    }

    /**
     * True only when the field is still null, a descriptor exists and assetManager.isLoaded(...) accepts
     * it. A null descriptor, such as an unconfigured optional path, is never pending, so its field
     * stays null.
     */
    private boolean isPendingLoad(AssetDescriptor asset, Object current) {
        return current == null && asset != null && assetManager.isLoaded(asset.fileName);
    }

    public TextureRegion getArrowRegion() {
        return arrowRegion;
    }

    Texture getBgTexture() {
        return bgTexture;
    }

    public SpriteBatch getSpriteBatch() {
        return spriteBatch;
    }

    public Texture getWhiteTexture() {
        return whiteTexture;
    }

    public Texture getBlankHTexture() {
        return blankHTexture;
    }

    public Texture getBlankVTexture() {
        return blankVTexture;
    }

    public TexturePatch getNinePatch() {
        return ninePatch;
    }

    Texture getMipTexture() {
        return mipTexture;
    }

    /**
     * Falls back to the generated white texture, which itself is null until the first update has
     * run.
     */
    Texture getFirstTexture() {
        if (firstTexture != null) {
            return firstTexture;
        } else {
            return whiteTexture;
        }
    }

    Texture getSecondTexture() {
        if (secondTexture != null) {
            return secondTexture;
        } else
        {
            return whiteTexture;
        }
    }

    /**
     * Valid indices are 0 to 63; others throw from the array access.
     */
    TextureRegion getSymbolRegion(int index) {
        if (symbolTexture == null) {
            throw new RuntimeException("Symbol texture not loaded!");
        }

        return symbolRegions[index];
    }

    /**
     * Valid indices are 0 to 15; others throw from the array access.
     */
    public TextureRegion getUiRegion(int index) {
        if (uiTexture == null) {
            throw new RuntimeException("ui texture not loaded!");
        }

        return uiRegions[index];
    }

    public boolean isUiLoaded() {
        return uiTexture != null;
    }

    boolean isSymbolLoaded() {
        return symbolTexture != null;
    }

    @Override
    public void dispose() {
        // Disposing the AssetManager disposes every texture it loaded; only the two pixmap-built
        // textures need explicit disposal.
        assetManager.dispose();
        spriteBatch.dispose();
        if (whiteTexture != null) {
            whiteTexture.dispose();
            whiteTexture = null;
        }
        if (blackTexture != null) {
            blackTexture.dispose();
            blackTexture = null;
        }
    }

    @Override
    public boolean isContinuous() {
        // Stays true while loading or finalizing is unfinished, so frames keep rendering until
        // every asset has been picked up.
        return symbolsReady && allLoaded ? false : true;
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // Only the first int of the buffer is read, and the value is only logged.
        IntBuffer intBuffer = BufferUtils.newIntBuffer(16);
        // 3379 = GL_MAX_TEXTURE_SIZE
        Gdx.gl.glGetIntegerv(3379, intBuffer);
        int maxSize = intBuffer.get();
        AppLogger.logDebug("max texture size: %d", Integer.valueOf(maxSize));
        // Falls back to symbols.png when the style sets no path, so the symbols descriptor is
        // never null after this line.
        symbolsAsset = AssetDescriptors.createWithParameters(config.getSymbolsTexturePath() != null ? config.getSymbolsTexturePath() : "symbols.png", textureParams);
        if (config.getMipTexturePath() != null) {
            mipAsset = AssetDescriptors.createWithParameters(config.getMipTexturePath(), textureParams);
        }
        if (config.getFirstTexturePath() != null) {
            firstAsset = AssetDescriptors.createWithParameters(config.getFirstTexturePath(), textureParams);
        }
        if (config.getSecondTexturePath() != null) {
            secondAsset = AssetDescriptors.createWithParameters(config.getSecondTexturePath(), textureParams);
        }
        if (config.getExtraTexturePath() != null) {
            extraAsset = AssetDescriptors.createWithParameters(config.getExtraTexturePath(), textureParams);
        }
        // These calls only queue the loads; the actual loading happens in the assetManager.update
        // calls made by update.
        assetManager.load(transparentBgAsset);
        assetManager.load(arrowAsset);
        assetManager.load(uiAsset);
        assetManager.load(blankHAsset);
        assetManager.load(blankVAsset);
        if (symbolsAsset != null) {
            assetManager.load(symbolsAsset);
        }
        if (mipAsset != null) {
            assetManager.load(mipAsset);
        }
        if (firstAsset != null) {
            assetManager.load(firstAsset);
        }
        if (secondAsset != null) {
            assetManager.load(secondAsset);
        }
        if (extraAsset != null) {
            assetManager.load(extraAsset);
        }
    }

    @Override
    public void update(float timeDelta) {
        // Loads for about 6 ms per frame and returns true only when the whole queue has finished,
        // so despite its name the flag tracks every asset, not only symbols.
        symbolsReady = assetManager.update(6);
        // Created lazily here, not in the constructor, and only once, because the field stays set
        // until dispose.
        if (whiteTexture == null) {
            Pixmap whitePixMap = new Pixmap(2, 2, Pixmap.Format.RGBA4444);
            whitePixMap.setBlending(Pixmap.Blending.None);
            whitePixMap.setColor(ColorChannels.packRgba(255, 255, 255, 255));
            whitePixMap.fill();
            whiteTexture = new Texture(whitePixMap);
            whitePixMap.dispose();
        }
        if (blackTexture == null) {
            Pixmap blackPixMap = new Pixmap(2, 2, Pixmap.Format.RGBA4444);
            blackPixMap.setBlending(Pixmap.Blending.None);
            blackPixMap.setColor(ColorChannels.packRgba(0, 0, 0, 0));
            blackPixMap.fill();
            blackTexture = new Texture(blackPixMap);
            blackPixMap.dispose();
        }
        // Each branch returns after one asset, so finalizing spreads over frames. With only the
        // six fixed assets and loading already done, frames 1 to 6 pick up blankH, blankV, bg,
        // symbols, arrow and ui, and frame 7 sets allLoaded.
        if (isPendingLoad(blankHAsset, blankHTexture)) {
            blankHTexture = (Texture) assetManager.get(blankHAsset);
            blankHTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            return;
        }
        if (isPendingLoad(blankVAsset, blankVTexture)) {
            blankVTexture = (Texture) assetManager.get(blankVAsset);
            blankVTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            return;
        }
        if (isPendingLoad(transparentBgAsset, bgTexture)) {
            bgTexture = (Texture) assetManager.get(transparentBgAsset);
            bgTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            return;
        }
        if (isPendingLoad(symbolsAsset, symbolTexture)) {
            // Smooth symbols get mipmapped linear filtering, and otherwise nearest filtering keeps
            // cell edges sharp.
            boolean hasMipMaps = config.isSmoothSymbols();
            symbolTexture = (Texture) assetManager.get(symbolsAsset);
            symbolTexture.setFilter(hasMipMaps ? Texture.TextureFilter.MipMapLinearNearest : Texture.TextureFilter.MipMapNearestNearest,
                hasMipMaps ? Texture.TextureFilter.Linear : Texture.TextureFilter.Nearest);
            symbolTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            // Must follow the assignment, because buildSymbolRegions throws while symbolTexture is
            // null.
            buildSymbolRegions();
            return;
        }
        // arrowRegion serves as the loaded marker here, since no Texture field is kept for the
        // arrow.
        if (isPendingLoad(arrowAsset, arrowRegion)) {
            arrowRegion = new TextureRegion((Texture) assetManager.get(arrowAsset));
            return;
        }
        if (isPendingLoad(mipAsset, mipTexture)) {
            mipTexture = (Texture) assetManager.get(mipAsset);
            mipTexture.setFilter(Texture.TextureFilter.MipMapNearestLinear,
                Texture.TextureFilter.Linear);
            mipTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            // ninePatch is built only from mipTexture, so it stays null when the style sets no mip
            // path.
            ninePatch = new TexturePatch(mipTexture, 0.25F, 0.25F, 0.25F, 0.25F);
            return;
        }
        if (isPendingLoad(firstAsset, firstTexture)) {
            firstTexture = (Texture) assetManager.get(firstAsset);
            firstTexture.setFilter(Texture.TextureFilter.MipMapNearestLinear, Texture.TextureFilter.Linear);
            firstTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            return;
        }
        if (isPendingLoad(secondAsset, secondTexture)) {
            secondTexture = (Texture) assetManager.get(secondAsset);
            secondTexture.setFilter(Texture.TextureFilter.MipMapNearestNearest, Texture.TextureFilter.Nearest);
            secondTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            return;
        }
        if (isPendingLoad(extraAsset, extraTexture)) {
            extraTexture = (Texture) assetManager.get(extraAsset);
            extraTexture.setFilter(Texture.TextureFilter.MipMapNearestLinear, Texture.TextureFilter.Linear);
            extraTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            return;
        }
        if (isPendingLoad(uiAsset, uiTexture)) {
            uiTexture = (Texture) assetManager.get(uiAsset);
            uiTexture.setFilter(Texture.TextureFilter.MipMapNearestNearest, Texture.TextureFilter.Nearest);
            // allLoaded is not set on this frame. It is set on a later frame where no branch finds
            // a ready, unset asset and assetManager has finished loading.
            buildUiRegions();
        } else {
            // Reached only when no branch found a loaded asset still unset; an asset still loading
            // is not pending yet, and symbolsReady is then false, so allLoaded stays false.
            allLoaded = symbolsReady;
        }
    }
}
