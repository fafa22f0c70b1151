/*
 * Gives press feedback to an unrecorded custom noise item, but only while that item is not
 * selected. On down or move it drops the stroke and fills the shape with a darkened touched
 * colour. Any other action restores a transparent fill with the dotted grey stroke. It returns
 * false, so the event still reaches the view's other handling.
 */
package com.eldalix.android.babydreambox.component;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eldalix.android.babydreambox.SensitivityConfig;
import com.eldalix.android.babydreambox.free.R;

/**
 * Listener for one {@link NoiseItemView}.
 *
 */
final class CustomNoiseTouchListener implements View.OnTouchListener {

    final NoiseItemView owner;

    CustomNoiseTouchListener(NoiseItemView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (!owner.selected) {
            final GradientDrawable shapeDrawable;
            // From Lollipop on, the background is a RippleDrawable whose first layer is the shape.
            // On earlier versions, the background is the shape itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                shapeDrawable = (GradientDrawable) ((RippleDrawable) owner.getBackground()).getDrawable(0);
            } else {
                shapeDrawable = (GradientDrawable) owner.getBackground();
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                shapeDrawable.setStroke(0, owner.getResources().getColor(R.color.grey_custom_doted));
                shapeDrawable.setColor(NoiseItemView.darken(owner.getResources().getColor(R.color.custom_noise_touched)));
            } else {
                // The stroke width is the defaultSensitivity value read as dp and converted to
                // pixels for this display.
                final int strokeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SensitivityConfig.defaultSensitivity, owner.getResources().getDisplayMetrics());
                shapeDrawable.setColor(owner.getResources().getColor(android.R.color.transparent));
                shapeDrawable.setStroke(strokeSize, owner.getResources().getColor(R.color.grey_custom_doted));
            }
        }
        return false;
    }
}
