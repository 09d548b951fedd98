/*
 * Converts packed colours between channel orders and colour spaces, and measures perceptual
 * distance. colorDifference unpacks two colours, converts each through rgbIntsToLab into shared
 * scratch arrays, and scores them with ciede2000. ciede2000 uses hueAngle for each hue in degrees
 * and safeSqrt for its roots. The HSV and Lab conversions write into caller-supplied arrays and
 * return them.
 */
package color;

import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.exp;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

// Utils class for doing color-ish things
public abstract class ColorMath {

    /**
     * Every colorDifference call reuses these as output buffers, overwriting them before they are
     * read.
     */
    private static double[] labScratch0= new double[3];
    private static double[] labScratch1= new double[3];

    public static int[] toRgbaArray(int[] colors) {
        int[] rgbaColors = new int[colors.length];

        for(int idx = 0; idx < rgbaColors.length; idx++) {
            rgbaColors[idx] = argbToRgba(colors[idx]);
        }

        return rgbaColors;
    }

    public static int argbToRgba(int col) {
        // Moves the top (alpha) byte to the bottom, so 0x80FF0000 becomes 0xFF000080. The mask
        // drops the sign bits that >> copies in.
        return (col >> 24 & 0xFF) | (col << 8);
    }

    private static double hueAngle(double a, double b) {
        double angle = 0.0;

        if (a >= 0 && b == 0) { // 0 degrees
            return 0.0;
        } else if (a < 0 && b == 0) { // 180 degrees
            return 180.0;
        } else if (a == 0 && b > 0) { // 90 degrees
            return 90.0;
        } else if (a == 0 && b < 0) { // 270 degrees
            return 270.0;
        } else if (a > 0 && b > 0) {
            angle = 0.0;
        } else if (a < 0) {
            angle += 180.0;
        } else if (a > 0 && b < 0) {
            angle += 360.0;
        }

        // atan alone only spans -90 to 90, so the quadrant offset picks the full angle. For
        // example, a=-1 and b=1 give -45 + 180 = 135.
        angle += Math.toDegrees(Math.atan(b / a));

        return angle;
    }

    public static int rgbaToArgb(int col) {
        // Inverts argbToRgba. >>> shifts in zeros so the old low byte cannot leak sign bits, and
        // 0xFF000080 becomes 0x80FF0000.
        return (col & 0xFF) << 24 | col >>> 8;
    }

    // Note: hue is 0 to 360, sat is 0 to 1, val is 0 to 1
    public static float[] rgbToHsv(int r, int g, int b, float[] hsv) {
        if(hsv.length != 3) {
            throw new RuntimeException("hsv array must be of size 3!");
        }
        float rNorm = r / 255.0F;
        float gNorm = g / 255.0F;
        float bNorm = b / 255.0F;

        float max = max(rNorm, max(gNorm, bNorm));
        float min = min(rNorm, min(gNorm, bNorm));

        float chroma = max - min;

        if(chroma == 0) {
            hsv[0] = 0;
        } else {
            if(max == rNorm) {
                // Java's % keeps the sign of the dividend, so adding 6 and taking %6 again maps
                // negatives into [0, 6). Magenta (255, 0, 255) gives -1, then 5, so the hue is
                // 300.
                hsv[0] = 60 * ((((gNorm - bNorm)/chroma)%6 + 6)%6);
            } else if(max == gNorm) {
                hsv[0] = 60 * ((bNorm - rNorm)/chroma + 2);
            } else if(max == bNorm) {
                hsv[0] = 60 * ((rNorm - gNorm)/chroma + 4);
            }
        }

        if(max == 0) {
            hsv[1] = 0;
        } else {
            hsv[1] = chroma/max;
        }

        hsv[2] = max;

        return hsv;
    }

    // L* is 0 to 100, a* and b* run from -128 to 127
    public static double[] rgbToLab(float r, float g, float b, double[] lab) {
        double rLin = r/255.0;
        double gLin = g/255.0;
        double bLin = b/255.0;
        rLin = rLin > 0.04045 ? Math.pow((rLin + 0.055)/1.055, 2.4) : rLin/12.92;
        gLin = gLin > 0.04045 ? Math.pow((gLin + 0.055)/1.055, 2.4) : gLin/12.92;
        bLin = bLin > 0.04045 ? Math.pow((bLin + 0.055)/1.055, 2.4) : bLin/12.92;

        rLin *= 100;
        gLin *= 100;
        bLin *= 100;

        // Converts linear RGB to XYZ, with each axis divided by the D65 reference white so that
        // white maps to about 1.
        double x = (rLin * 0.4124 + gLin * 0.3576 + bLin * 0.1805)/95.047;
        double y = (rLin * 0.2126 + gLin * 0.7152 + bLin * 0.0722)/100.0;
        double z = (rLin * 0.0193 + gLin * 0.1192 + bLin * 0.9505)/108.883;

        // Takes the cube root above the 0.008856 threshold and uses a linear segment below it.
        // Black gives 16/116 on every axis, and so L*, a* and b* of 0.
        x = x > 0.008856 ? Math.pow(x, 1.0/3.0) : x*7.787 + 16.0/116.0;
        y = y > 0.008856 ? Math.pow(y, 1.0/3.0) : y*7.787 + 16.0/116.0;
        z = z > 0.008856 ? Math.pow(z, 1.0/3.0) : z*7.787 + 16.0/116.0;

        double l_star = 116 * y - 16;
        double a_star = 500 * (x - y);
        double b_star = 200 * (y - z);

        lab[0] = l_star;
        lab[1] = a_star;
        lab[2] = b_star;

        return lab;
    }

