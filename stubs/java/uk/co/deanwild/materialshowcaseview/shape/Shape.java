// Part of the MaterialShowcaseView stand-in (uk.co.deanwild.materialshowcaseview is not served):
// this app's copy of the library's Shape (moved from q7/e_2.java, real names restored).
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import uk.co.deanwild.materialshowcaseview.target.Target;

/**
 * Implementations draw centred on (x, y) and report the height they occupy.
 */
public interface Shape {

	void draw(Canvas canvas, Paint paint, int x, int y);

	void setPadding(int padding);

	void updateTarget(Target target);

	int getHeight();

}
