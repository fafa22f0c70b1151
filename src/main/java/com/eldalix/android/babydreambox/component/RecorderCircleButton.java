/*
 * Circular record-button image. Only the two-argument constructor, the one given an AttributeSet,
 * sets the round background and attaches the touch listener. The other two constructors leave the
 * view without either. The color and shapeDrawable fields are package-visible, and the touch
 * listener writes them.
 */
package com.eldalix.android.babydreambox.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.eldalix.android.babydreambox.free.R;

/**
 * {@link RecorderCircleButton} is used as record button and
 * looks like a circle. It has a setter for a sized icon
 * and changes its color on pressing.
 */
public class RecorderCircleButton extends ImageView {

    int color;

    GradientDrawable shapeDrawable;

    public RecorderCircleButton(Context context, AttributeSet set) {
        super(context, set);
        setBackgroundResource(R.drawable.recorder_circle_button);
        setOnTouchListener(new RecorderButtonTouchListener(this));
    }

    public RecorderCircleButton(Context context) {
        super(context);
    }

    public RecorderCircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setIconSized(int resId, int proportion) {
        final LayoutParams layoutParams = getLayoutParams();
        // Padding on each side is the layout width divided by proportion, plus 4 px. For example,
        // width 120 and proportion 4 give 34 px. A proportion of zero throws ArithmeticException,
        // and the layout params must already be set.
        final int paddingSize = layoutParams.width / proportion + 4;
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        setImageResource(resId);
    }

    /**
     * Adds 15 to each of red, green and blue and keeps alpha. For example, 0xFFC03030 becomes red
     * 207, green 63 and blue 63.
     */
    public static int brighten(final int color) {
        final int A = (color >> 24) & 0xff;
        final int R = (color >> 16) & 0xff;
        final int G = (color >> 8) & 0xff;
        final int B = (color >> 0) & 0xff;

        final int brightenConst = 15;

        return Color.argb(A, R + brightenConst, G + brightenConst, B + brightenConst);
    }
}
