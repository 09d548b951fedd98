/*
 * Turns image pixels into a small palette, and maps pixels back onto chosen palette colors.
 * quantizeImage shrinks the image so its longer side is at most 150 pixels, buckets the pixels by
 * posterized value and yields one ColorCount per bucket. computePalette then calls reduceToCount
 * several times. reduceToCount searches for a merge threshold for the greedy clusterColors until
 * the requested count is reached, and the result is emitted through an RxJava Observable.
 * mapPixels and assignIndices work in the other direction: they rewrite pixels to palette colors,
 * count each color in a PaletteIndex map and number those entries in sorted order.
 */
package palette;

import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.logic.bitmap.ColorUtil;
import com.draveno.wooltasia.logic.entity.ViewColor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import app.project.SchedulerProvider;

import color.ColorAverager;
import color.ColorChannels;
import color.ColorCluster;
import color.ColorCount;
import color.ColorValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * declares builder for
 * image analysis creates
 * palette
 *
 */
public abstract class PaletteBuilder {

    /**
     * work buffer
     */
    private static float[] workBufferA = new float[3];

    /**
     * work buffer
     */
    private static float[] workBufferB = new float[3];

    /**
     * clusterColors
     *
     * @param ccs
     * @param maxDifference
     * @return
     */
    private static List clusterColors(List ccs, float maxDifference) {

        // Compared with ColorCluster.distanceSq, so the threshold is squared once up front; its
        // sign is lost here, which is why reduceToCount can step it below zero.
        float maxDifferenceSq = maxDifference * maxDifference;

        List pool = new ArrayList();

        // An empty input yields an empty list instead of failing on get(0) below.
        if (ccs.size() == 0) {
            return new ArrayList();
        }

        // Single greedy pass: the first entry seeds a cluster, and each later entry joins the
        // nearest cluster within range or starts its own, so the result depends on input order.
        pool.add(new ColorCluster((ColorCount) ccs.get(0)));

        for (ColorCount cc : (List<ColorCount>) ccs.subList(1, ccs.size())) {

            // find best
            ColorCluster bestFound = null;
            float bestFoundDelta = 0;

            for (ColorCluster c : (List<ColorCluster>) pool) {
                float deltaE = c.distanceSq(cc.getColor());
                if (deltaE <= maxDifferenceSq) {
                    // The strict comparison keeps the earliest cluster on ties; with a zero
                    // threshold only colors at distance 0 from a cluster join it.
                    if (bestFound == null || bestFoundDelta > deltaE) {
                        bestFound = c;
                        bestFoundDelta = deltaE;
                    }
                }
            }

            // add to found cluster
            if (bestFound == null) {
                pool.add(new ColorCluster(cc));
            } else {
                bestFound.add(cc);
            }
        }
        // One output entry per cluster formed.
        return toColorList(pool);
    }

    /**
     * @param ccs
     * @return
     */
    private static List reduceToCount(List ccs, int targetCount) {

        // early exiting list if target size <= colorcount
        if (ccs.size() <= targetCount) {
            // When the list already fits, the list passed in is returned as is.
            return ccs;
        }

        // start eval
        float threshold = 0;
        // A zero threshold merges only colors at distance 0, which gives the baseline count.
        List reduced = clusterColors(ccs, threshold);

        // early exiting list if target count reduction condition applies
        if(reduced.size() == targetCount) {
            return reduced;
        }

        // prepare variables
        boolean mode = reduced.size() > targetCount;
        // Initial step of the threshold search; it halves each time the cluster count crosses
        // targetCount.
        float delta = 195075; // maxvalue
        int i = 0;
        System.out.println("palette start iteration");

        // Bisection: too many clusters pushes threshold further below zero and too few pulls it
        // back, and since clusterColors squares it, a larger magnitude merges more. Example with
        // target 32: threshold 0 gives 50 clusters, so threshold moves to -195075; if that gives 1
        // cluster, the step halves and threshold becomes -97537.5.
        while (reduced.size() != targetCount) {

            // compute
            reduced = clusterColors(ccs, threshold);

            // attempt 1/2 more or less iteration step
            // if condition changes
            if(mode != (reduced.size() > targetCount)) {

                // make half step
                delta *= 0.5f;

                // change step mode
                mode = reduced.size() > targetCount;
            }

            // calculate
            threshold = threshold + (reduced.size() > targetCount ? (-delta) : delta);

            // early stop
            i++;
            // After 100 passes the last clustering is returned, even if its size differs from
            // targetCount.
            if(i == 100) {
                System.out.println("palette stop iteration at 200 maximum");
                break;
            }
        }
        return reduced;
    }

