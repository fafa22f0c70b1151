/*
 * Draws a row of vertical bars mirrored about the view's centre line, one per stored half-height.
 * Drawing happens only while the public running flag is set. The bar list is sized once from the
 * screen width and then shifted in place by an AmplitudeUpdater through the public handler.
 */
package com.eldalix.android.babydreambox.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.eldalix.android.babydreambox.AppUtils;
import com.eldalix.android.babydreambox.activity.RecorderActivity;
import com.eldalix.android.babydreambox.free.R;

import java.util.ArrayList;

/**
 * {@link AmplitudeView} is used in {@link com.eldalix.android.babydreambox.activity.RecorderActivity}
 * and shows dynamic graphic representation of recorded sound.
 */
public final class AmplitudeView extends View {

    public boolean running;

    float barLeft;

    float barRight;

    float barTop;

    float barBottom;

    float barWidth = 5f;

    int barSpacing = 3;

    int barCount;

    ArrayList<Float> bars;

    ArrayList<Float> amplitudes;

    private Paint paint;

    public Handler handler;

    public Runnable updateTask;

    RecorderActivity activity;

    public AmplitudeView(RecorderActivity activity) {
        super(activity);

        amplitudes = new ArrayList<Float>(150);
        this.activity = activity;
        bars = new ArrayList<Float>();

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        if (isTablet) {
            barWidth *= 1.5;
        }

        // The number of bars is how many whole bar pitches fit across the screen in dp. For
        // example, a 360 dp width gives 360 / (5 + 3) = 45 bars, or 360 / (7.5 + 3) = 34 on a
        // tablet.
        barCount = (int) (AppUtils.getScreenWidthDp(this.activity) / (barWidth + barSpacing));

        for (int i = 0; i < barCount; i++) {
            bars.add(0f);
        }

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.amplitude_meter));
        paint.setAntiAlias(true);
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            final int cy = getHeight() / 2;
            final float scaleDensity = getContext().getResources().getDisplayMetrics().density;

            for (int i = 0; i < bars.size(); i++) {
                // The pitch and width are kept in dp and scaled by density here, so the bars span
                // the same width that barCount was computed from.
                barLeft = (barSpacing + barWidth) * scaleDensity * i;
                barRight = barLeft + barWidth * scaleDensity;

                // Each stored value is a half-height: a value of 20 at cy 100 spans from 80 to
                // 120.
                barTop = cy - bars.get(i);
                barBottom = cy + bars.get(i);

                final Rect r = new Rect();

                r.set((int) barLeft, (int) barTop, (int) barRight, (int) barBottom);

                canvas.drawRect(r, paint);
            }
        }
    }

    /**
     * Refills with barCount zeros, so the updater's remove(0) and add keep finding a list of the
     * same length.
     */
    public final void resetBars() {
        bars.clear();

        for (int i = 0; i < barCount; i++) {
            bars.add(0f);
        }
    }
}
