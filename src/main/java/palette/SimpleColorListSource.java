/*
 * Wraps a given color list and returns that same list from getColors.
 */
package palette;

import java.util.List;

public class SimpleColorListSource implements ColorListSource {

    /**
     * palette colors
     */
    private List colors;

    public SimpleColorListSource(List colors) {
        this.colors = colors;
    }

    @Override
    public List getColors() {
        return colors;
    }
}
