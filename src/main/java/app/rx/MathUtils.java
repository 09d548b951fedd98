/*
 * Float clamping, linear interpolation and range remapping helpers.
 */
package app.rx;

public abstract class MathUtils {
  public static float clamp(float a, float low, float high) {
    return Math.max(low, Math.min(high, a));
  }

  public static float lerp(float a, float b, float f) {
    return a + f * (b - a);
  }

  public static float remap(float x, float inMin, float inMax, float outMin, float outMax) {
    return outMin + (x - inMin) * (outMax - outMin) / (inMax - inMin);
  }

  /**
   * Integer arithmetic truncates toward zero: remapInt(5, 0, 10, 0, 3) computes 15 / 10 = 1. Equal
   * inMin and inMax throw ArithmeticException.
   */
  public static int remapInt(int x, int inMin, int inMax, int outMin, int outMax) {
    return outMin + (x - inMin) * (outMax - outMin) / (inMax - inMin);
  }
}
