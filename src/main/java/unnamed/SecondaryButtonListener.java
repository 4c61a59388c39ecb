package unnamed;

import android.view.View;

import com.selrirel.android.flashlight.Flashlight;

public final class SecondaryButtonListener implements View.OnClickListener {
    final Flashlight flashlight;

    public SecondaryButtonListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * Hides the overlay first, then opens the brightness picker, so the overlay does not stay up
     * under it.
     */
    public final void onClick(View view) {
        flashlight.restoreLayout();
        Flashlight.showBrightnessPicker(flashlight);
    }
}
