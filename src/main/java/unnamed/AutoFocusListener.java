package unnamed;

import android.hardware.Camera;
import android.util.Log;

// Restarts auto focus on the flash's camera each time a focus pass completes.
final class AutoFocusListener implements Camera.AutoFocusCallback {
	final CameraFlash flash;

	AutoFocusListener(CameraFlash flash) {
		this.flash = flash;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// The null check ends the loop once releaseCamera clears the field. The camera argument is
		// not used.
		if (flash.camera != null) {
			flash.camera.autoFocus(this);
		}
		Log.d("flashlight", "autofocus" + success);
	}
}
