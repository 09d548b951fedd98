/*
 * Holds the grid's display settings, seeded from the project and the bundle's grid options: the
 * starting mode, grid visibility, size, cell and line colours, and flip flags. The menu toggles
 * and other systems change them through setters; ViewportSystem reads the size and scale from here
 * to build the viewport. Mode changes reject null.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.gdx.graphics.Color;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.core.GridBundle;
import com.draveno.wooltasia.pixelgrid.core.GridMode;

import app.editor.PixelGridView;

import layout.GridOptions;

public class GridSettings extends InputSystem {
    /**
     * Shared static default; each instance copies it into gridColor, so changing an instance's
     * colour leaves the shared default untouched.
     */
    private static Color defaultColor = Color.valueOf("241852f2");
    private PixelGridView context2;
    private GridMode mode;
    private boolean showGrid;
    private int width;
    private int height;
    private Color cellColor;
    private Color gridLineColor;
    private Color accentColor;
    private GridOptions gridOptions;
    private boolean flipX;
    private boolean flipY;
    private boolean snapEnabled = false;
    private boolean maskLayer = true;
    private Color gridColor;
    private GridBundle gridBundle;

    public GridSettings(AppContext context, PixelGridView view, Project project, GridBundle bundle) {
        super(context);
        this.gridColor = new Color(defaultColor);
        this.accentColor = Color.valueOf("7b46b7");
        this.context2 = view;
        this.gridBundle = bundle;

        this.gridOptions = bundle.gridOptions;
        // Fuse-bead projects start in the overview mode; every other valtanex starts in wool
        // checking.
        switch(project.getValtanex()){
            case FUSE_BEADS:
                this.mode = GridMode.FUSE_BEADS_OVERVIEW;
                break;
            default:
                this.mode = GridMode.WOOL_CHECKING;
                break;

        }
        this.showGrid = gridOptions.showGrid;
        this.width = gridOptions.sizeX;
        this.height = gridOptions.sizeY;
        float[] color = gridOptions.selectionStyle.color;
        float[] lineColor = gridOptions.highlightColor;
        // Only the first three entries of each option array are used, and alpha is always forced
        // to fully opaque, so the arrays need at least three values.
        this.cellColor = new Color(color[0], color[1], color[2], 1f);
        this.gridLineColor = new Color(lineColor[0], lineColor[1], lineColor[2], 1f);
        // Flip flags start from the project and can later be changed through the setters without
        // being written back to it.
        this.flipX = project.getFlipX();
        this.flipY = project.getFlipY();


    }

    public void setFlipX(boolean flip) {
        flipX = flip;
    }

    public void setFlipY(boolean flip) {
        flipY = flip;
    }


    public GridMode getMode() {
        return this.mode;
    }

    public PixelGridView getContext() {
        return this.context2;
    }

    /**
     * Scale is read live from the grid options rather than copied, so later option changes show up
     * here.
     */
    public float getScale() {
        return this.gridOptions.pixelSize;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public Color getCellColor() {
        return this.cellColor;
    }

    public boolean isShowGrid() {
        return this.showGrid;
    }

    public void setMode( GridMode gridMode) {
        // Null is rejected with an exception and the current mode is kept.
        if (gridMode == null) {
            throw new NullPointerException("gridMode is marked non-null but is null");
        } else {
            this.mode = gridMode;
        }
    }


    /**
     * The grid lines are the highlight layer; the menu's grid toggle shows and hides them.
     */
    public void setHighlightLayer(boolean visible) {
        this.showGrid = visible;
    }

    /**
     * The bead layer, switched by the menu's bead toggle.
     */
    public void setMaskLayer(boolean visible) {
        this.maskLayer = visible;
    }

    public boolean isMaskLayer() {
        return this.maskLayer;
    }

    public boolean isFlipX() {
        return this.flipX;
    }

    public boolean isFlipY() {
        return this.flipY;
    }



}
