// Stand-in for androidx.mediarouter's MediaRouteButton (the library is not served by the registry).
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cast button: draws the cast glyph (a screen with waves in its lower-left corner), filled
 * while connected. What a click does is set by whoever sets the button up (Casty).
 */
public class MediaRouteButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean connected;

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
        setFocusable(true);
        setContentDescription("Cast");
    }

    /** Whether a cast session is on; the glyph is filled while it is. */
    public void setConnected(boolean connected) {
        this.connected = connected;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) * 0.6f;
        if (side <= 0f) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side * 0.8f) / 2f;
        float stroke = side / 10f;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(isEnabled() ? 255 : 110);
        // The screen, open at its lower-left corner where the waves are.
        rect.set(left, top, left + side, top + side * 0.8f);
        canvas.drawLine(rect.left, rect.top + side * 0.25f, rect.left, rect.top, paint);
        canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
        canvas.drawLine(rect.right, rect.bottom, rect.left + side * 0.45f, rect.bottom, paint);
        if (connected) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect.left + side * 0.3f, rect.top + stroke * 2f, rect.right - stroke * 2f,
                    rect.bottom - stroke * 2f, paint);
        }
        // The waves, centred on the lower-left corner.
        paint.setStyle(Paint.Style.STROKE);
        float bottom = top + side * 0.8f;
        for (int i = 1; i <= 2; i++) {
            float radius = side * 0.2f * i;
            rect.set(left - radius, bottom - radius, left + radius, bottom + radius);
            canvas.drawArc(rect, 270f, 90f, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(left, bottom, stroke, paint);
    }
}
