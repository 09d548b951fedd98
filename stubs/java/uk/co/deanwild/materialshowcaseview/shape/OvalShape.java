// Part of the MaterialShowcaseView stand-in (uk.co.deanwild.materialshowcaseview is not served):
// this app's copy of the library's OvalShape (moved from q7/c_2.java, real names restored).
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class OvalShape implements Shape {

	// radius
	private int a;
	// padding added to the radius when drawing
	private int c;
	// whether the radius follows the target's bounds
	private boolean b = true;

	public OvalShape(int radius) {
		this.a = radius;
	}

	public OvalShape(Rect bounds) {
		this(OvalShape.getPreferredRadius(bounds));
	}

	public OvalShape(Target target) {
		this(target.getBounds());
	}

	public static int getPreferredRadius(Rect bounds) {
		return Math.max(bounds.width(), bounds.height()) / 2;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int x, int y) {
		int radius = this.a;
		if (radius > 0) {
			// The oval is twice as wide as tall: radius 20 with padding 4 gives a 48x24 box.
			float d = radius + c;
			canvas.drawOval(new RectF(x - d, y - d / 2.0F, x + d, y + d / 2.0F), paint);
		}
	}

	@Override
	public void setPadding(int padding) {
		c = padding;
	}

	@Override
	public void updateTarget(Target target) {
		if (b) {
			a = OvalShape.getPreferredRadius(target.getBounds());
		}
	}

	@Override
	public int getHeight() {
		// The radius equals the unpadded oval height, since the vertical half-size is half the
		// radius.
		return a;
	}

}
