// Stand-in for SpinKit's com.github.ybq.android.spinkit.SpinKitView (the library is not served by the registry).
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A loading spinner: a ring of dots whose brightest dot goes round while the view is shown. */
public class SpinKitView extends View {
    private static final int DOTS = 12;
    private static final long TURN_MILLIS = 1200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The SpinKit_Style and SpinKit_Color attributes are ignored: every view draws the same
        // white ring of dots until setColor is called, unlike SpinKit, which draws the sprite and
        // colour those attributes choose.
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        startTime = System.currentTimeMillis();
    }

    public void setColor(int color) {
        paint.setColor(color);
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
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float dotRadius = radius / 7f;
        float ring = radius - dotRadius;
        float turn = ((System.currentTimeMillis() - startTime) % TURN_MILLIS) / (float) TURN_MILLIS;
        int lead = (int) (turn * DOTS);
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS - Math.PI / 2;
            int behind = (lead - i + DOTS) % DOTS;
            paint.setAlpha(Math.max(40, 255 - behind * 215 / DOTS) * baseAlpha / 255);
            canvas.drawCircle(centerX + (float) (ring * Math.cos(angle)),
                    centerY + (float) (ring * Math.sin(angle)), dotRadius, paint);
        }
        paint.setAlpha(baseAlpha);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
