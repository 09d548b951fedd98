package shader;

import com.badlogic.gdx.utils.GdxRuntimeException;

import d0.m_2;

import o.f;

public class ShaderSource {
    private String vertexName;
    private String fragmentName;

    /**
     * One name loads both data/shaders/<name>.vert and data/shaders/<name>.frag.
     */
    public ShaderSource(String name) {
        this(name, name);
    }

    public ShaderSource(String vertexName, String fragmentName) {
        this.vertexName = vertexName;
        this.fragmentName = fragmentName;
    }

    public m_2 compile() {
        // load vertex- and fragment shaders
        v.a_2 vertex = f.e.a(String.format("data/shaders/%s.vert", vertexName));
        v.a_2 fragment = f.e.a(String.format("data/shaders/%s.frag", fragmentName));

        // compile shader
        m_2 shader = new m_2(vertex, fragment);
        // A failed compile throws with both file names, instead of returning an unusable shader.
        if (!shader.s()) {
            throw new GdxRuntimeException(String.format("Couldn't compile shader <vert:%s,frag:%s>: ", vertexName, fragmentName) + shader.p());
        }

        return shader;
    }
}
