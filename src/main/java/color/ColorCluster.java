package color;

/**
 * Colours merged by the palette builder. The channels are the count-weighted means of every
 * ColorCount added, so a cluster of 3x red and 1x black sits at 3/4 red.
 */
public class ColorCluster {
    private long redSum;
    private long greenSum;
    private long blueSum;
    private int count;

    public ColorCluster(ColorCount colorCount) {
        add(colorCount);
    }

    public void add(ColorCount colorCount) {
        int color = colorCount.getColor();
        int weight = colorCount.getCount();
        redSum += (long) ColorChannels.red(color) * weight;
        greenSum += (long) ColorChannels.green(color) * weight;
        blueSum += (long) ColorChannels.blue(color) * weight;
        count += weight;
    }

    /**
     * Squared RGB distance to the cluster mean, 0 to 3 * 255² = 195075.
     */
    public float distanceSq(int color) {
        float dr = firstChannel() - ColorChannels.red(color);
        float dg = secondChannel() - ColorChannels.green(color);
        float db = thirdChannel() - ColorChannels.blue(color);
        return dr * dr + dg * dg + db * db;
    }

    public float firstChannel() {
        return count == 0 ? 0 : (float) redSum / count;
    }

    public float secondChannel() {
        return count == 0 ? 0 : (float) greenSum / count;
    }

    public float thirdChannel() {
        return count == 0 ? 0 : (float) blueSum / count;
    }

    public int getCount() {
        return count;
    }
}
