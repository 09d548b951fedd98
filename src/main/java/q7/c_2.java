package q7;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class c_2 implements e_2 {

	// radius
	private int a;
	// padding added to the radius when drawing
	private int c;
	// whether the radius follows the target's bounds
	private boolean b = true;

	public c_2(int radius) {
		this.a = radius;
	}

	public c_2(Rect bounds) {
		this(c_2.d(bounds));
	}

	public c_2(r7.a_2 target) {
		this(target.getBounds());
	}

	public static int d(Rect bounds) {
		return Math.max(bounds.width(), bounds.height()) / 2;
	}

	@Override
	public void a(Canvas canvas, Paint paint, int x, int y) {
		int radius = this.a;
		if (radius > 0) {
			// The oval is twice as wide as tall: radius 20 with padding 4 gives a 48x24 box.
			float d = radius + c;
			canvas.drawOval(new RectF(x - d, y - d / 2.0F, x + d, y + d / 2.0F), paint);
		}
	}

	@Override
	public void b(int padding) {
		c = padding;
	}

	@Override
	public void c(r7.a_2 target) {
		if (b) {
			a = c_2.d(target.getBounds());
		}
	}

	@Override
	public int getHeight() {
		// The radius equals the unpadded oval height, since the vertical half-size is half the
		// radius.
		return a;
	}

}
