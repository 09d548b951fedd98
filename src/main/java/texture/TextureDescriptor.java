/*
 * Describes how a libGDX texture is bound: the GL texture plus its min/mag filters and u/v wraps,
 * any of which may be null. compareDescriptors orders by GL target, then texture handle, then each
 * filter and wrap GL enum, counting null as 0. Sorting therefore groups identical bindings
 * together. equals and hashCode use the same five fields, so equal descriptors always hash alike.
 */
package texture;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;

public class TextureDescriptor implements Comparable {
    public GLTexture textureData = null;
    public Texture.TextureFilter minFilter;
    public Texture.TextureFilter magFilter;
    public Texture.TextureWrap uWrap;
    public Texture.TextureWrap vWrap;

    public TextureDescriptor () {
    }

    public TextureDescriptor (GLTexture textureData) {
        this(textureData, null, null, null, null);
    }

    /** Creates a new TextureDescriptor with the given texture data, filters and wraps. */
    public TextureDescriptor (GLTexture textureData, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter,
                              Texture.TextureWrap uWrap, Texture.TextureWrap vWrap) {
        set(textureData, minFilter, magFilter, uWrap, vWrap);
    }

    /** Compares this TextureDescriptor to another TextureDescriptor and returns the result.<br>
     * Compares the texture data and the filter and wrap properties. */
    public int compareDescriptors (TextureDescriptor o) {
        if (o == this) return 0;
        // The first key that differs decides the result. A null texture counts as target and
        // handle 0, and two textures with the same target fall through to the handle comparison.
        int tDiff = (textureData == null ? 0 : textureData.glTarget) - (o.textureData == null ? 0 : o.textureData.glTarget);
        if (tDiff != 0) return tDiff;
        int mDiff = (textureData == null ? 0 : textureData.getTextureObjectHandle()) - (o.textureData == null ? 0 : o.textureData.getTextureObjectHandle());
        if (mDiff != 0) return mDiff;
        // Enums are compared by identity first, so matching values skip the subtraction. A set
        // filter sorts after a null one because null counts as 0 and GL enums are positive.
        if (minFilter != o.minFilter) return (minFilter == null ? 0 : minFilter.getGLEnum())
                - (o.minFilter == null ? 0 : o.minFilter.getGLEnum());
        if (magFilter != o.magFilter) return (magFilter == null ? 0 : magFilter.getGLEnum())
                - (o.magFilter == null ? 0 : o.magFilter.getGLEnum());
        if (uWrap != o.uWrap) return (uWrap == null ? 0 : uWrap.getGLEnum()) - (o.uWrap == null ? 0 : o.uWrap.getGLEnum());
        if (vWrap != o.vWrap) return (vWrap == null ? 0 : vWrap.getGLEnum()) - (o.vWrap == null ? 0 : o.vWrap.getGLEnum());
        return 0;
    }

    /** Copies the data from the provided TextureDescriptor into this TextureDescriptor. */
    public void copyFrom (TextureDescriptor other) {
        // Only references are copied, so both descriptors then share the same GLTexture object.
        this.textureData = other.textureData;
        this.minFilter = other.minFilter;
        this.magFilter = other.magFilter;
        this.uWrap = other.uWrap;
        this.vWrap = other.vWrap;
    }


    public void set (GLTexture textureData, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter,
        Texture.TextureWrap uWrap, Texture.TextureWrap vWrap) {
        this.textureData = textureData;
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.uWrap = uWrap;
        this.vWrap = vWrap;
    }

    /**
     * A non-TextureDescriptor argument fails the cast with a ClassCastException.
     */
    @Override
    public int compareTo (Object other) {
        return compareDescriptors((TextureDescriptor) other);
    }

    @Override
    public boolean equals (Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj instanceof TextureDescriptor == false) return false;
        TextureDescriptor d = (TextureDescriptor)obj;
        // Uses ==, so descriptors are equal only when they hold the very same GLTexture object,
        // not merely the same handle.
        return (d.textureData == textureData && d.minFilter == minFilter && d.magFilter == magFilter && d.uWrap == uWrap && d.vWrap == vWrap);
    }

    @Override
    public int hashCode () {
        // Folds the six keys into a long with multiplier 811, so target t and handle h give
        // t*811+h after two steps. The high 32 bits are then XORed into the low ones.
        final int prime = 811;
        long result = (textureData == null ? 0 : textureData.glTarget);
        result = result * prime + (textureData == null ? 0 : textureData.getTextureObjectHandle());
        result = result * prime + (minFilter == null ? 0 : minFilter.getGLEnum());
        result = result * prime + (magFilter == null ? 0 : magFilter.getGLEnum());
        result = result * prime + (uWrap == null ? 0 : uWrap.getGLEnum());
        result = result * prime + (vWrap == null ? 0 : vWrap.getGLEnum());
        return (int)(result ^ (result >> 32));
    }
}
