package indicator;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * The tutorial highlight around a view: a rectangle of the view's measured size.
 */
public class RectIndicator extends RectangleShape {

    public RectIndicator(int width, int height) {
        super(width, height);
    }
}
