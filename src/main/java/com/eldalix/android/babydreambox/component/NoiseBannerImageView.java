/*
 * Image view that shows a drawable tinted with a colour. When the image changes it cross-fades
 * from the previous image to the new one over 500 ms. The last resource and colour shown are
 * remembered so that a repeated request is ignored. noiseResId is a separately stored value that
 * the drawing code does not read.
 */
package com.eldalix.android.babydreambox.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NoiseBannerImageView extends ImageView {

    /**
     * -1 marks that no image has been set through setNoiseImage yet.
     */
    private int currentResId = -1;

    private int currentColor = -1;

    private int noiseResId;

    public NoiseBannerImageView(Context context) {
        super(context);
    }

    public NoiseBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoiseBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getNoiseResId() {
        return noiseResId;
    }

    public void setNoiseResId(int noiseResId) {
        this.noiseResId = noiseResId;
    }

    public final void setNoiseImage(int resid, int color) {
        final Drawable drawable = getDrawable();

        // An identical resource and colour pair returns early, so a running transition is not
        // restarted.
        if (currentResId != -1 && (currentResId == resid && currentColor == color)) {
            return;
        } else if (drawable == null) {
            setImageDrawable(getResources().getDrawable(resid));
            applyTint(color, getDrawable());

            currentResId = resid;
            currentColor = color;
        } else if (drawable != null) {
            Drawable[] layers = new Drawable[2];
            // When the current drawable is itself a transition, only its second layer, the image
            // last faded in, is carried over. This keeps transitions from nesting inside each
            // other.
            layers[0] = (drawable instanceof TransitionDrawable) ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
            layers[1] = getResources().getDrawable(resid);

            applyTint(color, layers[1]);

            TransitionDrawable trans_drawable = new TransitionDrawable(layers);
            trans_drawable.setCrossFadeEnabled(true);
            setImageDrawable(trans_drawable);

            trans_drawable.startTransition(500);

            currentColor = color;
            currentResId = resid;
        }
    }

    /**
     * Applies color tint.
     *
     * @param tint  integer representation of a color
     * @param image image to which we apply the filter
     */
    private static void applyTint(int tint, Drawable image) {
        // The red, green and blue channels are kept and the alpha is replaced with 180. For
        // example, tint 0xFF3366CC becomes filter 0xB43366CC. SRC_ATOP paints that colour only
        // over the image's non-transparent pixels.
        final int R = (tint >> 16) & 0xff;
        final int G = (tint >> 8) & 0xff;
        final int B = (tint >> 0) & 0xff;

        final int alpha = 180;

        final int filterColor = Color.argb(alpha, R, G, B);

        image.setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
    }
}
