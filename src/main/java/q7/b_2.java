package q7;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws nothing and reports zero height, whatever it is given.
 */
public class b_2 implements e_2 {

	@Override
	public void a(Canvas canvas, Paint paint, int x, int y) {
	}

	@Override
	public void b(int padding) {
	}

	@Override
	public void c(r7.a_2 target) {
	}

	@Override
	public int getHeight() {
		return 0;
	}

}
