package unnamed;

import android.view.View;

import com.selrirel.android.flashlight.Flashlight;

public final class ModeClickListener implements View.OnClickListener {
    final Flashlight flashlight;

    public ModeClickListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * Opens the brightness picker and leaves the overlay as it is.
     */
    public final void onClick(View view) {
        Flashlight.showBrightnessPicker(flashlight);
    }
}
