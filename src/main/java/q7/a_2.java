package q7;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class a_2 implements e_2 {

	// radius
	private int a;
	// padding added to the radius when drawing
	private int c;
	// whether the radius follows the target's bounds
	private boolean b = true;

	public a_2(int radius) {
		a = radius;
	}

	public a_2(Rect bounds) {
		this(a_2.d(bounds));
	}

	public a_2(r7.a_2 target) {
		this(target.getBounds());
	}

	/**
	 * Half the larger side, so 40x20 bounds give a radius of 20.
	 */
	public static int d(Rect bounds) {
		return Math.max(bounds.width(), bounds.height()) / 2;
	}

	@Override
	public void a(Canvas canvas, Paint paint, int x, int y) {
		int radius = a;
		// A zero or negative radius draws nothing, whatever the padding.
		if (radius > 0) {
			canvas.drawCircle(x, y, radius + c, paint);
		}
	}

	@Override
	public void b(int padding) {
		this.c = padding;
	}

	@Override
	public void c(r7.a_2 target) {
		// b is never cleared, so the radius always follows the target's current bounds.
		if (b) {
			a = a_2.d(target.getBounds());
		}
	}

	@Override
	public int getHeight() {
		return a * 2;
	}

}
