/*
 * Assembles a region into one Pixmap, 144 pixels at a time. Each render call fills a tile pixmap
 * through TextureUploader at the cursor and draws it into the region pixmap. When the cursor
 * passes the last row, the finished pixmap is emitted through a subject. Setting up a capture
 * resets the cursor, and clearing the source makes later render calls do nothing. Separately, a
 * swatch texture is built from a list of palette colours on the render thread. Pixmaps are reused
 * between captures of the same size.
 */
package tiles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.draveno.wooltasia.common.context.AppContext;

import com.badlogic.gdx.utils.Disposable;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.List;

import app.rx.TextureUploader;

import app.log.ListenerRegistry;

import color.ColorChannels;
import color.ColorValue;

public class TileRenderer extends ListenerRegistry implements Disposable {
   /**
    * The capture source; null means no capture is running.
    */
   private FrameBuffer tile;
   private Pixmap pixmap;
   private Pixmap tilePixmap;
   private Texture texture;
   private Texture paletteTexture;
   private int originX;
   private int originY;
   private int width;
   private int height;
   /**
    * Top-left of the next tile in source coordinates. It moves left to right, then down, in
    * 144-pixel steps.
    */
   private int cursorX;
   private int cursorY;
   private final boolean paused;
   private final PublishSubject<com.badlogic.gdx.graphics.Pixmap> pixmapSubject;
   private final int tileWidth;
   private final int tileHeight;

   public TileRenderer(AppContext appContext) {
      super(appContext);
      this.paused = false;
      this.pixmapSubject = PublishSubject.create();
      this.tileWidth = 144;
      this.tileHeight = 144;
   }

   private void buildPaletteTexture(List colorValues) {
      // Each rebuild disposes the texture it replaces.
      Texture oldTexture = this.paletteTexture;
      if (oldTexture != null) {
         oldTexture.dispose();
      }

      // Ten 25-pixel columns use 250 of the 256 pixels. Example: colour index 23 lands at column
      // 3, row 2, so at (75, 50).
      Pixmap paletteTilePixmap = new Pixmap(256, 256, Pixmap.Format.RGBA8888);
      paletteTilePixmap.setColor(ColorChannels.BACKGROUND);
      paletteTilePixmap.fill();
      // With blending off, swatch colours overwrite the background instead of mixing with it.
      paletteTilePixmap.setBlending(Pixmap.Blending.None);
      Iterator iterator = colorValues.iterator();

      int i;
      // one 25x25 swatch per colour, ten per row
      for(i = 0; iterator.hasNext(); ++i) {
         ColorValue colorValue = (ColorValue)iterator.next();
         paletteTilePixmap.setColor(new com.badlogic.gdx.graphics.Color(colorValue.getRed(), colorValue.getGreen(), colorValue.getBlue(), 1.0F));
         paletteTilePixmap.fillRectangle(25 * (i % 10), 25 * (i / 10), 25, 25);
      }

      this.paletteTexture = new Texture(paletteTilePixmap);
      // The pixels now live in the texture, so the pixmap is freed.
      paletteTilePixmap.dispose();
   }

   private boolean hasMoreTiles() {
      // Becomes false once clearSource nulls the tile, and also once the cursor has wrapped past
      // the last row.
      return this.tile != null && this.cursorX < this.originX + this.width && this.cursorY < this.originY + this.height;
   }

   private void setup(FrameBuffer tile, int x, int y, int width, int height) {
      this.tile = tile;
      this.originX = x;
      this.originY = y;
      this.width = width;
      this.height = height;
      this.cursorX = x;
      this.cursorY = y;
      // A kept pixmap is reused only when the region size matches; otherwise it is replaced.
      if (this.pixmap != null && (width != this.pixmap.getWidth() || height != this.pixmap.getHeight())) {
         this.pixmap.dispose();
         this.pixmap = null;
      }

      if (this.pixmap == null) {
         // tilePixmap is recreated together with pixmap, so both are allocated only when the
         // region size changes.
         if (this.tilePixmap != null) {
            this.tilePixmap.dispose();
         }
         this.pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
         this.tilePixmap = new Pixmap(144, 144, Pixmap.Format.RGBA8888);
      }

   }

