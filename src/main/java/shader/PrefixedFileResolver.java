/*
 * Maps asset paths to libGDX local, internal or absolute files by their scheme prefix, and strips
 * the prefix.
 */
package shader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class PrefixedFileResolver implements FileHandleResolver {


    @Override
    public FileHandle resolve(String path) {
        if(path.startsWith("local:")) {
            return Gdx.files.local(path.substring(path.indexOf(":") + 1));
        } else if(path.startsWith("internal:")) {
            return Gdx.files.internal(path.substring(path.indexOf(":") + 1));
        } else if(path.startsWith("absolute:")) {
            return Gdx.files.absolute(path.substring(path.indexOf(":") + 1));
        }

        // Other paths resolve as internal. With no colon, indexOf is -1 and substring(0) keeps the
        // whole path.
        return Gdx.files.internal(path.substring(path.indexOf(":") + 1));
    }
}
