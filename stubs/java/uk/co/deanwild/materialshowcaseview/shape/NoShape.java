// Part of the MaterialShowcaseView stand-in (uk.co.deanwild.materialshowcaseview is not served):
// this app's copy of the library's NoShape (moved from q7/b_2.java, real names restored).
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import uk.co.deanwild.materialshowcaseview.target.Target;

/**
 * Draws nothing and reports zero height, whatever it is given.
 */
public class NoShape implements Shape {

	@Override
	public void draw(Canvas canvas, Paint paint, int x, int y) {
	}

	@Override
	public void setPadding(int padding) {
	}

	@Override
	public void updateTarget(Target target) {
	}

	@Override
	public int getHeight() {
		return 0;
	}

}
