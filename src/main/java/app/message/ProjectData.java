/*
 * Holds a project's width and height, fixed at creation, plus settable grid data and a palette
 * index list.
 */
package app.message;

import com.draveno.wooltasia.common.entity.GridData;

import java.util.ArrayList;
import java.util.List;

public class ProjectData {
    /**
     * Null until setGridData().
     */
    private GridData gridData;
    private List paletteIndices = new ArrayList<>();
    private int width;
    private int height;

    /**
     * Rejects only null sizes; zero and negative values pass.
     */
    private ProjectData(Integer width, Integer height) {
        if (width == null || height == null) {
            throw new RuntimeException("project size is invalid (not set)");
        }
        this.width = width.intValue();
        this.height = height.intValue();
    }

    /**
     * Only way to construct one from outside, since the constructor is private.
     */
    public static ProjectData create(Integer width, Integer height) {
        return new ProjectData(width, height);
    }

    public GridData getGridData() {
        return this.gridData;
    }

    public List getPaletteIndices() {
        return this.paletteIndices;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setGridData(GridData gridData) {
        this.gridData = gridData;
    }

    /**
     * Stores the given list itself; null throws NullPointerException and keeps the previous list.
     */
    public void setPaletteIndices(List paletteIndices) {
        if (paletteIndices != null) {
            this.paletteIndices = paletteIndices;
            return;
        }
        throw new NullPointerException("paletteIndices is marked non-null but is null");
    }
}
