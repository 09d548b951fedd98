// The drawing part of the GL stand-in: keeps the pixels of textures, lets frame buffers draw into
// the texture attached to them and reads them back, so offscreen rendering (SpriteBatch quads into
// a FrameBuffer, then glReadPixels) gives the app the image it drew. It is a plain rasterizer: each
// triangle is filled with the nearest texel of texture unit 0 times the vertex colour, blended by
// source alpha when blending is on; the shaders' own effects are not run. The screen (frame buffer
// 0) is not drawn.
package gdxstandin;

import com.badlogic.gdx.graphics.GL20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Raster {
    private static final Pattern ATTRIBUTE = Pattern.compile("\\battribute\\s+[^;]*?(\\w+)\\s*;");

    /** Pixels as 0xRRGGBBAA, row 0 first (texture coordinate v 0, window y 0). */
    static final class Image {
        final int width;
        final int height;
        final int[] rgba;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
            this.rgba = new int[width * height];
        }
    }

    /** One glVertexAttribPointer with client memory: the buffer and its position at the call. */
    private static final class Pointer {
        final int size;
        final int type;
        final int stride;
        final Buffer buffer;
        final int start;

        Pointer(int size, int type, int stride, Buffer buffer) {
            this.size = size;
            this.type = type;
            this.stride = stride;
            this.buffer = buffer;
            this.start = buffer.position();
        }

        /** Component c of vertex v as a float, or as a normalized byte for unsigned bytes. */
        float get(int v, int c) {
            if (type == GL20.GL_UNSIGNED_BYTE) {
                return byteAt(v * stride + c) / 255f;
            }
            int offset = v * stride + c * 4;
            if (buffer instanceof FloatBuffer) {
                return ((FloatBuffer) buffer).get(start + offset / 4);
            }
            return ((ByteBuffer) buffer).getFloat(start + offset);
        }

        private int byteAt(int offset) {
            if (buffer instanceof FloatBuffer) {
                int bits = Float.floatToRawIntBits(((FloatBuffer) buffer).get(start + offset / 4));
                return (bits >>> (8 * (offset % 4))) & 0xff;
            }
            return ((ByteBuffer) buffer).get(start + offset) & 0xff;
        }
    }

    private final Map<Integer, Image> images = new HashMap<>();
    private final Map<Integer, Integer> attachments = new HashMap<>();
    private final Map<Integer, String> sources = new HashMap<>();
    private final Map<Integer, List<Integer>> programShaders = new HashMap<>();
    private final Map<Integer, float[]> uniforms = new HashMap<>();
    private final Map<Integer, Pointer> pointers = new HashMap<>();
    private final int[] bound = new int[32];
    private int unit = 0;
    private int program = 0;

    void activeTexture(int texture) {
        unit = texture - GL20.GL_TEXTURE0;
    }

    void bindTexture(int texture) {
        bound[unit] = texture;
    }

    void deleteTexture(int texture) {
        images.remove(texture);
    }

    void framebufferTexture(int framebuffer, int texture) {
        attachments.put(framebuffer, texture);
    }

    void deleteFramebuffer(int framebuffer) {
        attachments.remove(framebuffer);
    }

    void shaderSource(int shader, String source) {
        sources.put(shader, source);
    }

    void attachShader(int program, int shader) {
        programShaders.computeIfAbsent(program, p -> new ArrayList<>()).add(shader);
    }

    /** The attributes the program's shaders declare, in order. */
    List<String> attributes(int program) {
        List<String> names = new ArrayList<>();
        for (int shader : programShaders.getOrDefault(program, new ArrayList<>())) {
            Matcher m = ATTRIBUTE.matcher(sources.getOrDefault(shader, "").replaceAll("//[^\n]*", ""));
            while (m.find()) {
                names.add(m.group(1));
            }
        }
        return names;
    }

    void useProgram(int program) {
        this.program = program;
    }

    void uniform(int location, float[] values, int offset, int count) {
        float[] copy = new float[count];
        System.arraycopy(values, offset, copy, 0, count);
        // Values are kept by location alone, not per program, so a program that shares a location
        // sees another program's last value. GL keeps uniform values separately in each program
        // object.
        uniforms.put(location, copy);
    }

    void uniform(int location, FloatBuffer values, int count) {
        float[] copy = new float[count];
        for (int i = 0; i < count; i++) {
            copy[i] = values.get(values.position() + i);
        }
        uniforms.put(location, copy);
    }

    void pointer(int location, int size, int type, int stride, Buffer buffer) {
        pointers.put(location, new Pointer(size, type, stride, buffer));
    }

    /** A pointer into a buffer object: its data isn't kept, so the attribute reads nothing. */
    void bufferPointer(int location) {
        // Once the pointer is removed, draw finds no a_position for a buffer-object source and
        // draws nothing. GL would read the vertices from the bound buffer.
        pointers.remove(location);
    }

    void texImage(int level, int width, int height, int format, int type, Buffer pixels) {
        // Mipmap levels above 0 are dropped here, while GL stores each level.
        if (level != 0) {
            return;
        }
        images.put(bound[unit], new Image(width, height));
        if (pixels != null) {
            texSubImage(level, 0, 0, width, height, format, type, pixels);
        }
    }

    void texSubImage(int level, int x, int y, int width, int height, int format, int type, Buffer pixels) {
        Image image = images.get(bound[unit]);
        if (level != 0 || image == null || !(pixels instanceof ByteBuffer)) {
            return;
        }
        ByteBuffer bytes = (ByteBuffer) pixels;
        int size = bytesPerPixel(format, type);
        int at = bytes.position();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++, at += size) {
                int tx = x + col;
                int ty = y + row;
                if (tx < image.width && ty < image.height && at + size <= bytes.limit()) {
                    image.rgba[ty * image.width + tx] = decode(bytes, at, format, type);
                }
            }
        }
    }

    private static int bytesPerPixel(int format, int type) {
        if (type != GL20.GL_UNSIGNED_BYTE) {
            return 2;
        }
        switch (format) {
            case GL20.GL_RGBA:
                return 4;
            case GL20.GL_RGB:
                return 3;
            case GL20.GL_LUMINANCE_ALPHA:
                return 2;
            default:
                return 1;
        }
    }

    private static int decode(ByteBuffer b, int at, int format, int type) {
        if (type == GL20.GL_UNSIGNED_SHORT_4_4_4_4 || type == GL20.GL_UNSIGNED_SHORT_5_6_5
                || type == GL20.GL_UNSIGNED_SHORT_5_5_5_1) {
            int v = b.getShort(at) & 0xffff;
            if (type == GL20.GL_UNSIGNED_SHORT_4_4_4_4) {
                return rgba(((v >> 12) & 15) * 17, ((v >> 8) & 15) * 17, ((v >> 4) & 15) * 17, (v & 15) * 17);
            }
            if (type == GL20.GL_UNSIGNED_SHORT_5_6_5) {
                return rgba(((v >> 11) & 31) * 255 / 31, ((v >> 5) & 63) * 255 / 63, (v & 31) * 255 / 31, 255);
            }
            return rgba(((v >> 11) & 31) * 255 / 31, ((v >> 6) & 31) * 255 / 31, ((v >> 1) & 31) * 255 / 31, (v & 1) * 255);
        }
        int c0 = b.get(at) & 0xff;
        switch (format) {
            case GL20.GL_RGBA:
                return rgba(c0, b.get(at + 1) & 0xff, b.get(at + 2) & 0xff, b.get(at + 3) & 0xff);
            case GL20.GL_RGB:
                return rgba(c0, b.get(at + 1) & 0xff, b.get(at + 2) & 0xff, 255);
            case GL20.GL_LUMINANCE_ALPHA:
                return rgba(c0, c0, c0, b.get(at + 1) & 0xff);
            case GL20.GL_ALPHA:
                return rgba(0, 0, 0, c0);
            default:
                return rgba(c0, c0, c0, 255);
        }
    }

    private static int rgba(int r, int g, int b, int a) {
        return (r << 24) | (g << 16) | (b << 8) | a;
    }

    /** The image the bound frame buffer draws into; null for the screen. */
    private Image target(int framebuffer) {
        Integer texture = attachments.get(framebuffer);
        return framebuffer == 0 || texture == null ? null : images.get(texture);
    }

    void clear(int framebuffer, int[] viewport, float[] color) {
        Image image = target(framebuffer);
        if (image == null) {
            return;
        }
        int value = rgba(channel(color[0]), channel(color[1]), channel(color[2]), channel(color[3]));
        // Only the viewport rectangle is cleared. GL's glClear ignores the viewport and covers the
        // whole buffer unless the scissor test limits it.
        for (int y = Math.max(0, viewport[1]); y < Math.min(image.height, viewport[1] + viewport[3]); y++) {
            for (int x = Math.max(0, viewport[0]); x < Math.min(image.width, viewport[0] + viewport[2]); x++) {
                image.rgba[y * image.width + x] = value;
            }
        }
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }

    /** Reads RGBA (or RGB) bytes of the bound frame buffer; false for the screen. */
    boolean readPixels(int framebuffer, int x, int y, int width, int height, int format, Buffer pixels) {
        Image image = target(framebuffer);
        if (image == null || !(pixels instanceof ByteBuffer)) {
            return false;
        }
        ByteBuffer bytes = (ByteBuffer) pixels;
        int size = format == GL20.GL_RGB ? 3 : 4;
        int at = bytes.position();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++, at += size) {
                int px = x + col;
                int py = y + row;
                int value = px >= 0 && py >= 0 && px < image.width && py < image.height
                        ? image.rgba[py * image.width + px] : 0;
                for (int i = 0; i < size && at + i < bytes.limit(); i++) {
                    bytes.put(at + i, (byte) (value >>> (24 - 8 * i)));
                }
            }
        }
        return true;
    }

    void drawElements(int framebuffer, int[] viewport, boolean blend, int mode, int count, Buffer indices, int location,
            Map<String, Integer> names) {
        int[] order = new int[count];
        for (int i = 0; i < count; i++) {
            if (indices instanceof ShortBuffer) {
                order[i] = ((ShortBuffer) indices).get(indices.position() + i) & 0xffff;
            } else if (indices instanceof IntBuffer) {
                order[i] = ((IntBuffer) indices).get(indices.position() + i);
            } else {
                // The index type isn't known here, so a ByteBuffer is always read as 16-bit
                // indices. GL reads GL_UNSIGNED_BYTE indices as single bytes.
                order[i] = ((ByteBuffer) indices).getShort(indices.position() + 2 * i) & 0xffff;
            }
        }
        draw(framebuffer, viewport, blend, mode, order, names);
    }

    void drawArrays(int framebuffer, int[] viewport, boolean blend, int mode, int first, int count,
            Map<String, Integer> names) {
        int[] order = new int[count];
        for (int i = 0; i < count; i++) {
            order[i] = first + i;
        }
        draw(framebuffer, viewport, blend, mode, order, names);
    }

    /**
     * names gives the location of a_position, a_color, a_texCoord0 and u_projTrans in the program
     * in use.
     */
    private void draw(int framebuffer, int[] viewport, boolean blend, int mode, int[] order, Map<String, Integer> names) {
        Image image = target(framebuffer);
        Pointer position = pointers.get(names.get("a_position"));
        // Only GL_TRIANGLES is drawn. Strips, fans, lines and points draw nothing, unlike GL.
        if (image == null || position == null || mode != GL20.GL_TRIANGLES) {
            return;
        }
        Pointer color = pointers.get(names.get("a_color"));
        Pointer uv = pointers.get(names.get("a_texCoord0"));
        float[] m = uniforms.get(names.get("u_projTrans"));
        Image texture = images.get(bound[0]);
        float[][] v = new float[3][8];
        for (int t = 0; t + 2 < order.length; t += 3) {
            for (int k = 0; k < 3; k++) {
                vertex(order[t + k], position, color, uv, m, viewport, v[k]);
            }
            triangle(image, texture, blend, v);
        }
    }

    /** Window x, y, then r, g, b, a, u, v of one vertex. */
    private static void vertex(int index, Pointer position, Pointer color, Pointer uv, float[] m, int[] viewport, float[] out) {
        float x = position.get(index, 0);
        float y = position.get(index, 1);
        float z = position.size > 2 ? position.get(index, 2) : 0f;
        float cx = x;
        float cy = y;
        float w = 1f;
        if (m != null && m.length >= 16) {
            cx = m[0] * x + m[4] * y + m[8] * z + m[12];
            cy = m[1] * x + m[5] * y + m[9] * z + m[13];
            w = m[3] * x + m[7] * y + m[11] * z + m[15];
        }
        out[0] = viewport[0] + (cx / w + 1f) * 0.5f * viewport[2];
        out[1] = viewport[1] + (cy / w + 1f) * 0.5f * viewport[3];
        for (int c = 0; c < 4; c++) {
            out[2 + c] = color == null ? 1f : color.get(index, c);
        }
        out[6] = uv == null ? 0f : uv.get(index, 0);
        out[7] = uv == null ? 0f : uv.get(index, 1);
    }

    private static void triangle(Image image, Image texture, boolean blend, float[][] v) {
        float area = edge(v[0], v[1], v[2][0], v[2][1]);
        if (area == 0f) {
            return;
        }
        int minX = (int) Math.max(0, Math.floor(Math.min(v[0][0], Math.min(v[1][0], v[2][0]))));
        int maxX = (int) Math.min(image.width - 1, Math.ceil(Math.max(v[0][0], Math.max(v[1][0], v[2][0]))));
        int minY = (int) Math.max(0, Math.floor(Math.min(v[0][1], Math.min(v[1][1], v[2][1]))));
        int maxY = (int) Math.min(image.height - 1, Math.ceil(Math.max(v[0][1], Math.max(v[1][1], v[2][1]))));
        float[] f = new float[6];
        for (int py = minY; py <= maxY; py++) {
            for (int px = minX; px <= maxX; px++) {
                float sx = px + 0.5f;
                float sy = py + 0.5f;
                float w0 = edge(v[1], v[2], sx, sy) / area;
                float w1 = edge(v[2], v[0], sx, sy) / area;
                float w2 = 1f - w0 - w1;
                // A sample lying exactly on an edge (weight 0) is filled by both triangles that
                // share that edge, so blending applies twice there. GL fills each shared-edge
                // sample only once.
                if (w0 < 0f || w1 < 0f || w2 < 0f) {
                    continue;
                }
                for (int c = 0; c < 6; c++) {
                    f[c] = w0 * v[0][2 + c] + w1 * v[1][2 + c] + w2 * v[2][2 + c];
                }
                // With no image on unit 0, the texel is opaque white. GL samples an incomplete
                // texture as opaque black.
                int texel = texture == null ? 0xffffffff : sample(texture, f[4], f[5]);
                float r = (texel >>> 24) / 255f * f[0];
                float g = ((texel >>> 16) & 0xff) / 255f * f[1];
                float b = ((texel >>> 8) & 0xff) / 255f * f[2];
                float a = (texel & 0xff) / 255f * f[3];
                int i = py * image.width + px;
                // glBlendFunc isn't consulted: every channel, alpha too, uses source alpha and one
                // minus source alpha. This matches GL only under that blend function.
                if (blend) {
                    int dst = image.rgba[i];
                    r = r * a + (dst >>> 24) / 255f * (1f - a);
                    g = g * a + ((dst >>> 16) & 0xff) / 255f * (1f - a);
                    b = b * a + ((dst >>> 8) & 0xff) / 255f * (1f - a);
                    a = a * a + (dst & 0xff) / 255f * (1f - a);
                }
                image.rgba[i] = rgba(channel(r), channel(g), channel(b), channel(a));
            }
        }
    }

    private static float edge(float[] a, float[] b, float x, float y) {
        return (b[0] - a[0]) * (y - a[1]) - (b[1] - a[1]) * (x - a[0]);
    }

    private static int sample(Image texture, float u, float v) {
        // Coordinates are clamped to the edge texels whatever the wrap mode. GL's default wrap,
        // GL_REPEAT, would tile them instead.
        int x = Math.max(0, Math.min(texture.width - 1, (int) Math.floor(u * texture.width)));
        int y = Math.max(0, Math.min(texture.height - 1, (int) Math.floor(v * texture.height)));
        return texture.rgba[y * texture.width + x];
    }
}
