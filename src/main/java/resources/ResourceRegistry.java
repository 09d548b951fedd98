package resources;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * libGDX keeps every managed texture, mesh, shader and frame buffer per application, so that it
 * can rebuild them after a lost GL context. When a grid screen is done with its application,
 * release() drops those lists, so a finished screen's resources are not kept alive.
 */
public final class ResourceRegistry {
    private static final ResourceRegistry instance = new ResourceRegistry();

    private ResourceRegistry() {
    }

    public static ResourceRegistry getInstance() {
        return instance;
    }

    /**
     * Does nothing before libGDX has an application.
     */
    public void release() {
        Application app = Gdx.app;
        if (app == null) {
            return;
        }
        Texture.clearAllTextures(app);
        Cubemap.clearAllCubemaps(app);
        TextureArray.clearAllTextureArrays(app);
        Mesh.clearAllMeshes(app);
        ShaderProgram.clearAllShaderPrograms(app);
        FrameBuffer.clearAllFrameBuffers(app);
    }
}
