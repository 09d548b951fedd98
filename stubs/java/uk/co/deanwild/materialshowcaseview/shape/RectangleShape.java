// Part of the MaterialShowcaseView stand-in (uk.co.deanwild.materialshowcaseview is not served):
// this app's copy of the library's RectangleShape (moved from q7/d_2.java, real names restored).
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class RectangleShape implements Shape {

	// bounds centred on the origin
	private Rect e;
	// width
	private int b;
	// height
	private int c;
	// padding
	private int f;
	// whether the width fills the parent
	private boolean a;
	// whether the size follows the target's bounds
	private boolean d;

	public RectangleShape(int width, int height) {
		a = false;
		d = true;
		this.b = width;
		this.c = height;

		init();
	}

	public RectangleShape(Rect bounds, boolean fillWidth) {
		b = 0;
		c = 0;
		d = true;
		this.a = fillWidth;

		c = bounds.height();
		if (fillWidth) {
			// MAX_VALUE halves to about 1.07 billion pixels each side, wider than any canvas.
			b = Integer.MAX_VALUE;
		} else {
			b = bounds.width();
		}

		init();
	}

	/**
	 * Integer halving rounds toward zero: width 5 gives left -2 and right 2, so odd sizes lose a
	 * pixel.
	 */
	private void init() {
		e = new Rect(
                -b / 2,
                -c / 2,
                b / 2,
                c / 2
        );
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int x, int y) {
		// Sizes below 2 halve to zero and leave the rect empty, so nothing is drawn.
		if(!e.isEmpty()) {
			canvas.drawRect(
                    (e.left + x) - f,
                    (e.top + y) - f,
                    (e.right + x) + f,
                    (e.bottom + y) + f,
                    paint
            );
		}
	}

	@Override
	public void setPadding(int padding) {
		f = padding;
	}

	@Override
	public void updateTarget(Target target) {
		if (d) {
			Rect bounds = target.getBounds();
			c = bounds.height();

			if (a) {
				b = Integer.MAX_VALUE;
			} else {
				b = bounds.width();
			}

			init();
		}
	}

	@Override
	public int getHeight() {
		return c;
	}

}
