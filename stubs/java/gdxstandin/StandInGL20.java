// Stand-in for the GL of libGDX's Android backend: Robolectric has no OpenGL ES, so this GL20 accepts
// every call. It hands out object names, keeps the state that queries read back (bound frame
// buffer, enabled caps, viewport, clear colour) and answers the status queries the way a working
// driver does: shaders compile, programs link (reporting the attributes their sources declare),
// frame buffers are complete (36053). Offscreen drawing is done by Raster; the screen isn't drawn.
package gdxstandin;

import com.badlogic.gdx.graphics.GL20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandInGL20 implements GL20 {
    private static final int MAX_TEXTURE_SIZE = 4096;

    /**
     * Every kind of object takes its name from this one counter, so names never repeat across
     * textures, buffers, programs and the rest, and a deleted name is never handed out again; a
     * driver keeps a namespace per kind and may reuse freed names.
     */
    private int lastName = 0;
    private final Set<Integer> textures = new HashSet<>();
    private final Set<Integer> buffers = new HashSet<>();
    private final Set<Integer> framebuffers = new HashSet<>();
    private final Set<Integer> renderbuffers = new HashSet<>();
    private final Set<Integer> programs = new HashSet<>();
    private final Set<Integer> shaders = new HashSet<>();
    private final Set<Integer> enabled = new HashSet<>();
    private final Map<String, Integer> locations = new HashMap<>();
    private final int[] viewport = new int[4];
    private final float[] clearColor = new float[4];
    private int boundFramebuffer = 0;
    private int program = 0;
    private final Raster raster = new Raster();

    private synchronized int newName(Set<Integer> names) {
        int name = ++lastName;
        names.add(name);
        return name;
    }

    private void newNames(Set<Integer> names, int count, IntBuffer out) {
        for (int i = 0; i < count; i++) {
            out.put(out.position() + i, newName(names));
        }
    }

    private void deleteNames(Set<Integer> names, int count, IntBuffer in) {
        for (int i = 0; i < count; i++) {
            names.remove(in.get(in.position() + i));
        }
    }

    /**
     * Uniforms and attributes get one lasting location per program and name, so pedantic shaders
     * find every uniform they set.
     */
    private synchronized int location(int program, String name) {
        String key = program + ":" + name;
        Integer location = locations.get(key);
        if (location == null) {
            location = locations.size();
            locations.put(key, location);
        }
        return location;
    }

    /** Locations of the attributes and matrix a draw reads, in the program in use. */
    private Map<String, Integer> drawNames() {
        Map<String, Integer> names = new HashMap<>();
        for (String name : new String[] {"a_position", "a_color", "a_texCoord0", "u_projTrans"}) {
            names.put(name, location(program, name));
        }
        return names;
    }

    private String string(int name) {
        switch (name) {
            case GL_VERSION:
                return "OpenGL ES 2.0 stand-in";
            case GL_VENDOR:
                return "wooltasia";
            case GL_RENDERER:
                return "stand-in";
            case GL_SHADING_LANGUAGE_VERSION:
                return "OpenGL ES GLSL ES 1.00";
            // Any other name, GL_EXTENSIONS included, gives an empty string, where a driver lists
            // its extensions or returns null and flags GL_INVALID_ENUM for an unknown name.
            default:
                return "";
        }
    }

    private void integer(int name, IntBuffer out) {
        int position = out.position();
        switch (name) {
            case GL_MAX_TEXTURE_SIZE:
                out.put(position, MAX_TEXTURE_SIZE);
                break;
            case GL_FRAMEBUFFER_BINDING:
                out.put(position, boundFramebuffer);
                break;
            case GL_VIEWPORT:
                for (int i = 0; i < 4; i++) {
                    out.put(position + i, viewport[i]);
                }
                break;
            case GL_MAX_TEXTURE_IMAGE_UNITS:
            case GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS:
            case GL_MAX_VERTEX_ATTRIBS:
                out.put(position, 16);
                break;
            // Every other query writes 0 into the first slot, where a driver writes the real value
            // or flags an unknown name with GL_INVALID_ENUM.
            default:
                out.put(position, 0);
                break;
        }
    }

    /**
     * The screen is not drawn, so every pixel read back from it is the last clear colour (RGBA bytes).
     */
    private void readPixels(int width, int height, Buffer pixels) {
        // Format, type, x and y are ignored: only a ByteBuffer is filled, always as four RGBA
        // bytes per pixel.
        if (!(pixels instanceof ByteBuffer)) {
            return;
        }
        ByteBuffer bytes = (ByteBuffer) pixels;
        int position = bytes.position();
        int count = Math.min(width * height * 4, bytes.remaining());
        for (int i = 0; i < count; i++) {
            bytes.put(position + i, (byte) Math.round(clearColor[i % 4] * 255f));
        }
    }

    @Override
    public void glActiveTexture(int p0) {
        raster.activeTexture(p0);
    }

    @Override
    public void glBindTexture(int p0, int p1) {
        if (p0 == GL_TEXTURE_2D) {
            raster.bindTexture(p1);
        }
    }

    @Override
    public void glBlendFunc(int p0, int p1) {
    }

    @Override
    public void glClear(int p0) {
        // Only the colour bit does anything here; depth and stencil bits are ignored, since depth
        // and stencil state is never kept.
        if ((p0 & GL_COLOR_BUFFER_BIT) != 0) {
            raster.clear(boundFramebuffer, viewport, clearColor);
        }
    }

    @Override
    public void glClearColor(float p0, float p1, float p2, float p3) {
        clearColor[0] = p0;
        clearColor[1] = p1;
        clearColor[2] = p2;
        clearColor[3] = p3;
    }

    @Override
    public void glClearDepthf(float p0) {
    }

    @Override
    public void glClearStencil(int p0) {
    }

    @Override
    public void glColorMask(boolean p0, boolean p1, boolean p2, boolean p3) {
    }

    @Override
    public void glCompressedTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, java.nio.Buffer p7) {
    }

    @Override
    public void glCompressedTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, java.nio.Buffer p8) {
    }

    @Override
    public void glCopyTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {
    }

    @Override
    public void glCopyTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {
    }

    @Override
    public void glCullFace(int p0) {
    }

    @Override
    public void glDeleteTextures(int p0, java.nio.IntBuffer p1) {
        for (int i = 0; i < p0; i++) {
            raster.deleteTexture(p1.get(p1.position() + i));
        }
        deleteNames(textures, p0, p1);
    }

    @Override
    public void glDeleteTexture(int p0) {
        raster.deleteTexture(p0);
        textures.remove(p0);
    }

    @Override
    public void glDepthFunc(int p0) {
    }

    @Override
    public void glDepthMask(boolean p0) {
    }

    @Override
    public void glDepthRangef(float p0, float p1) {
    }

    @Override
    public void glDisable(int p0) {
        enabled.remove(p0);
    }

    @Override
    public void glDrawArrays(int p0, int p1, int p2) {
        raster.drawArrays(boundFramebuffer, viewport, enabled.contains(GL_BLEND), p0, p1, p2, drawNames());
    }

    @Override
    public void glDrawElements(int p0, int p1, int p2, java.nio.Buffer p3) {
        raster.drawElements(boundFramebuffer, viewport, enabled.contains(GL_BLEND), p0, p1, p3, 0, drawNames());
    }

    @Override
    public void glEnable(int p0) {
        enabled.add(p0);
    }

    @Override
    public void glFinish() {
    }

    @Override
    public void glFlush() {
    }

    @Override
    public void glFrontFace(int p0) {
    }

    @Override
    public void glGenTextures(int p0, java.nio.IntBuffer p1) {
        newNames(textures, p0, p1);
    }

    @Override
    public int glGenTexture() {
        return newName(textures);
    }

    @Override
    public int glGetError() {
        // No call records an error, so this gives GL_NO_ERROR even after a call a driver would
        // reject.
        return GL_NO_ERROR;
    }

    @Override
    public void glGetIntegerv(int p0, java.nio.IntBuffer p1) {
        integer(p0, p1);
    }

    @Override
    public java.lang.String glGetString(int p0) {
        return string(p0);
    }

    @Override
    public void glHint(int p0, int p1) {
    }

    @Override
    public void glLineWidth(float p0) {
    }

    @Override
    public void glPixelStorei(int p0, int p1) {
    }

    @Override
    public void glPolygonOffset(float p0, float p1) {
    }

    @Override
    public void glReadPixels(int p0, int p1, int p2, int p3, int p4, int p5, java.nio.Buffer p6) {
        if (!raster.readPixels(boundFramebuffer, p0, p1, p2, p3, p4, p6)) {
            readPixels(p2, p3, p6);
        }
    }

    @Override
    public void glScissor(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void glStencilFunc(int p0, int p1, int p2) {
    }

    @Override
    public void glStencilMask(int p0) {
    }

    @Override
    public void glStencilOp(int p0, int p1, int p2) {
    }

    @Override
    public void glTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, java.nio.Buffer p8) {
        raster.texImage(p1, p3, p4, p6, p7, p8);
    }

    @Override
    public void glTexParameterf(int p0, int p1, float p2) {
    }

    @Override
    public void glTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, java.nio.Buffer p8) {
        raster.texSubImage(p1, p2, p3, p4, p5, p6, p7, p8);
    }

    @Override
    public void glViewport(int p0, int p1, int p2, int p3) {
        viewport[0] = p0;
        viewport[1] = p1;
        viewport[2] = p2;
        viewport[3] = p3;
    }

    @Override
    public void glAttachShader(int p0, int p1) {
        raster.attachShader(p0, p1);
    }

    @Override
    public void glBindAttribLocation(int p0, int p1, java.lang.String p2) {
    }

    @Override
    public void glBindBuffer(int p0, int p1) {
    }

    @Override
    public void glBindFramebuffer(int p0, int p1) {
        boundFramebuffer = p1;
    }

    @Override
    public void glBindRenderbuffer(int p0, int p1) {
    }

    @Override
    public void glBlendColor(float p0, float p1, float p2, float p3) {
    }

    @Override
    public void glBlendEquation(int p0) {
    }

    @Override
    public void glBlendEquationSeparate(int p0, int p1) {
    }

    @Override
    public void glBlendFuncSeparate(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void glBufferData(int p0, int p1, java.nio.Buffer p2, int p3) {
    }

    @Override
    public void glBufferSubData(int p0, int p1, int p2, java.nio.Buffer p3) {
    }

    @Override
    public int glCheckFramebufferStatus(int p0) {
        // Reported complete whatever is attached, even nothing at all.
        return GL_FRAMEBUFFER_COMPLETE;
    }

    @Override
    public void glCompileShader(int p0) {
    }

    @Override
    public int glCreateProgram() {
        return newName(programs);
    }

    @Override
    public int glCreateShader(int p0) {
        return newName(shaders);
    }

    @Override
    public void glDeleteBuffer(int p0) {
        buffers.remove(p0);
    }

    @Override
    public void glDeleteBuffers(int p0, java.nio.IntBuffer p1) {
        deleteNames(buffers, p0, p1);
    }

    @Override
    public void glDeleteFramebuffer(int p0) {
        raster.deleteFramebuffer(p0);
        framebuffers.remove(p0);
    }

    @Override
    public void glDeleteFramebuffers(int p0, java.nio.IntBuffer p1) {
        for (int i = 0; i < p0; i++) {
            raster.deleteFramebuffer(p1.get(p1.position() + i));
        }
        deleteNames(framebuffers, p0, p1);
    }

    @Override
    public void glDeleteProgram(int p0) {
        programs.remove(p0);
    }

    @Override
    public void glDeleteRenderbuffer(int p0) {
        renderbuffers.remove(p0);
    }

    @Override
    public void glDeleteRenderbuffers(int p0, java.nio.IntBuffer p1) {
        deleteNames(renderbuffers, p0, p1);
    }

    @Override
    public void glDeleteShader(int p0) {
        shaders.remove(p0);
    }

    @Override
    public void glDetachShader(int p0, int p1) {
    }

    @Override
    public void glDisableVertexAttribArray(int p0) {
    }

    /**
     * Drawing from a bound index buffer draws nothing here, and glBufferData keeps no data.
     */
    @Override
    public void glDrawElements(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void glEnableVertexAttribArray(int p0) {
    }

    @Override
    public void glFramebufferRenderbuffer(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void glFramebufferTexture2D(int p0, int p1, int p2, int p3, int p4) {
        // Only colour attachment 0 is passed on; depth and stencil attachments are ignored.
        if (p1 == GL_COLOR_ATTACHMENT0) {
            raster.framebufferTexture(boundFramebuffer, p3);
        }
    }

    @Override
    public int glGenBuffer() {
        return newName(buffers);
    }

    @Override
    public void glGenBuffers(int p0, java.nio.IntBuffer p1) {
        newNames(buffers, p0, p1);
    }

    @Override
    public void glGenerateMipmap(int p0) {
    }

    @Override
    public int glGenFramebuffer() {
        return newName(framebuffers);
    }

    @Override
    public void glGenFramebuffers(int p0, java.nio.IntBuffer p1) {
        newNames(framebuffers, p0, p1);
    }

    @Override
    public int glGenRenderbuffer() {
        return newName(renderbuffers);
    }

    @Override
    public void glGenRenderbuffers(int p0, java.nio.IntBuffer p1) {
        newNames(renderbuffers, p0, p1);
    }

    @Override
    public java.lang.String glGetActiveAttrib(int p0, int p1, java.nio.IntBuffer p2, java.nio.IntBuffer p3) {
        // Every active attribute is reported as a single vec4, whatever type its source declares.
        p2.put(p2.position(), 1);
        p3.put(p3.position(), GL_FLOAT_VEC4);
        return raster.attributes(p0).get(p1);
    }

    @Override
    public java.lang.String glGetActiveUniform(int p0, int p1, java.nio.IntBuffer p2, java.nio.IntBuffer p3) {
        // Uniforms are not listed: the name is empty and size and type are left unwritten.
        return "";
    }

    @Override
    public void glGetAttachedShaders(int p0, int p1, java.nio.Buffer p2, java.nio.IntBuffer p3) {
    }

    @Override
    public int glGetAttribLocation(int p0, java.lang.String p1) {
        return location(p0, p1);
    }

    @Override
    public void glGetBooleanv(int p0, java.nio.Buffer p1) {
    }

    @Override
    public void glGetBufferParameteriv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    /**
     * The caller's buffer is left unchanged for every query.
     */
    @Override
    public void glGetFloatv(int p0, java.nio.FloatBuffer p1) {
    }

    @Override
    public void glGetFramebufferAttachmentParameteriv(int p0, int p1, int p2, java.nio.IntBuffer p3) {
    }

    @Override
    public void glGetProgramiv(int p0, int p1, java.nio.IntBuffer p2) {
        // Link and validation always succeed; any other parameter, GL_ACTIVE_UNIFORMS and
        // GL_INFO_LOG_LENGTH among them, reads 0.
        int value = p1 == GL_LINK_STATUS || p1 == GL_VALIDATE_STATUS ? GL_TRUE : 0;
        p2.put(p2.position(), p1 == GL_ACTIVE_ATTRIBUTES ? raster.attributes(p0).size() : value);
    }

    @Override
    public java.lang.String glGetProgramInfoLog(int p0) {
        return "";
    }

    @Override
    public void glGetRenderbufferParameteriv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    @Override
    public void glGetShaderiv(int p0, int p1, java.nio.IntBuffer p2) {
        // Every shader compiles; GL_SHADER_TYPE and any other parameter read 0.
        p2.put(p2.position(), p1 == GL_COMPILE_STATUS ? GL_TRUE : 0);
    }

    @Override
    public java.lang.String glGetShaderInfoLog(int p0) {
        return "";
    }

    @Override
    public void glGetShaderPrecisionFormat(int p0, int p1, java.nio.IntBuffer p2, java.nio.IntBuffer p3) {
        // The same range and precision are given for every shader type and precision qualifier,
        // where a driver may report less for lowp or mediump.
        p2.put(p2.position(), 127);
        p2.put(p2.position() + 1, 127);
        p3.put(p3.position(), 23);
    }

    @Override
    public void glGetTexParameterfv(int p0, int p1, java.nio.FloatBuffer p2) {
    }

    @Override
    public void glGetTexParameteriv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    @Override
    public void glGetUniformfv(int p0, int p1, java.nio.FloatBuffer p2) {
    }

    @Override
    public void glGetUniformiv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    @Override
    public int glGetUniformLocation(int p0, java.lang.String p1) {
        return location(p0, p1);
    }

    @Override
    public void glGetVertexAttribfv(int p0, int p1, java.nio.FloatBuffer p2) {
    }

    @Override
    public void glGetVertexAttribiv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    @Override
    public void glGetVertexAttribPointerv(int p0, int p1, java.nio.Buffer p2) {
    }

    @Override
    public boolean glIsBuffer(int p0) {
        return buffers.contains(p0);
    }

    @Override
    public boolean glIsEnabled(int p0) {
        return enabled.contains(p0);
    }

    @Override
    public boolean glIsFramebuffer(int p0) {
        return framebuffers.contains(p0);
    }

    @Override
    public boolean glIsProgram(int p0) {
        return programs.contains(p0);
    }

    @Override
    public boolean glIsRenderbuffer(int p0) {
        return renderbuffers.contains(p0);
    }

    @Override
    public boolean glIsShader(int p0) {
        return shaders.contains(p0);
    }

    @Override
    public boolean glIsTexture(int p0) {
        return textures.contains(p0);
    }

    @Override
    public void glLinkProgram(int p0) {
    }

    @Override
    public void glReleaseShaderCompiler() {
    }

    @Override
    public void glRenderbufferStorage(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void glSampleCoverage(float p0, boolean p1) {
    }

    @Override
    public void glShaderBinary(int p0, java.nio.IntBuffer p1, int p2, java.nio.Buffer p3, int p4) {
    }

    @Override
    public void glShaderSource(int p0, java.lang.String p1) {
        raster.shaderSource(p0, p1);
    }

    @Override
    public void glStencilFuncSeparate(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void glStencilMaskSeparate(int p0, int p1) {
    }

    @Override
    public void glStencilOpSeparate(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void glTexParameterfv(int p0, int p1, java.nio.FloatBuffer p2) {
    }

    @Override
    public void glTexParameteri(int p0, int p1, int p2) {
    }

    @Override
    public void glTexParameteriv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    /**
     * Values of every uniform other than a 4x4 matrix are dropped.
     */
    @Override
    public void glUniform1f(int p0, float p1) {
    }

    @Override
    public void glUniform1fv(int p0, int p1, java.nio.FloatBuffer p2) {
    }

    @Override
    public void glUniform1fv(int p0, int p1, float[] p2, int p3) {
    }

    @Override
    public void glUniform1i(int p0, int p1) {
    }

    @Override
    public void glUniform1iv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    @Override
    public void glUniform1iv(int p0, int p1, int[] p2, int p3) {
    }

    @Override
    public void glUniform2f(int p0, float p1, float p2) {
    }

    @Override
    public void glUniform2fv(int p0, int p1, java.nio.FloatBuffer p2) {
    }

    @Override
    public void glUniform2fv(int p0, int p1, float[] p2, int p3) {
    }

    @Override
    public void glUniform2i(int p0, int p1, int p2) {
    }

    @Override
    public void glUniform2iv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    @Override
    public void glUniform2iv(int p0, int p1, int[] p2, int p3) {
    }

    @Override
    public void glUniform3f(int p0, float p1, float p2, float p3) {
    }

    @Override
    public void glUniform3fv(int p0, int p1, java.nio.FloatBuffer p2) {
    }

    @Override
    public void glUniform3fv(int p0, int p1, float[] p2, int p3) {
    }

    @Override
    public void glUniform3i(int p0, int p1, int p2, int p3) {
    }

    @Override
    public void glUniform3iv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    @Override
    public void glUniform3iv(int p0, int p1, int[] p2, int p3) {
    }

    @Override
    public void glUniform4f(int p0, float p1, float p2, float p3, float p4) {
    }

    @Override
    public void glUniform4fv(int p0, int p1, java.nio.FloatBuffer p2) {
    }

    @Override
    public void glUniform4fv(int p0, int p1, float[] p2, int p3) {
    }

    @Override
    public void glUniform4i(int p0, int p1, int p2, int p3, int p4) {
    }

    @Override
    public void glUniform4iv(int p0, int p1, java.nio.IntBuffer p2) {
    }

    @Override
    public void glUniform4iv(int p0, int p1, int[] p2, int p3) {
    }

    @Override
    public void glUniformMatrix2fv(int p0, int p1, boolean p2, java.nio.FloatBuffer p3) {
    }

    @Override
    public void glUniformMatrix2fv(int p0, int p1, boolean p2, float[] p3, int p4) {
    }

    @Override
    public void glUniformMatrix3fv(int p0, int p1, boolean p2, java.nio.FloatBuffer p3) {
    }

    @Override
    public void glUniformMatrix3fv(int p0, int p1, boolean p2, float[] p3, int p4) {
    }

    @Override
    public void glUniformMatrix4fv(int p0, int p1, boolean p2, java.nio.FloatBuffer p3) {
        raster.uniform(p0, p3, 16 * p1);
    }

    @Override
    public void glUniformMatrix4fv(int p0, int p1, boolean p2, float[] p3, int p4) {
        raster.uniform(p0, p3, p4, 16 * p1);
    }

    @Override
    public void glUseProgram(int p0) {
        raster.useProgram(p0);
        program = p0;
    }

    @Override
    public void glValidateProgram(int p0) {
    }

    @Override
    public void glVertexAttrib1f(int p0, float p1) {
    }

    @Override
    public void glVertexAttrib1fv(int p0, java.nio.FloatBuffer p1) {
    }

    @Override
    public void glVertexAttrib2f(int p0, float p1, float p2) {
    }

    @Override
    public void glVertexAttrib2fv(int p0, java.nio.FloatBuffer p1) {
    }

    @Override
    public void glVertexAttrib3f(int p0, float p1, float p2, float p3) {
    }

    @Override
    public void glVertexAttrib3fv(int p0, java.nio.FloatBuffer p1) {
    }

    @Override
    public void glVertexAttrib4f(int p0, float p1, float p2, float p3, float p4) {
    }

    @Override
    public void glVertexAttrib4fv(int p0, java.nio.FloatBuffer p1) {
    }

    @Override
    public void glVertexAttribPointer(int p0, int p1, int p2, boolean p3, int p4, java.nio.Buffer p5) {
        raster.pointer(p0, p1, p2, p4, p5);
    }

    @Override
    public void glVertexAttribPointer(int p0, int p1, int p2, boolean p3, int p4, int p5) {
        raster.bufferPointer(p0);
    }

}
