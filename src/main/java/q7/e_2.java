package q7;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Implementations draw centred on (x, y) and report the height they occupy.
 */
public interface e_2 {

	void a(Canvas canvas, Paint paint, int x, int y);

	void b(int padding);

	void c(r7.a_2 target);

	int getHeight();

}
