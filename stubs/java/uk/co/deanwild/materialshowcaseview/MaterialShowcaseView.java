// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), written from this app's
// calls to it; the library is not served by Maven Central.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.shape.CircleShape;
import uk.co.deanwild.materialshowcaseview.shape.Shape;
import uk.co.deanwild.materialshowcaseview.target.Target;
import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

/**
 * An overlay laid over the whole activity: a coloured mask with a hole in the shape of the target,
 * a text next to the target and a dismiss button. It is shown once the activity's next frame
 * comes round, and removed when dismissed; the listeners hear both.
 */
public class MaterialShowcaseView extends FrameLayout {

    private static final int DEFAULT_MASK_COLOUR = Color.parseColor("#dd335075");
    private static final int DEFAULT_SHAPE_PADDING = 10;

    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private final LinearLayout contentBox;
    private final TextView contentTextView;
    private final Button dismissButton;
    private final Paint eraser;

    private Target target;
    private Shape shape;
    private int shapePadding = DEFAULT_SHAPE_PADDING;
    private int maskColour = DEFAULT_MASK_COLOUR;
    private boolean dismissOnTouch;
    private boolean targetTouchable;
    private boolean dismissed;
    private Bitmap bitmap;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);

        eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraser.setColor(Color.WHITE);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        int padding = dp(16);
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(padding, padding, padding, padding);

        contentTextView = new TextView(context);
        contentTextView.setTextColor(Color.WHITE);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentBox.addView(contentTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dismissButton = new Button(context);
        dismissButton.setBackgroundColor(Color.TRANSPARENT);
        dismissButton.setTextColor(Color.WHITE);
        dismissButton.setVisibility(GONE);
        dismissButton.setOnClickListener(v -> hide());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.END;
        contentBox.addView(dismissButton, buttonParams);

        addView(contentBox, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setVisibility(INVISIBLE);
    }

    public void setTarget(Target target) {
        this.target = target;
        if (shape == null) {
            shape = new CircleShape(target);
        }
        shape.setPadding(shapePadding);
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        if (shape != null) {
            shape.setPadding(shapePadding);
        }
    }

    public void setShapePadding(int padding) {
        shapePadding = padding;
        if (shape != null) {
            shape.setPadding(padding);
        }
    }

    public void addShowcaseListener(IShowcaseListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    public Button getDismissButton() {
        return dismissButton;
    }

    /** Adds the overlay to the activity's window; it becomes visible on the next frame. */
    public void show(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay appears on the next main-looper pass, with no delay and no fade-in
        // animation.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (dismissed) {
                return;
            }
            setVisibility(VISIBLE);
            for (IShowcaseListener listener : new ArrayList<>(listeners)) {
                listener.onShowcaseDisplayed(this);
            }
        });
    }

    /** Removes the overlay and tells the listeners; a second call does nothing. */
    public void hide() {
        if (dismissed) {
            return;
        }
        // The overlay is removed at once, with no fade-out animation.
        dismissed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        for (IShowcaseListener listener : new ArrayList<>(listeners)) {
            listener.onShowcaseDismissed(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        placeContent();
        super.onLayout(changed, left, top, right, bottom);
    }

    /** The text sits below a target in the upper half of the screen and above one in the lower. */
    private void placeContent() {
        if (target == null) {
            return;
        }
        if (shape != null) {
            shape.updateTarget(target);
        }
        Point point = target.getPoint();
        int halfShape = shape == null ? 0 : shape.getHeight() / 2 + shapePadding;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentBox.getLayoutParams();
        if (point.y > getHeight() / 2) {
            params.gravity = Gravity.BOTTOM;
            params.topMargin = 0;
            params.bottomMargin = Math.max(0, getHeight() - point.y + halfShape);
        } else {
            params.gravity = Gravity.TOP;
            params.topMargin = Math.max(0, point.y + halfShape);
            params.bottomMargin = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas mask = new Canvas(bitmap);
        mask.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mask.drawColor(maskColour);
        if (target != null && shape != null) {
            Point point = target.getPoint();
            shape.draw(mask, eraser, point.x, point.y);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * A touch on the target goes through to it when the target is touchable; any other touch is
     * kept from the activity, and dismisses the showcase when dismissOnTouch is set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (targetTouchable && target != null
                && target.getBounds().contains((int) event.getX(), (int) event.getY())) {
            return false;
        }
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * Configures a showcase and shows it over the given activity.
     */
    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.setTarget(new ViewTarget(target));
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.maskColour = maskColour;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentTextView.setText(text);
            return this;
        }

        /** A non-empty text shows the dismiss button with it. */
        public Builder setDismissText(CharSequence text) {
            showcaseView.dismissButton.setText(text);
            showcaseView.dismissButton.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
            return this;
        }

        public Builder setDismissTextColor(int textColour) {
            showcaseView.dismissButton.setTextColor(textColour);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setTargetTouchable(boolean targetTouchable) {
            showcaseView.targetTouchable = targetTouchable;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.addShowcaseListener(listener);
            return this;
        }

        public Builder setShape(Shape shape) {
            showcaseView.setShape(shape);
            return this;
        }

        public Builder setShapePadding(int padding) {
            showcaseView.setShapePadding(padding);
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