   @Override
   public void dispose() {
      Texture oldPaletteTexture = this.paletteTexture;
      if (oldPaletteTexture != null) {
         oldPaletteTexture.dispose();
      }

      if (this.texture != null) {
         this.texture.dispose();
      } else if (this.pixmap != null) {
         this.pixmap.dispose();
         this.pixmap = null;
      }

      if (this.tilePixmap != null) {
         this.tilePixmap.dispose();
         this.tilePixmap = null;
      }

   }

   public Texture getTexture() {
      return this.texture;
   }

   public Texture getPaletteTexture() {
      return this.paletteTexture;
   }

   /**
    * Resets the cursor to the region origin. A PublishSubject is hot, so subscribers see only
    * pixmaps emitted after they subscribe, and LATEST keeps just the newest one for a slow
    * consumer.
    */
   public Flowable startRender(FrameBuffer tile, int x, int y, int width, int height) {
      this.setup(tile, x, y, width, height);
      return this.pixmapSubject.toFlowable(BackpressureStrategy.LATEST);
   }

   /**
    * Returns false whether or not a capture is in progress.
    */
   public boolean isBusy() {
      return false;
   }

   public void clearSource() {
      this.tile = null;
   }

   public void queuePaletteTexture(List colorValues) {
      // The build runs later on the render thread, and getPaletteTexture returns the old texture
      // until then.
      Gdx.app.postRunnable(() -> {
         this.buildPaletteTexture(colorValues);
      });
   }

   public void renderNextTile() {
      if (this.hasMoreTiles()) {
         if (this.pixmap != null && this.tilePixmap != null) {
            TextureUploader.uploadPixmap(this.tilePixmap, this.cursorX, this.cursorY);
            // Draws the tile at its offset within the region. Example: with origin (100, 50) and
            // cursor (244, 50), the tile goes to (144, 0).
            this.pixmap.drawPixmap(this.tilePixmap, this.cursorX - this.originX, this.cursorY - this.originY);
            this.cursorX += 144;
            // Example: for width 300 from origin 0, tiles start at x 0, 144 and 288. The next step
            // gives 432, which is at least 300, so the cursor wraps to the next row. Edge tiles
            // are partly clipped by the region pixmap.
            if (this.cursorX >= this.originX + this.width) {
               this.cursorX = this.originX;
               this.cursorY += 144;
               if (this.cursorY >= this.originY + this.height) {
                  // Emitted once, after the last row. The emitted object is the pixmap this
                  // renderer keeps and reuses for later captures of the same size.
                  this.pixmapSubject.onNext(this.pixmap);
                  System.out.println("created pixmap");
               }
            }

         }
      }
   }

   // The capture service as the norsalin view drives it: capture starts on a frame buffer, render
   // reads one tile per frame from the bound buffer, cancel drops the capture.

   public Flowable<Pixmap> capture(FrameBuffer source, int x, int y, int width, int height) {
      // Connected here, on the render thread, so a capture that ends before the caller's own
      // subscription (made on another thread) still reaches it.
      return ((Flowable<Pixmap>) this.startRender(source, x, y, width, height)).take(1).replay(1).autoConnect(0);
   }

   /**
    * Call once per frame; each call adds at most one tile.
    */
   public void render() {
      this.renderNextTile();
   }

   /**
    * The subject stays open, so a pending capture's subscriber gets neither a pixmap nor a
    * completion.
    */
   public void cancel() {
      this.clearSource();
   }

   /**
    * The swatches of the palette colours, queued by ImageFilterController.
    */
   public Texture getThumbnail() {
      return this.getPaletteTexture();
   }

   public Texture getPreview() {
      return this.getTexture();
   }
}
