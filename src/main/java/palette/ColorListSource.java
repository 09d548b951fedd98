package palette;

import java.util.List;

/**
 * A computed palette: the colours the palette builder settled on.
 */
public interface ColorListSource {

    /**
     * @return the palette colours
     */
    List getColors();
}
