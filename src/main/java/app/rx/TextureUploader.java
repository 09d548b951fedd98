package app.rx;

import com.badlogic.gdx.graphics.Pixmap;

import java.nio.ByteBuffer;

import com.badlogic.gdx.Gdx;

public abstract class TextureUploader {
  // Reads the framebuffer region at (x, y) into the pixmap's buffer as RGBA bytes.
  public static void uploadPixmap(Pixmap pixmap, int x, int y) {
    Gdx.gl.glPixelStorei(3333, 1);
    // glReadPixels writes straight into the pixmap's own buffer, so no copy back is needed.
    ByteBuffer byteBuffer = pixmap.getPixels();
    Gdx.gl.glReadPixels(x, y, pixmap.getWidth(), pixmap.getHeight(), 6408, 5121, byteBuffer);
  }
}
