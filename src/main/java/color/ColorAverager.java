/*
 * Tallies added colours per distinct value and summarizes the most frequent half of them.
 * dominantColor and dominantCount both sort the ColorCount entries most frequent first and use the
 * top max(1, distinct/2) of them. Averagers themselves sort by pixel total, largest first.
 */
package color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

// Used to store a set of colors and compute the average color
public class ColorAverager implements Comparable {
    private long redSum = 0;
    private long greenSum = 0;
    private long blueSum = 0;

    private int pixelCount = 0;

    private HashMap colorCounts = new HashMap();

    public ColorAverager(final int col) {
        addColor(col);
    }

    private int averageDominant(int maxColorAverage) {
        ArrayList sortedColors= new ArrayList(colorCounts.values());

        Collections.sort(sortedColors);

        // A negative limit means no cap, but the loop still stops at half the distinct colours, so
        // -1 over 6 colours averages the top 3.
        if(maxColorAverage < 0) {
            maxColorAverage = sortedColors.size();
        }

        long redSum = 0;
        long greenSum = 0;
        long blueSum = 0;
        int pixelSum = 0;

        for(int i = 0; i < Math.max(1, (Math.min(maxColorAverage, sortedColors.size()/2))); ++i) {
            int count = ((ColorCount) sortedColors.get(i)).getCount();
            int color = ((ColorCount) sortedColors.get(i)).getColor();

            redSum += ColorChannels.red(color) * count;
            greenSum += ColorChannels.green(color) * count;
            blueSum += ColorChannels.blue(color) * count;

            pixelSum += count;
        }

        // Gives the count-weighted mean per channel, truncated. Red 200 seen 3 times and red 100
        // seen once give (600+100)/4 = 175. The constructor always adds one colour, so pixelSum is
        // never 0.
        return ColorChannels.rgb((int) (redSum/(long) pixelSum), (int) (greenSum/(long) pixelSum), (int) (blueSum/(long) pixelSum));
    }

    public void addColor(final int col) {
        redSum += ColorChannels.red(col);
        greenSum += ColorChannels.green(col);
        blueSum += ColorChannels.blue(col);
        pixelCount += 1;

        if(!colorCounts.containsKey(col)) {
            colorCounts.put(col, new ColorCount(col, 1));
        } else {
            ((ColorCount) colorCounts.get(col)).increment(1);
        }
    }

    public int compareByTotal(ColorAverager other) {
        // Orders by pixel count, descending, so a sorted list puts the largest averager first.
        return other.pixelCount - pixelCount;
    }

    @Override
    public int compareTo(Object o) {
        return compareByTotal((ColorAverager) o);
    }

    public int dominantCount() {
        ArrayList sortedColors = new ArrayList(colorCounts.values());

        Collections.sort(sortedColors);

        int count = 0;

        // Sums the top half of the distinct colours, but at least one. Counts 5, 3, 2, 1 give 5+3
        // = 8, and a single colour gives its own count.
        for(int i = 0; i < Math.max(1, sortedColors.size() / 2); ++i) {
            count += ((ColorCount) sortedColors.get(i)).getCount();
        }

        return count;
    }

    public int dominantColor() {
        return averageDominant(-1);
    }

}
