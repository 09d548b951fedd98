/*
 * A tree node holding translation, rotation and scale, from which it derives a local matrix and a
 * world matrix combined with its parent's. updateTransforms walks top down, so each parent's world
 * matrix is current before a child reads it. updateBoneTransforms then uses those world matrices
 * to fill the skinning matrices of the node's renderables. insertChild keeps the tree free of
 * cycles and takes a child away from its old parent, while findNode searches the tree by id.
 */
package scene;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.Iterator;

public class SceneNode {
   public String id;
   public boolean inheritTransform;
   /**
    * When true, calculateLocalTransform keeps localTransform as it is instead of rebuilding it
    * from translation, rotation and scale.
    */
   public boolean transformValid;
   protected SceneNode parent;
   public final Vector3 translation;
   public final Quaternion rotation;
   public final Vector3 scale;
   public final Matrix4 localTransform;
   public final Matrix4 worldTransform;
   public Array mrenderables;
   private final Array children = new Array(2);

   public SceneNode() {
      this.inheritTransform = true;
      this.translation = new Vector3();
      this.rotation = new Quaternion(0.0F, 0.0F, 0.0F, 1.0F);
      this.scale = new Vector3(1.0F, 1.0F, 1.0F);
      this.localTransform = new Matrix4();
      this.worldTransform = new Matrix4();
      this.mrenderables = new Array(2);
   }

   /**
    * Checks every node at this level before descending, so a shallower match wins over a deeper
    * one, and subtrees are searched in list order. Node ids must be non-null for the equals calls.
    * Returns null when nothing matches.
    */
   public static SceneNode findNode(Array nodes, String id, boolean recursive, boolean ignoreCase) {
      int i;
      int n = nodes.size;
      if (ignoreCase) {
         for(i = 0; i < n; i++) {
            SceneNode node = (SceneNode)nodes.get(i);
            if (node.id.equalsIgnoreCase(id)) {
               return node;
            }
         }
      } else {
         for(i = 0; i < n; i++) {
            SceneNode node = (SceneNode)nodes.get(i);
            if (node.id.equals(id)) {
               return node;
            }
         }
      }

      if (recursive) {
         for(i = 0; i < n; i++) {
            SceneNode node = findNode(((SceneNode)nodes.get(i)).children, id, true, ignoreCase);
            if (node != null) {
               return node;
            }
         }
      }

      return null;
   }

   public int addChild(SceneNode child) {
      // -1 is outside the valid index range, so insertChild appends the child.
      return this.insertChild(-1, child);
   }

   public void updateBoneTransforms(boolean mrecursive) {
      Iterator iterator = this.mrenderables.iterator();

      while(iterator.hasNext()) {
         Renderable renderable = (Renderable)iterator.next();
         // Skips renderables without bones, and those whose bone count differs from the length of
         // the matrix array.
         if (renderable.bones != null && renderable.boneTransforms != null) {
            int n = renderable.bones.size;
            if (n == renderable.boneTransforms.length) {
               for(int i = 0; i < n; ++i) {
                  // Each skin matrix is the bone node's world transform times the matrix stored
                  // for that bone, read straight from the map's key and value arrays. Bone nodes'
                  // world transforms must be updated before this runs.
                  renderable.boneTransforms[i].set(((SceneNode[])renderable.bones.keys)[i].worldTransform).mul(((Matrix4[])renderable.bones.values)[i]);
               }
            }
         }
      }

      if (mrecursive) {
         iterator = this.children.iterator();

         while(iterator.hasNext()) {
            SceneNode child = (SceneNode)iterator.next();
            child.updateBoneTransforms(true);
         }
      }

   }

   public Matrix4 calculateLocalTransform() {
      if (!this.transformValid) {
         // Composes translation, rotation and scale into a single matrix; at the defaults it is
         // the identity.
         this.localTransform.set(this.translation, this.rotation, this.scale);
      }

      return this.localTransform;
   }

   public void updateTransforms(boolean mrecursive) {
      this.calculateLocalTransform();
      // Runs after the local step, since the world matrix multiplies the local one.
      this.calculateWorldTransform();
      if (mrecursive) {
         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            SceneNode child = (SceneNode)iterator.next();
            child.updateTransforms(true);
         }
      }

   }

   public Matrix4 calculateWorldTransform() {
      if (this.inheritTransform && this.parent != null) {
         // The parent's world matrix is read as it is and not recomputed, so the parent must have
         // been updated first.
         this.worldTransform.set(this.parent.worldTransform).mul(this.localTransform);
      } else {
         this.worldTransform.set(this.localTransform);
      }

      return this.worldTransform;
   }

   public SceneNode getParent() {
      return this.parent;
   }

   public int insertChild(int index, SceneNode child) {
      // Walks up from this node. If the child is this node or any ancestor, adding it would create
      // a cycle.
      for(SceneNode p = this; p != null; p = p.getParent()) {
         if (p == child) {
            throw new GdxRuntimeException("Cannot add a parent as a child");
         }
      }

      SceneNode p = child.getParent();
      // The child is detached from its previous parent first, so it sits in only one children
      // list. Re-adding it to this same parent moves it to the new index.
      if (p != null && !p.removeChild(child)) {
         throw new GdxRuntimeException("Could not remove child from its current parent");
      } else if (index >= 0 && index < this.children.size) {
         this.children.insert(index, child);
      } else {
         index = this.children.size;
         this.children.add(child);
      }

      child.parent = this;
      return index;
   }

   public boolean removeChild(SceneNode child) {
      // Uses identity comparison, so only this exact instance is removed. The parent link is
      // cleared only on success.
      if (!this.children.removeValue(child, true)) {
         return false;
      } else {
         child.parent = null;
         return true;
      }
   }
}
