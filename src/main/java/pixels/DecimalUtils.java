package pixels;

abstract public class DecimalUtils {

    /**
     * Makes a floating-point number capped to a certain number of decimal places. (Does
     * flooring to keep the number below the threshold.)
     */
    public static float floorToDecimals(float value, int decimals) {
        // Passing -1 returns the value unrounded.
        if (decimals == -1) {
            return value;
        }

        // For example, 2 decimals turns 1.239 into 123.9, floors it to 123 and returns 1.23.
        // Negative values floor downward, so -1.231 becomes -1.24.
        float pd = (int) Math.pow(10, decimals);
        float vTemp = (float) Math.floor(value * pd);
        return ( vTemp / pd);
    }
}
