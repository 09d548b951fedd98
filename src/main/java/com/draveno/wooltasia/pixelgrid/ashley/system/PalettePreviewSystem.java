/*
 * Keeps two 256 by 1 textures for palette-driven rendering. The primary holds the palette colours
 * rotated by the current shift, and the secondary marks each entry opaque white or transparent by
 * its visibility bit. Shift values go through a BehaviorSubject. Once the system is in the engine,
 * each value, including the one replayed on subscription, rebuilds the palette data, pixmaps and
 * textures on the render thread through updatePalette. Float copies of the colours and visibility
 * are kept alongside, and the shifted-index helpers map raw grid values into the rotated palette.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.GridSettingsModel;

import app.editor.ZoomListener;
import editor.ZoomListenerDefaults;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;



import app.rx.DisposableUtils;

import rx.GdxSchedulers;

import color.ColorMath;

import java.util.Arrays;

import app.log.AppLogger;

public class PalettePreviewSystem extends InputSystem implements ZoomListener, com.badlogic.gdx.utils.Disposable {

    @Override
    public void setZoom(float zoom) {
        ZoomListenerDefaults.setZoom(this, zoom);
    }

    @Override
    public void setScale(float scale) {
        ZoomListenerDefaults.setScale(this, scale);
    }

    private final Project project;

    /**
     * Nearest filtering and edge clamping keep each texel a separate palette entry, with no mixing
     * of neighbours.
     */
    private final Texture primaryTexture, secondaryTexture;

    private volatile int[] paletteColors;
    private volatile int[] paletteVisibility;
    private volatile float[] paletteRgb, paletteAlpha;

    /**
     * Starts at 0; reset re-emits the current value to force a rebuild.
     */
    private final BehaviorSubject<Integer> shiftSubject =
            BehaviorSubject.createDefault(0);

    private Disposable shiftSubscription;

    private Pixmap primaryPixmap, secondaryPixmap;

    private GridTextureSystem gridTextureSystem;

    public PalettePreviewSystem(AppContext context, Project project) {
        super(context);

        this.project = project;

        primaryTexture = new Texture(256, 1, Pixmap.Format.RGBA8888);
        secondaryTexture = new Texture(256, 1, Pixmap.Format.RGBA8888);

        primaryTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        primaryTexture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        secondaryTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        secondaryTexture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        // pixmaps the palette textures are built from
        primaryPixmap = new Pixmap(256, 1, Pixmap.Format.RGBA8888);
        secondaryPixmap = new Pixmap(256, 1, Pixmap.Format.RGBA8888);

    }

    /**
     * Colour i goes to slot (i + shift) mod n, and adding n keeps a negative shift down to -n in
     * range. With n = 4 and shift 1, colour 3 lands in slot 0; shift -1 sends colour 0 to slot 3.
     * Alpha is forced to 1.
     */
    private float[] buildPaletteRgb(int paletteColorShift) {

        float[] rgba = new float[paletteColors.length*4];
        Color tmp;

        for (int i = 0; i < paletteColors.length; i++) {

            int shiftedIndex = (i + paletteColors.length + paletteColorShift) %
                    paletteColors.length;

            tmp = new Color();
            Color.rgba8888ToColor(tmp, paletteColors[i]);

            rgba[shiftedIndex*4] = tmp.r;
            rgba[shiftedIndex*4+1] = tmp.g;
            rgba[shiftedIndex*4+2] = tmp.b;
            rgba[shiftedIndex*4+3] = 1.0f;

        }

        return rgba;

    }

    private float[] buildVisibility() {

        float[] visibility = new float[paletteVisibility.length];

        for (int i = 0; i < visibility.length; i++) {
            // Only the lowest bit counts: 3 gives 1.0, and 2 gives 0.0.
            visibility[i] = (paletteVisibility[i] & 1) == 1 ? 1.0f : 0.0f;
        }

        AppLogger.logFor(this, "shader visibility <%s>", Arrays.toString(visibility));

        return visibility;
    }

    private Pixmap[] buildPixmaps(int paletteColorShift) {

        Color color;

        // Both pixmaps are cleared first so pixels past the palette length stay transparent.
        // Blending is switched off so drawPixel overwrites pixels instead of mixing with them.
        primaryPixmap.setColor(Color.CLEAR);
        primaryPixmap.fill();
        primaryPixmap.setBlending(Pixmap.Blending.None);

        secondaryPixmap.setColor(Color.CLEAR);
        secondaryPixmap.fill();
        secondaryPixmap.setBlending(Pixmap.Blending.None);

        color = new Color();
        int shiftedIndex;

        for (int i = 0; i < paletteColors.length; i++) {
            // Here pixel i reads colour (i + shift) mod n, the reverse direction of
            // buildPaletteRgb: with n = 4 and shift 1, pixel 3 shows colour 0.
            shiftedIndex = (paletteColors.length + i + paletteColorShift) %
                    paletteColors.length;

            Color.rgba8888ToColor(color, paletteColors[shiftedIndex]);

            primaryPixmap.setColor(color.r, color.g, color.b, 1.0f);
            primaryPixmap.drawPixel(i, 0);
        }

        secondaryPixmap.setColor(color.r, color.g, color.b, 1.0f);

        // The visibility array is indexed with the colour count as modulus, so it must be at least
        // as long as the colour array.
        for (int i = 0; i < paletteVisibility.length; i++) {
            shiftedIndex = (paletteColors.length + i + paletteColorShift) %
                    paletteColors.length;

            boolean visible = (paletteVisibility[shiftedIndex] & 1) == 1;

            secondaryPixmap.setColor(visible ? Color.WHITE :
                    Color.CLEAR);
            secondaryPixmap.drawPixel(i, 0);
        }

        return new Pixmap[] {
                primaryPixmap,
                secondaryPixmap
        };
    }

    private static void logError(Throwable throwable) {
        AppLogger.logThrowableFor(PalettePreviewSystem.class, throwable);
    }

    /**
     * Runs on the render thread because Texture.draw uploads to the GL context. The palette arrays
     * are replaced with new arrays each time, while the pixmaps are refilled in place.
     */
    private void updatePalette(int paletteShift) {

        GridSettingsModel settingsModel = context.getService(GridSettingsModel.class);

        // generate palette for rendering
        paletteColors = ColorMath.toRgbaArray(settingsModel.getGridSize(project));

        AppLogger.logFor(this, "update palette <%s>", Arrays.toString(paletteColors));

        paletteVisibility = settingsModel.getCellIndexes(project);

        paletteRgb = buildPaletteRgb(paletteShift);
        paletteAlpha = buildVisibility();

        Pixmap[] maps = buildPixmaps(paletteShift);

        primaryPixmap = maps[0];
        primaryTexture.draw(primaryPixmap, 0, 0);

        secondaryPixmap = maps[1];
        secondaryTexture.draw(secondaryPixmap, 0, 0);

    }

    public int[] getPaletteColors() {
        return paletteColors;
    }

    public Texture getPrimaryTexture() {
        return primaryTexture;
    }

    public float[] getPaletteAlpha() {
        return paletteAlpha;
    }

    /**
     * The GridTextureSystem is looked up once and cached. The shift comes straight from the
     * subject, so it can be ahead of a palette still being rebuilt on the render thread. With n =
     * 5, value 3 and shift 4: (3 + 5 + 4) mod 5 = 2. An empty palette makes the modulo throw
     * ArithmeticException.
     */
    public byte getShiftedIndex(int index) {
        if (gridTextureSystem == null) {
            gridTextureSystem = getEngine().getSystem(GridTextureSystem.class);
        }

        return (byte) ((gridTextureSystem.getDataAt(index) + paletteColors.length +
                shiftSubject.getValue()) % paletteColors.length);
    }

    /**
     * Applies the same mapping to the cell under a screen position. The result is cast to byte, so
     * values above 127 come out negative.
     */
    public byte getShiftedIndexAt(int screenX, int screenY) {

        GridTextureSystem gridTextureSystem = engine.getSystem(GridTextureSystem.class);

        int index = gridTextureSystem.getCellValue(screenX, screenY);

        return (byte) ((index + paletteColors.length + shiftSubject.getValue()) %
                paletteColors.length);
    }

    public Texture getSecondaryTexture() {
        return secondaryTexture;
    }

    public void setPaletteShift(int paletteShift) {
        AppLogger.logFor(this, "set palette shift %d", paletteShift);
        shiftSubject.onNext(paletteShift);
    }

    @Override
    public void dispose() {
        // Pixmaps are only disposed if not already disposed; the textures are disposed
        // unconditionally.
        if (!primaryPixmap.isDisposed()) {
            primaryPixmap.dispose();
        }

        if (!secondaryPixmap.isDisposed()) {
            secondaryPixmap.dispose();
        }

        primaryTexture.dispose();
        secondaryTexture.dispose();
    }

    @Override
    public void reset() {
        // force shift update
        shiftSubject.onNext(shiftSubject.getValue());
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);

        // observeOn moves palette rebuilds to the render thread. The subject replays its current
        // value, so the palette is built right after subscribing.
        shiftSubscription = shiftSubject.observeOn(GdxSchedulers.renderThread())
                .subscribe(this::updatePalette, PalettePreviewSystem::logError);
    }

    @Override
    public void removedFromEngine(Engine engine) {
        super.removedFromEngine(engine);

        // Stops palette rebuilds once the system leaves the engine.
        DisposableUtils.dispose(shiftSubscription);
    }

}
