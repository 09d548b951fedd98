package palette;

import java.util.List;

/**
 * interface for resources
 * providing list of colors
 *
 */
public interface ColorSource {

    /**
     * @return list of colors resource has
     */
    List getColors();

    /**
     * the quantizer stops reducing colors
     * once this color count is reached
     *
     * @return target color count
     */
    int getTargetCount();
}
