/*
 * Builds a new GridBundle on every call and replaces its highlight color and its selection-style
 * color with fixed three-component float arrays, each array newly created per bundle.
 */
package app.editor;

import com.draveno.wooltasia.pixelgrid.core.GridBundle;

import layout.GridOptions;

public abstract class DefaultGridBundles {
    public static GridBundle createDefaultBundle() {
        GridBundle gridBundle = new GridBundle();
        GridOptions gridOptions = gridBundle.gridOptions;
        gridOptions.highlightColor = new float[]{0.67058825f, 0.39215687f, 0.80784315f};
        gridOptions.selectionStyle.color = new float[]{0.8117647f, 0.2509804f, 1.0f};
        return gridBundle;
    }
}
