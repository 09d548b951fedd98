package texture.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;

/** {@link AssetLoader} for {@link Texture} instances. A {@link TextureParameter} may specify the format of the pixel data, whether
 * to generate mipmaps, the min and mag filter to be applied and the texture wraps. If no TextureParameter was specified, none of
 * the texture's parameters will be applied, including filters. That means you have to apply them by hand if needed.**/
public class TextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {
   /**
    * Filters and wraps below are applied in loadSync only when a parameter object is passed; the
    * defaults are Nearest and ClampToEdge.
    */
   public static class TextureParameter extends AssetLoaderParameters<Texture> {
      /** the format of the final Texture **/
      public Format format = null;
      /** whether to generate mipmaps **/
      public boolean genMipMaps = false;
      /** The texture to put the {@link TextureData} in, optional. **/
      public Texture texture = null;
      /** TextureData for textures created on the fly, optional. When no TextureData is given the data is loaded from the
       * file. */
      public TextureData textureData = null;
      public TextureFilter minFilter = TextureFilter.Nearest;
      public TextureFilter magFilter = TextureFilter.Nearest;
      public TextureWrap wrapU = TextureWrap.ClampToEdge;
      public TextureWrap wrapV = TextureWrap.ClampToEdge;
   }

   static public class LoadInfo {
      String filename;
      TextureData textureData;
      Texture texture;
   }

   /**
    * One LoadInfo is shared by every load. loadAsync fills it and loadSync reads it, so both steps
    * for one asset must finish before the next asset's loadAsync starts.
    */
   LoadInfo info = new LoadInfo();

   public TextureLoader(FileHandleResolver resolver) {
      super(resolver);
   }

   @Override
   public Array getDependencies(String fileName, FileHandle file, TextureParameter parameter) {
      return null;
   }

   @Override
   public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
      info.filename = fileName;
      // Supplied textureData takes precedence over the file, and format and genMipMaps are then
      // ignored.
      if (parameter == null || parameter.textureData == null) {
         Format format = null;
         boolean genMipMaps = false;
         // Reset so a texture left from an earlier load is not reused when no parameter is given.
         info.texture = null;

         if (parameter != null) {
            format = parameter.format;
            genMipMaps = parameter.genMipMaps;
            info.texture = parameter.texture;
         }

         info.textureData = TextureData.Factory.loadFromFile(file, format, genMipMaps);
      } else {
         info.textureData = parameter.textureData;
         info.texture = parameter.texture;
      }

      // Pixel data is prepared in the async step so loadSync only uploads it. Data that is already
      // prepared is not prepared again.
      if (!info.textureData.isPrepared()) info.textureData.prepare();
   }

   @Override
   public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
	   if (info == null) return null;
	   Texture texture = info.texture;
      // A given texture is reloaded with the new data instead of being replaced, so holders of
      // that Texture see the update.
      if (texture != null) {
         texture.load(info.textureData);
      } else {
         texture = new Texture(info.textureData);
      }
      // Without a parameter, filter and wrap stay as the Texture constructor left them.
      if (parameter != null) {
         texture.setFilter(parameter.minFilter, parameter.magFilter);
         texture.setWrap(parameter.wrapU, parameter.wrapV);
      }
      return texture;
   }
}
