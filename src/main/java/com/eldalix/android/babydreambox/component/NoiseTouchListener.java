/*
 * Gives press feedback to a standard noise item, but only while the owner is not selected. On down
 * or move it drops the stroke, and before Lollipop it also fills the shape with a lightened owner
 * colour. On Lollipop and later the fill is left unchanged. Any other action restores both the
 * stroke and the fill in the owner's colour. It returns false, so the event still reaches the
 * view's other handling.
 */
package com.eldalix.android.babydreambox.component;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eldalix.android.babydreambox.SensitivityConfig;

final class NoiseTouchListener implements View.OnTouchListener {

    final NoiseItemView owner;

    NoiseTouchListener(NoiseItemView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!owner.selected) {
            // The stroke width is defaultSensitivity read as dp and converted to pixels. This
            // matches the width NoiseItemView uses when selecting.
            final int strokeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SensitivityConfig.defaultSensitivity, owner.getResources().getDisplayMetrics());

            final GradientDrawable shapeDrawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                shapeDrawable = (GradientDrawable) ((RippleDrawable) owner.getBackground()).getDrawable(0);
            } else {
                shapeDrawable = (GradientDrawable) owner.getBackground();
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                shapeDrawable.setStroke(0, owner.color);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    shapeDrawable.setColor(NoiseItemView.lighten(owner.color));
                }
            } else {
                shapeDrawable.setStroke(strokeSize, owner.color);
                shapeDrawable.setColor(owner.color);
            }
        }
        return false;
    }
}
