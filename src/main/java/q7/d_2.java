package q7;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class d_2 implements e_2 {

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

	public d_2(int width, int height) {
		a = false;
		d = true;
		this.b = width;
		this.c = height;

		d();
	}

	public d_2(Rect bounds, boolean fillWidth) {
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

		d();
	}

	/**
	 * Integer halving rounds toward zero: width 5 gives left -2 and right 2, so odd sizes lose a
	 * pixel.
	 */
	private void d() {
		e = new Rect(
                -b / 2,
                -c / 2,
                b / 2,
                c / 2
        );
	}

	@Override
	public void a(Canvas canvas, Paint paint, int x, int y) {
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
	public void b(int padding) {
		f = padding;
	}

	@Override
	public void c(r7.a_2 target) {
		if (d) {
			Rect bounds = target.getBounds();
			c = bounds.height();

			if (a) {
				b = Integer.MAX_VALUE;
			} else {
				b = bounds.width();
			}

			d();
		}
	}

	@Override
	public int getHeight() {
		return c;
	}

}
