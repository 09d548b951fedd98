// Part of the MaterialShowcaseView stand-in (uk.co.deanwild.materialshowcaseview is not served):
// this app's copy of the library's CircleShape (moved from q7/a_2.java, real names restored).
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class CircleShape implements Shape {

	// radius
	private int a;
	// padding added to the radius when drawing
	private int c;
	// whether the radius follows the target's bounds
	private boolean b = true;

	public CircleShape(int radius) {
		a = radius;
	}

	public CircleShape(Rect bounds) {
		this(CircleShape.getPreferredRadius(bounds));
	}

	public CircleShape(Target target) {
		this(target.getBounds());
	}

	/**
	 * Half the larger side, so 40x20 bounds give a radius of 20.
	 */
	public static int getPreferredRadius(Rect bounds) {
		return Math.max(bounds.width(), bounds.height()) / 2;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int x, int y) {
		int radius = a;
		// A zero or negative radius draws nothing, whatever the padding.
		if (radius > 0) {
			canvas.drawCircle(x, y, radius + c, paint);
		}
	}

	@Override
	public void setPadding(int padding) {
		this.c = padding;
	}

	@Override
	public void updateTarget(Target target) {
		// b is never cleared, so the radius always follows the target's current bounds.
		if (b) {
			a = CircleShape.getPreferredRadius(target.getBounds());
		}
	}

	@Override
	public int getHeight() {
		return a * 2;
	}

}
