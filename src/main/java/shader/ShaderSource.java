/*
 * Names a vertex and fragment shader pair under data/shaders and compiles them into a libGDX
 * ShaderProgram when compile is called. The one-argument constructor uses the same base name for
 * both stages, so new ShaderSource("grid") reads grid.vert and grid.frag.
 */
package shader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class ShaderSource {
    private String vertexName;
    private String fragmentName;

    public ShaderSource(String name) {
        this(name, name);
    }

    public ShaderSource(String vertexName, String fragmentName) {
        this.vertexName = vertexName;
        this.fragmentName = fragmentName;
    }

    public ShaderProgram compile() {
        // load vertex- and fragment shaders
        FileHandle vertex = Gdx.files.internal(String.format("data/shaders/%s.vert", vertexName));
        FileHandle fragment = Gdx.files.internal(String.format("data/shaders/%s.frag", fragmentName));

        // compile shader
        ShaderProgram shader = new ShaderProgram(vertex, fragment);
        // A failed compile throws with the program's log appended instead of returning an
        // uncompiled program.
        if (!shader.isCompiled()) {
            throw new GdxRuntimeException(String.format("Couldn't compile shader <vert:%s,frag:%s>: ", vertexName, fragmentName) + shader.getLog());
        }

        return shader;
    }
}