    // Integer channel variant of rgbToLab, channels in range [0, 255]
    public static double[] rgbIntsToLab(int r, int g, int b, double[] lab) {
        return rgbToLab(r, g, b, lab);
    }

    private static double safeSqrt(double value) {
        // Takes the root of the absolute value, so a slightly negative input yields a real number
        // rather than NaN.
        return Math.sqrt(abs(value));
    }

    public static double colorDifference(int col1, int col2) {
        rgbIntsToLab(ColorChannels.red(col1), ColorChannels.green(col1), ColorChannels.blue(col1), labScratch0);
        rgbIntsToLab(ColorChannels.red(col2), ColorChannels.green(col2), ColorChannels.blue(col2), labScratch1);
        return ciede2000(labScratch0, labScratch1);
    }

    // CIEDE2000 color difference of two L*a*b* colors
    public static double ciede2000(double[] lab1, double[] lab2) {
        double cStar1 = sqrt(lab1[1]*lab1[1] + lab1[2]*lab1[2]);
        double cStar2 = sqrt(lab2[1]*lab2[1] + lab2[2]*lab2[2]);
        double cBar = (cStar1 + cStar2) * 0.5;

        // Boosts a* at low chroma. cBar = 0 gives gCoef = 0.5, so a' = 1.5·a*, and as cBar grows
        // well beyond 25, gCoef falls towards 0.
        double gCoef = 0.5 * (1 - safeSqrt(pow(cBar, 7) / (pow(cBar, 7) + pow(25.0, 7.0))));
        double a1Prime = (1 + gCoef) * lab1[1];
        double cStarPrime1 = sqrt(a1Prime * a1Prime + lab1[2]*lab1[2]);
        double hStarPrime1 = hueAngle(a1Prime, lab1[2]);

        double a2Prime = (1 + gCoef) * lab2[1];
        double cStarPrime2 = sqrt(a2Prime * a2Prime + lab2[2]*lab2[2]);
        double hStarPrime2 = hueAngle(a2Prime, lab2[2]);

        double deltaL = lab2[0] - lab1[0];
        double deltaC = cStarPrime2 - cStarPrime1;

        double hPrime = (cStarPrime1 * cStarPrime2);
        double deltaH = 0;
        // These are all in degrees
        if(hPrime != 0) {
            deltaH = hStarPrime2 - hStarPrime1;
            if(abs(deltaH) <= 180) {
            } else if(deltaH > 180) {
                deltaH = deltaH - 360;
            } else {
                deltaH = deltaH + 360;
            }
        }

        double deltaBigH = 2 * safeSqrt(hPrime) * sin(Math.toRadians(0.5 * deltaH));

        double bigLPrime = 0.5 * (lab1[0] + lab2[0]);
        double bigCPrime = 0.5 * (cStarPrime1 + cStarPrime2);

        double bigHPrime;

        // Takes the mean hue the short way round the circle. Hues 10 and 350 differ by 340 and sum
        // to 360, so the mean is (360 - 360)/2 = 0. With zero chroma, the plain sum is used.
        if(hPrime == 0) {
            bigHPrime = hStarPrime1 + hStarPrime2;
        } else {
            double diff = abs(hStarPrime1 - hStarPrime2);
            double sum = hStarPrime1 + hStarPrime2;
            if (diff <= 180) {
                bigHPrime = 0.5*sum;
            } else if (diff > 180 && sum < 360) {
                bigHPrime = 0.5 * (sum + 360);
            } else {
                bigHPrime = 0.5 * (sum - 360);
            }
        }

        double t = 1 - 0.17 * cos(Math.toRadians(bigHPrime - 30)) + 0.24 * cos(Math.toRadians(2*bigHPrime)) + 0.32 * cos(Math.toRadians(3*bigHPrime + 6)) - 0.20 * cos(Math.toRadians(4 * bigHPrime - 63));

        // Bell-shaped term that peaks at 30 degrees when the mean hue is 275.
        double deltaTheta = 30 * exp(-((bigHPrime - 275) / 25) * ((bigHPrime - 275) / 25));

        double Rc = 2 * safeSqrt(pow(bigCPrime, 7) / (pow(bigCPrime, 7) + pow(25.0, 7.0)));

        // The lightness weight is exactly 1 at a mean L' of 50 and grows towards the extremes.
        double sL = 1 + ((bigLPrime - 50) * (bigLPrime - 50)) * 0.015 / safeSqrt(20+((bigLPrime - 50) * (bigLPrime - 50)));

        double sC = 1 + 0.045 * bigCPrime;

        double sH = 1 + 0.015 * bigCPrime * t;

        double rT = -Rc * sin(Math.toRadians(2* deltaTheta));

        // Parametric weights, all 1, so the lightness, chroma and hue terms are each divided only
        // by their S factor.
        double kl = 1;
        double kc = 1;
        double kh = 1;

        double resultL = deltaL/(kl*sL);
        double resultC = deltaC/(kc*sC);
        double resultH = deltaBigH/(kh*sH);

        return safeSqrt(resultL*resultL + resultC*resultC + resultH*resultH + rT * resultC * resultH);
    }

}