    /**
     * quantize image data
     *
     * @param data
     * @param w
     * @param h
     */
    static List quantizeImage(int[] data, int w, int h) {

        // Cap on the longer side of the sampled copy; smaller images keep their size.
        final int maxDimension = 150;

        // check initial scale
        final int maxSize = Math.min(maxDimension, Math.max(w, h));

        // generate smoothed input data
        float ratio = (float) h / w;
        // Keeps the aspect ratio with the longer side at maxSize: 600x300 gives ratio 0.5 and a
        // 150x75 copy, while 100x200 gives 75x150.
        int[] sdata = ColorUtil.resizeBilinear(
                data,
                w,
                h,
                ratio < 1 ? maxSize : (int) (maxSize / ratio),
                ratio < 1 ? (int) (maxSize * ratio) : maxSize);

        // Each channel is floored to 0, 64, 128 or 192, so pixels fall into at most 64 buckets per
        // alpha value; for example 200 becomes 192 and 63 becomes 0.
        int[] pdata = PaletteBuilder.posterize(sdata, 64);

        // generate color counts map
        Map ccs = new HashMap();

        // progress in percent (unused)
        int ep = 0;

        // pdata and sdata share indices: the posterized value picks the bucket, and the smoothed
        // color is what that bucket's ColorAverager accumulates.
        for (int i = 0; i < pdata.length; i++) {

            // handle empty results
            if (!ccs.containsKey(pdata[i])) {
                ccs.put(pdata[i], new ColorAverager(sdata[i]));
            } else {
                ((ColorAverager) ccs.get(pdata[i])).addColor(sdata[i]);
            }

            // progress every 25th pixel
            if (i % 25 == 0) {
                ep = ((i / w) * 100) / Math.max(1, h - 1);
            }
        }

        List avgs = new ArrayList(ccs.values());
        Collections.sort(avgs);

        // created counts per color
        List intCounts = new ArrayList();

        for (int i = 0; i < avgs.size(); i++) {
            final int dominantColor = ((ColorAverager) avgs.get(i)).dominantColor();
            final int dominantCount = ((ColorAverager) avgs.get(i)).dominantCount();

            intCounts.add(new ColorCount(dominantColor, dominantCount));
        }

        // The final order follows ColorCount's ordering, and clusterColors seeds its clusters in
        // this order.
        Collections.sort(intCounts);
        return intCounts;
    }

    /**
     * method fills index list using map object
     *
     * @param indexMap
     */
    static List assignIndices(Map indexMap) {

        // The list holds the same PaletteIndex objects as the map, so the colorIndex set below is
        // also visible through the map, which PaletteHolder.applyTo reads afterwards.
        List indexArray = new ArrayList(indexMap.values());
        Collections.sort(indexArray);

        int count = 0;
        // Indices run from 0 to n-1 in sorted order.
        for (PaletteIndex index : (List<PaletteIndex>) indexArray) {
            index.setColorIndex(count);
            count++;
        }

        return indexArray;
    }

    /**
     * compute palette
     *
     * @param colorSource
     * @param listSubscriber
     */
    private static void computePalette(ColorSource colorSource, ObservableEmitter listSubscriber) {

        // getColors runs when the Observable is subscribed, so for PixelColorSource the
        // quantization also runs on the background scheduler.
        final List colors = colorSource.getColors();
        final int targetCount = colorSource.getTargetCount();
        final int maxIteration = 100;
        // The first pass aims at two fewer than min(80, size).
        final int maxColors = Math.min(80, colors.size());

        int avgColors = maxColors - 2;
        int iterations = 0;
        List colorsList = PaletteBuilder.reduceToCount(colors, avgColors);

        // Each further pass lowers the goal by two, never below targetCount, and reclusters the
        // previous result. Example: 120 colors with target 32 start at 78, then go 76, 74, down to
        // 32, which is 23 more passes if each pass hits its goal.
        while (colorsList.size() > targetCount && iterations < maxIteration) {
            avgColors -= 2;
            avgColors = Math.max(targetCount, avgColors);

            colorsList = PaletteBuilder.reduceToCount(colorsList, avgColors);
            iterations++;
        }

        // transform colorsList
        List paletteColors = toPaletteColors(colorsList);

        // emit new ColorListSource
        listSubscriber.onNext(new SimpleColorListSource(paletteColors));
        // Emits exactly one SimpleColorListSource, then completes.
        listSubscriber.onComplete();
    }

