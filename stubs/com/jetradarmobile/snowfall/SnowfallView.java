// Stand-in for android-snowfall's com.jetradarmobile.snowfall.SnowfallView (the library is not served by the registry).
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/** Snow: white flakes of several sizes fall and drift across the view while it is shown. */
public class SnowfallView extends View {
    private static final int FLAKES = 150;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] size = new float[FLAKES];
    private final float[] speed = new float[FLAKES];
    private final float[] drift = new float[FLAKES];
    private final int[] alpha = new int[FLAKES];
    private boolean seeded;
    private long lastFrame;

    public SnowfallView(Context context) {
        this(context, null);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowfallView(Context context, AttributeSet attrs, int defStyleAttr) {
        // No XML attribute is read, so flake count, sizes, speeds and look are fixed in code; the
        // library's view reads them from its layout attributes.
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        seeded = false;
    }

    private void reset(int i, boolean anywhere) {
        float density = getResources().getDisplayMetrics().density;
        size[i] = (2f + random.nextFloat() * 6f) * density;
        x[i] = random.nextFloat() * getWidth();
        y[i] = anywhere ? random.nextFloat() * getHeight() : -size[i];
        // Bigger flakes are nearer, so they fall faster.
        speed[i] = (40f + size[i] / density * 15f + random.nextFloat() * 40f) * density;
        drift[i] = (random.nextFloat() - 0.5f) * 30f * density;
        alpha[i] = 130 + random.nextInt(126);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!seeded) {
            for (int i = 0; i < FLAKES; i++) {
                reset(i, true);
            }
            seeded = true;
            lastFrame = now;
        }
        float seconds = Math.min(0.1f, (now - lastFrame) / 1000f);
        lastFrame = now;
        for (int i = 0; i < FLAKES; i++) {
            y[i] += speed[i] * seconds;
            x[i] += drift[i] * seconds;
            if (y[i] - size[i] > getHeight() || x[i] < -size[i] || x[i] > getWidth() + size[i]) {
                reset(i, false);
            }
            paint.setAlpha(alpha[i]);
            canvas.drawCircle(x[i], y[i], size[i] / 2f, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            lastFrame = System.currentTimeMillis();
            invalidate();
        }
    }
}
