/*
 * Circular noise item that shows a track's icon on a shape background. The colour and selected
 * fields are shared with the attached touch listener, which reads them to restyle the same
 * background. setBackgroundColor reloads the background resource and stores the colour, and
 * setImSelected and the listeners then restyle the shape inside it. setIconResId reads the layout
 * width, so layout params must already be set when it is called. Custom tracks not yet recorded
 * get dimmed icons and, through setRecorded(false), a dotted transparent outline.
 */
package com.eldalix.android.babydreambox.component;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.eldalix.android.babydreambox.SensitivityConfig;
import com.eldalix.android.babydreambox.playlist.Track;
import com.eldalix.android.babydreambox.free.R;

/**
 * Single noise item.
 */
public final class NoiseItemView extends ImageView {

    /**
     * While true, both touch listeners leave the background untouched.
     */
    public boolean selected = false;

    /**
     * The last colour passed to setBackgroundColor. It is used for the stroke and fill on
     * selection and by NoiseTouchListener.
     */
    int color;

    private Track track;

    public NoiseItemView(final Activity context, Track track) {
        super(context, null);
        this.track = track;

        // Exactly one of the two listeners is attached: an unrecorded custom item gets the
        // custom one, every other item gets the standard one.
        if (!track.custom || (track.custom && track.recorded)) {
            setOnTouchListener(new NoiseTouchListener(this));
        }

        if (track.custom && !track.recorded) {
            setOnTouchListener(new CustomNoiseTouchListener(this));
        }
    }


    public final void setImSelected(boolean selected) {
        final int strokeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SensitivityConfig.defaultSensitivity, getResources().getDisplayMetrics());
        final GradientDrawable shapeDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shapeDrawable = (GradientDrawable) ((RippleDrawable) getBackground()).getDrawable(0);
        } else {
            shapeDrawable = (GradientDrawable) getBackground();
        }
        // Selecting draws a stroke in the item colour and fills with darken(color), which raises
        // the alpha by 90.
        if (selected) {
            this.selected = true;
            shapeDrawable.setStroke(strokeSize, color);
            shapeDrawable.setColor(darken(color));
        } else {
            this.selected = false;
            shapeDrawable.setStroke(strokeSize, getResources().getColor(android.R.color.transparent));
            shapeDrawable.setColor(getResources().getColor(android.R.color.transparent));
            setBackgroundColor(color);
        }
    }


    @Override
    public final void setBackgroundColor(int color) {
        this.color = color;
        // The drawable resource is reloaded on each call and made this view's own before it is
        // tinted with the new color.
        setBackgroundResource(R.drawable.noise_background);

        final GradientDrawable shapeDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shapeDrawable = (GradientDrawable) ((RippleDrawable) getBackground().mutate().getCurrent()).getDrawable(0);
        } else {
            shapeDrawable = (GradientDrawable) getBackground();
        }

        shapeDrawable.setColor(color);
    }


    public final void setIconResId(int resId) {
        final LayoutParams layoutParams = getLayoutParams();
        // Padding is a quarter of the layout width plus 4 px on each side. For example, a width of
        // 100 gives 29 px, leaving 42 px for the icon.
        final int paddingSize = layoutParams.width / 4 + 4;
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        if (track.custom && !track.recorded) {
            final Drawable customNoiseIcon = getResources().getDrawable(resId);
            // The icon for an unrecorded custom item is drawn at half opacity (128 of
            // 255).
            customNoiseIcon.setAlpha(128);
            setImageDrawable(customNoiseIcon);
        } else {
            setImageResource(resId);
        }
    }

    public final void setCustomSelected(boolean selected) {

    }

    /**
     * Only the alpha channel changes: 200 is added to it, and red, green and blue stay as they
     * are. For example, alpha 40 becomes 240.
     */
    public static int lighten(final int color) {
        final int A = (color >> 24) & 0xff;
        final int R = (color >> 16) & 0xff;
        final int G = (color >> 8) & 0xff;
        final int B = (color >> 0) & 0xff;

        final int filter = 200;

        return Color.argb(A + filter, R, G, B);
    }

    /**
     * This works the same as lighten but adds 90 to the alpha. For example, alpha 64 becomes 154,
     * so the colour turns more opaque.
     */
    public static int darken(final int color) {
        final int A = (color >> 24) & 0xff;
        final int R = (color >> 16) & 0xff;
        final int G = (color >> 8) & 0xff;
        final int B = (color >> 0) & 0xff;

        final int filter = 90;

        return Color.argb(A + filter, R, G, B);
    }


    /**
     * Only the false case does anything. It swaps in the dotted oval background and clears its
     * fill to transparent. Passing true leaves the background as it is.
     */
    public final void setRecorded(boolean isRecorded) {
        if (!isRecorded) {
            setBackgroundResource(R.drawable.dotted_oval);
            final GradientDrawable shapeDrawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                shapeDrawable = (GradientDrawable) ((RippleDrawable) getBackground().mutate().getCurrent()).getDrawable(0);
            } else {
                shapeDrawable = (GradientDrawable) getBackground();
            }
            shapeDrawable.setColor(getResources().getColor(android.R.color.transparent));
        }
    }
}
