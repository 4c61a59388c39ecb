package unnamed;

import android.view.View;

import com.selrirel.android.flashlight.Flashlight;

public final class PrimaryButtonListener implements View.OnClickListener {
    final Flashlight flashlight;

    public PrimaryButtonListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * Hides the overlay first, then opens the color picker, so the overlay does not stay up under
     * it.
     */
    public final void onClick(View view) {
        flashlight.restoreLayout();
        Flashlight.openColorPicker(flashlight);
    }
}
