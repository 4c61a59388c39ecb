/*
 * Sets both ad progress views of the Flashlight activity to INVISIBLE when run, so they stop
 * showing but keep their layout space, unlike GONE.
 */
package unnamed;

import android.view.View;

import com.selrirel.android.flashlight.Flashlight;

public final class HideViewsRunnable implements Runnable {
    final Flashlight flashlight;

    public HideViewsRunnable(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * 광고 로딩 표시 두 개를 숨긴다
     */
    public final void run() {
        Flashlight.getAdProgress1(flashlight).setVisibility(View.INVISIBLE);
        Flashlight.getAdProgress2(flashlight).setVisibility(View.INVISIBLE);
    }
}
