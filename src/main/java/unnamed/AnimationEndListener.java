/*
 * Calls hideOptionButton on the Flashlight activity only when an attached animation ends, so the
 * button disappears after the animation has fully played; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.selrirel.android.flashlight.Flashlight;

public final class AnimationEndListener implements Animation.AnimationListener {
    final Flashlight flashlight;

    public AnimationEndListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        flashlight.hideOptionButton();
    }
}
