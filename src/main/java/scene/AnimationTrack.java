/*
 * A plain data holder for a named animation: its duration and a list of curves.
 */
package scene;

import com.badlogic.gdx.utils.Array;

public class AnimationTrack {
   public String name;
   public float duration;
   public Array curves = new Array();
}
