/*
 * Maps gestures on the Flashlight screen to actions. A single or double tap toggles the menu,
 * calling restoreLayout when the menu state is 1 and updateLayout(1, 5) otherwise. A vertical
 * fling switches the flash, but only while effect 20 or 21 is on.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selrirel.android.flashlight.Flashlight;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final Flashlight flashlight;

    /**
     * 설정 동작에 따라 터치 동작을 설정한다.
     */
    public GestureListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }
    public final boolean onDoubleTap(MotionEvent event) {
        if (Flashlight.getMenuState(flashlight) == 1) {
            flashlight.restoreLayout();
        } else {
            flashlight.updateLayout(1, 5);
        }
        return true;
    }

    public final boolean onSingleTapUp(MotionEvent event) {
        if (Flashlight.getMenuState(flashlight) == 1) {
            flashlight.restoreLayout();
        } else {
            flashlight.updateLayout(1, 5);
        }
        return true;
    }


    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        boolean handled = false;
        // In any other effect the fling is left unhandled and false is returned.
        if (Flashlight.getEffect(flashlight) != 21 && Flashlight.getEffect(flashlight) != 20) {
            handled = false;
        } else {
            // Velocity is compared with 60 scaled by density, i.e. 60 dp per second; at density
            // 2.0 a downward fling faster than 120 px/s switches off and an upward one faster than
            // -120 px/s switches on. Slower flings change nothing but still return true.
            if (velocityY > 60 * flashlight.getResources().getDisplayMetrics().density) {
                Flashlight.switchOffFlash(flashlight);
            }
            if (velocityY < (-60) * flashlight.getResources().getDisplayMetrics().density) {
                Flashlight.switchOnFlash(flashlight);
            }
            handled = true;
        }
        return handled;
    }
}
