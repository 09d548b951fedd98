package scene;

import utils.GrowableArray;

/**
 * Holds a named animation, its duration and its list of curves.
 */
public class AnimationTrack {
   public String name;
   public float duration;
   public GrowableArray curves = new GrowableArray();
}
