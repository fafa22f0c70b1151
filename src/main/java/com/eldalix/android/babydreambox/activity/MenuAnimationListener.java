/*
 * Keeps the activity's animationFinished flag false while the menu animation runs and sets it true
 * at the end, then calls invalidateOptionsMenu so the options menu is rebuilt after the flag
 * changes.
 */
package com.eldalix.android.babydreambox.activity;

import android.view.animation.Animation;

final class MenuAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    MenuAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        activity.animationFinished = false;
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        activity.animationFinished = true;
        activity.invalidateOptionsMenu();
    }
}
