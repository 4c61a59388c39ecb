/*
 * Finishes the Flashlight activity when run; it holds only that activity and does nothing else.
 */
package unnamed;

import com.selrirel.android.flashlight.Flashlight;

public final class FinishRunnable implements Runnable {
    final Flashlight flashlight;

    public FinishRunnable(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    public final void run() {
        flashlight.finish();
    }
}
