/*
 * Click handler that toggles a Flashlight's camera mode through the activity's static helpers,
 * then calls setEffect with effect 0 and both flags false.
 */
package unnamed;

import android.view.View;

import com.selrirel.android.flashlight.Flashlight;

/**
 * Flips camera mode, applies it, then refreshes the light. The mode must change before it is
 * applied.
 */
public final class CameraModeListener implements View.OnClickListener {
    final Flashlight flashlight;

    public CameraModeListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    @Override
    public final void onClick(View view) {
        // Reads the current mode and writes its negation, so consecutive clicks alternate on and
        // off.
        Flashlight.enableCameraMode(flashlight, !Flashlight.isCameraMode(flashlight));
        Flashlight.enableFlashOnDefault(flashlight);
        flashlight.setEffect(0, false, false);
    }
}
