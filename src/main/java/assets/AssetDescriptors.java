package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

/**
 * Descriptors of the grid's texture assets. The path is resolved by the asset manager's file
 * resolver.
 */
public abstract class AssetDescriptors {

    public static AssetDescriptor<Texture> create(String path) {
        return new AssetDescriptor<>(path, Texture.class);
    }

    /**
     * The parameters are shared, not copied, so every descriptor made with the same instance loads
     * its texture the same way.
     */
    public static AssetDescriptor<Texture> createWithParameters(String path, TextureLoader.TextureParameter parameters) {
        return new AssetDescriptor<>(path, Texture.class, parameters);
    }
}
