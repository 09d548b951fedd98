/*
 * Keyframe lists for one scene node's translation, rotation and scale; each list stays null until
 * it is set.
 */
package scene;

import com.badlogic.gdx.utils.Array;

public class NodeAnimation {
   public SceneNode node;
   public Array translationKeys = null;
   public Array rotationKeys = null;
   public Array scaleKeys = null;
}
