package scene;

import utils.GrowableArray;

/**
 * Key lists stay null until assigned.
 */
public class NodeAnimation {
   public SceneNode node;
   public GrowableArray translationKeys = null;
   public GrowableArray rotationKeys = null;
   public GrowableArray scaleKeys = null;
}
