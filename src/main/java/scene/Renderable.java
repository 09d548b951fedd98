/*
 * Pairs a mesh part with its material, an optional bone map and bone matrices, and a visibility
 * flag that starts true.
 */
package scene;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ArrayMap;

import com.badlogic.gdx.graphics.g3d.Material;

public class Renderable {
   public MeshPart meshPart;
   public Material material;
   public ArrayMap bones;
   public Matrix4[] boneTransforms;
   public boolean visible = true;
}
