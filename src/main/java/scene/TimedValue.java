/*
 * Pairs a fixed value reference with a time that can be changed.
 */
package scene;

public class TimedValue {
   public float time;
   public final Object value;

   public TimedValue(float time, Object value) {
      this.time = time;
      this.value = value;
   }

}
