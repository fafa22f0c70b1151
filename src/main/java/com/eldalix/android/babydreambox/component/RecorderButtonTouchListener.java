/*
 * On each touch event, this resets the button's colour to the recorder red and stores the
 * background's shape on the button. Before Lollipop, down or move fills the shape with a
 * brightened red. Any other action restores plain red. It returns false, so the event continues to
 * the button.
 */
package com.eldalix.android.babydreambox.component;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.eldalix.android.babydreambox.free.R;

final class RecorderButtonTouchListener implements View.OnTouchListener {

    final RecorderCircleButton button;

    RecorderButtonTouchListener(RecorderCircleButton button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The colour is rewritten on every event, so any value stored earlier on the button is
        // replaced.
        button.color = button.getResources().getColor(R.color.red_recorder_btn);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final RippleDrawable rippleDrawable = (RippleDrawable) button.getBackground();
            button.shapeDrawable = (GradientDrawable) rippleDrawable.getDrawable(0);
        } else {
            button.shapeDrawable = (GradientDrawable) button.getBackground();
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                button.shapeDrawable.setColor(RecorderCircleButton.brighten(button.color));
            }
        } else {
            button.shapeDrawable.setColor(button.color);
        }

        return false;
    }
}
