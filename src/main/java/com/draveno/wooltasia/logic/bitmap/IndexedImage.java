package com.draveno.wooltasia.logic.bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

/**
 * Image whose pixels are mapped to palette indices: it keeps a map from
 * pixel color to palette index, the list of palette indices used and
 * two bytes per pixel, the second of which holds the palette index.
 */
public class IndexedImage extends ImageData {

    /**
     * Starts empty; the setters replace both collections rather than filling them.
     */
    private List paletteIndexList;
    private Map indexMap;

    private int width;

    /**
     * indexBytes and colors stay null until their setters are called.
     */
    public IndexedImage(int[] pixels, int width, int height) {
        this.paletteIndexList = new ArrayList<>();
        this.indexMap = new HashMap<>();
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    private byte[] indexBytes;
    private int[] pixels;
    private int height;
    private int[] colors;

    /**
     * Palette Indices that are referenced
     * by the indexed bytes of this image
     */
    public List<Integer> getPaletteIndexList() {
        return paletteIndexList;
    }

    /**
     * Map of
     * {pixel color}:{index of palette color}
     */
    public Map<Integer, Integer> getIndexMap() {
        return indexMap;
    }

    /**
     * See: {@link #getIndexMap()}
     */
    public void setIndexMap(@NonNull Map<Integer, Integer> indexMap) {
        this.indexMap = indexMap;
    }

    public void setPaletteIndexList(@NonNull List<Integer> paletteIndexList) {
        this.paletteIndexList = paletteIndexList;
    }

    public void setIndexBytes(byte[] indexBytes) {
        this.indexBytes = indexBytes;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * Needs setIndexBytes first and at least width * height * 2 bytes. Only the second byte of
     * each pixel is copied, so even positions of the result are always zero. Example: width 4,
     * height 3, flipped, pixel (1,0) has no 1 and flipNo 9, so byte 3 comes from byte 19.
     */
    public byte[] getIndexBytes(boolean flipBottom) {
        byte[] flippedBytes = new byte[indexBytes.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int no = y * width + x;
                int flipNo = flipBottom ? (((height - y - 1) * width) + x) : no;
                // Indices are copied, upside-down when flipBottom is set
                flippedBytes[no * 2 + 1] = indexBytes[flipNo * 2 + 1];
            }
        }
        return flippedBytes;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPixels() {
        return pixels;
    }

    public int getWidth() {
        return width;
    }
}
