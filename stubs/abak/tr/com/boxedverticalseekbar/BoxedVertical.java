// Stand-in for BoxedVerticalSeekBar's abak.tr.com.boxedverticalseekbar.BoxedVertical (the library is not served by the registry).
package abak.tr.com.boxedverticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical seek bar drawn as a rounded box filled from the bottom up to its value (0..max).
 * Dragging inside sets the value; the listener hears of each change and of the drag's start and end.
 */
public class BoxedVertical extends View {

    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedVertical, int points);

        void onStartTrackingTouch(BoxedVertical boxedVertical);

        void onStopTrackingTouch(BoxedVertical boxedVertical);
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF box = new RectF();
    private int max = 100;
    private int value = 0;
    private float cornerRadius;
    private OnValuesChangeListener listener;

    public BoxedVertical(Context context) {
        this(context, null);
    }

    public BoxedVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes only to View. Unlike the library's BoxedVertical, which reads its own
     * XML attributes such as max, starting value and colours, this stub reads none of them. Max
     * therefore starts at 100 and value at 0, and the colours and the 10 dp corner radius are
     * fixed.
     */
    public BoxedVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(0x66000000);
        progressPaint.setColor(0xFFFFFFFF);
        cornerRadius = 10f * getResources().getDisplayMetrics().density;
    }

    public int getValue() {
        return value;
    }

    /** Sets the value, kept within 0..max, redraws and tells the listener. */
    public void setValue(int points) {
        int clamped = Math.max(0, Math.min(max, points));
        if (clamped == value) {
            return;
        }
        value = clamped;
        invalidate();
        if (listener != null) {
            listener.onPointsChanged(this, value);
        }
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (value > this.max) {
            setValue(this.max);
        }
        invalidate();
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        box.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (box.width() <= 0f || box.height() <= 0f) {
            return;
        }
        canvas.save();
        clip.reset();
        clip.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawRect(box, backgroundPaint);
        float filled = box.height() * value / (float) max;
        canvas.drawRect(box.left, box.bottom - filled, box.right, box.bottom, progressPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setValueAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                setValueAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setValueAt(event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setValueAt(float y) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0f) {
            return;
        }
        float fromBottom = getHeight() - getPaddingBottom() - y;
        float fraction = Math.max(0f, Math.min(1f, fromBottom / height));
        setValue(Math.round(fraction * max));
    }
}
