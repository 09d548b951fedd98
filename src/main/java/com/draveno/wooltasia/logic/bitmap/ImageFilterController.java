/*
 * Turns raw pixels into a dithered, palette-indexed result and holds the filter settings that
 * drive it. processImage picks a filter from the project type and palette label, runs it on a
 * background scheduler, and passes each output first to the palette holder's consumer and then to
 * applyIndexMap, which fills the index bytes of IndexedImage outputs. Setting a filter value or
 * the strength pushes an event onto the shared changes subject. publishResult pushes palette
 * colors to whoever holds the current result subject.
 */
package com.draveno.wooltasia.logic.bitmap;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.norsalin.NorsalinContract;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import events.FilterChangedEvent;
import events.FilterEvent;
import events.StrengthChangedEvent;

import callback.ValueConsumer;
import app.dither.BitmapFilter;
import app.dither.BufferedSierraDither;
import app.dither.PaletteMapper;
import app.dither.SierraDither;
import app.log.ListenerRegistry;
import palette.ColorSession;
import palette.PaletteHolder;
import palette.SimpleColorListSource;
import tiles.TileRenderer;
import app.project.SchedulerProvider;

public class ImageFilterController extends ListenerRegistry {
    private PublishSubject<Object> changes = PublishSubject.create();

    public ImageFilterController(AppContext appContext) {
        super(appContext);
    }

    public Observable processImage(PaletteHolder palettes, int[] bpx, int width, int height) {
        // With the palette enabled, pixels are reduced to gray by luminance, then stretched so
        // each channel spans 0..255; both steps return new arrays, so the caller's array is
        // untouched.
        if (palettes.getEnabled())
            bpx = ColorUtil.expandColors(ColorUtil.toGrayscale(bpx));

        Project pxt = ((NorsalinContract) wtContext.getService(NorsalinContract.class)).getProject();

        BitmapFilter dither;
        // Pixel-art projects always use palette mapping; otherwise the label "luminance" picks
        // plain Sierra dithering and any other label the buffered variant.
        switch (pxt.getValtanex()) {

            case PIXELART:
                dither = new PaletteMapper();
                break;
            default:
                switch (palettes.getLabel()) {
                    case "luminance":
                        dither = new SierraDither();
                        break;
                    default:
                        dither = new BufferedSierraDither();
                        break;
                }
                break;
        }

        // The palette holder's consumer sees each result before applyIndexMap writes its index
        // bytes.
        return dither.apply(bpx, width, palettes.getSelectedIndices(), strength)
                .subscribeOn(SchedulerProvider.background())
                .doOnNext(palettes.bitmapConsumer())
                .doOnNext(createCallback());
    }

    private ValueConsumer createCallback() {
        return data -> applyIndexMap((ImageData) data);
    }

    private static void applyIndexMap(ImageData data) {

        if (data instanceof IndexedImage) {
            IndexedImage image = (IndexedImage) data;

            // Maps pixel colors to palette indices
            Map<Integer, Integer> map = image.getIndexMap();
            int[] xpx = image.getPixels();

            // Two bytes per pixel; only the second of each pair gets the index and the first stays
            // zero. byteValue keeps the low eight bits, so index 200 is stored as -56 and reads
            // back as 200 with & 0xff.
            byte[] indexBytes = new byte[xpx.length * 2];

            for (int no = 0; no < xpx.length; no++) {
                int c = xpx[no];
                byte paletteIndex = map.get(c).byteValue();

                indexBytes[no * 2 + 1] = paletteIndex;
            }

            image.setIndexBytes(indexBytes);
        }
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    private int strength = 5;

    public int getStrength() {
        return strength;
    }

    public PublishSubject<Object> getChanges() {
        return changes;
    }

    public BehaviorSubject getResultSubject() {
        return resultSubject;
    }

    /**
     * BehaviorSubject replays the last published colors to each new subscriber.
     */
    private BehaviorSubject resultSubject = BehaviorSubject.create();

    public float getUnsharpMask() {
        return unsharpMask;
    }

    private float unsharpMask = 0;

    private float contrast = 1;
    private float brightness = 0;

    public void resetResultSubject() {
        // Subscribers of the previous subject get no further colors; they must fetch the new one
        // through getResultSubject.
        this.resultSubject = BehaviorSubject.create();
    }

    /**
     * Publishes the palette's colors and queues them for the tile renderer when it is busy.
     */
    public void publishResult(SimpleColorListSource selectedPalette) {
        this.resultSubject.onNext(selectedPalette.getColors());
        TileRenderer tileRenderer = (TileRenderer) wtContext.getService(TileRenderer.class);
        // When the renderer is idle the colors are only published, not queued.
        if (tileRenderer.isBusy())
            tileRenderer.queuePaletteTexture(selectedPalette.getColors());
    }

    private List<ImageData> items = new ArrayList<>();

    /**
     * An unknown name leaves every value unchanged but still emits a FilterChangedEvent.
     */
    public void setFilterValue(String filterName, float value) {
        switch (filterName) {
            case "contrast":
                contrast = value;
                break;
            case "brightness":
                brightness = value;
                break;
            case "unsharp_mask":
                unsharpMask = value;
        }
        getChanges().onNext(new FilterChangedEvent());
    }

    public void setStrength(int value) {
        // Clamped to 0..10: 14 becomes 10 and -3 becomes 0.
        strength = Math.max(0, Math.min(10, value));
        getChanges().onNext(new StrengthChangedEvent());
    }

    /**
     * The filter events among the changes; the norsalin view re-renders on each.
     */
    public Observable<FilterEvent> events() {
        return changes.ofType(FilterEvent.class);
    }

    /**
     * Dithers the pixels with the session's selected colours.
     */
    public Observable filter(ColorSession session, int[] pixels, int width, int height) {
        // The session must also be a PaletteHolder, or the cast throws ClassCastException.
        return processImage((PaletteHolder) session, pixels, width, height);
    }
}
