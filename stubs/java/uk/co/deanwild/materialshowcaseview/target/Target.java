// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), written from this app's
// calls to it; the library is not served by Maven Central.
package uk.co.deanwild.materialshowcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * What a showcase points at, in window coordinates.
 */
public interface Target {

    Point getPoint();

    Rect getBounds();
}