    /**
     * compute palette in background
     *
     * @param colorSource
     * @return
     */
    public static Observable computePaletteAsync(final ColorSource colorSource) {

        // Cold Observable: every subscription runs computePalette anew, and an exception thrown
        // inside reaches the subscriber through onError.
        Observable rxc = Observable.create(
                paletteSub -> {
                    PaletteBuilder.computePalette(colorSource, paletteSub);
                });

        // The whole computation, including the source's getColors call, runs on the scheduler from
        // SchedulerProvider.background().
        rxc = rxc.subscribeOn(SchedulerProvider.background());
        return rxc;
    }

    /**
     * maps pixels to palette colors and counts palette indices
     *
     * @param data
     * @param selectableMap
     * @param indexMap
     */
    static void mapPixels(int[] data, Map selectableMap, Map indexMap) {

        PaletteIndex paletteIndex = null;

        ViewColor si = null;

        for (int i = 0; i < data.length; i++) {

            // The first lookup forces alpha to opaque, matching how PaletteHolder keys intToColor;
            // the raw value is the fallback. A pixel found under neither key leaves si null, and
            // the next call throws.
            si = (ViewColor) selectableMap.get(data[i] | 0xff000000);

            if (si == null) {
                si = (ViewColor) selectableMap.get(data[i]);
            }

            int intValue = si.getColorInt();

            // Rewrites the caller's array in place, so the image's pixels become palette colors.
            data[i] = intValue;

            // Counts are keyed by the mapped color int, so several pixel values mapped to one
            // palette color share one PaletteIndex.
            paletteIndex = (PaletteIndex) indexMap.get(intValue);

            if (paletteIndex != null) {
                paletteIndex.incrementAmount();
                // The relative share is recomputed against this array's pixel total on every hit.
                paletteIndex.updateRelativeAmount(data.length);
            } else {
                paletteIndex = new PaletteIndex();
                paletteIndex.setAmountTotal(1);
                paletteIndex.updateRelativeAmount(data.length);
                paletteIndex.setColorId(si.getColorId());
                indexMap.put(intValue, paletteIndex);
            }
        }
    }

    /**
     * posterize image to given step size
     *
     * @param data
     * @return
     */
    private static int[] posterize(int[] data, int levels) {

        int[] dt = new int[data.length];

        for (int i = 0; i < data.length; i++) {

            // Alpha is copied unchanged; integer division floors each color channel to a multiple
            // of levels.
            int alpha = ColorChannels.alpha(data[i]);
            int red = (ColorChannels.red(data[i])
                    / levels) * levels;
            int green = (ColorChannels.green(data[i]) / levels) * levels;
            int blue = (ColorChannels.blue(data[i]) / levels) * levels;


            dt[i] = ColorChannels.argb(alpha, red, green, blue);
        }
        return dt;
    }

    /**
     * convert to list of int colors
     *
     * @param cls
     * @return
     */
    private static List toColorList(List cls) {

        List values = new ArrayList();

        for (ColorCluster _cl : (List<ColorCluster>) cls) {

            // The cluster's three channel values give the color, and its member count becomes the
            // count.
            final int value = ColorChannels.fromChannels(_cl.firstChannel(), _cl.secondChannel(), _cl.thirdChannel());
            final int count = _cl.getCount();
            values.add(new ColorCount(value, count));
        }

        return values;
    }

    /**
     * convert to list of palette colors
     *
     * @param cclrs
     * @return
     */
    private static List toPaletteColors(List cclrs) {

        List values = new ArrayList();

        for (ColorCount cclr : (List<ColorCount>) cclrs) {
            // Counts are dropped; only each entry's color reaches the emitted palette.
            values.add(new ColorValue(cclr.getColor()));
        }

        return values;
    }
}
