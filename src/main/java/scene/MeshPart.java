/*
 * Describes a range of a mesh (primitive type, offset and size) with cached bounds. Two parts are
 * equal when they share the same mesh instance, range and type.
 */
package scene;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class MeshPart {
   /**
    * A shared scratch box, so calculateBounds allocates nothing per call.
    */
   private static final BoundingBox tmpBounds = new BoundingBox();
   public String id;
   public int type;
   public Mesh mesh;
   public int offset;
   public int size;
   public final Vector3 center = new Vector3();
   public final Vector3 dimensions = new Vector3();
   /**
    * Stays -1 until calculateBounds runs.
    */
   public float radius = -1.0F;

   public boolean matches(MeshPart other) {
      return other == this ? true : (other == null ? false : other.mesh == this.mesh && other.offset == this.offset && other.size == this.size && other.type == this.type);
   }

   public void calculateBounds() {
      BoundingBox bounds = tmpBounds;
      this.mesh.calculateBoundingBox(bounds, this.offset, this.size);
      bounds.getCenter(this.center);
      // The dimensions are halved, so they hold half extents, and the radius is the length of that
      // half diagonal. A 2x2x2 box gives 1,1,1 and a radius of about 1.732.
      bounds.getDimensions(this.dimensions).scl(0.5F);
      this.radius = this.dimensions.len();
   }

   @Override
   public boolean equals(Object other) {
      if (other == null) {
         return false;
      } else if (other == this) {
         return true;
      } else {
         return !(other instanceof MeshPart) ? false : this.matches((MeshPart)other);
      }
   }
}
