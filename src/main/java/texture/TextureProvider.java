/*
 * Loads a texture by file name; AssetManagerProvider returns textures already loaded into a libGDX
 * AssetManager.
 */
package texture;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public interface TextureProvider {
    Texture loadTexture (String fileName);

    class AssetManagerProvider implements TextureProvider {
        public final AssetManager assetManager;

        public AssetManagerProvider(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public Texture loadTexture(String fileName) {
            // AssetManager.get returns only assets that are already loaded and throws for a file
            // that was never loaded.
            return (Texture) assetManager.get(fileName, Texture.class);
        }
    }
}
