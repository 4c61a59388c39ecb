/*
 * Calls openCamera on a background thread, then on the main thread calls startPreview with whether
 * the open succeeded, so a failed open is tried once more there.
 */
package unnamed;

import android.os.AsyncTask;

final class CameraOpenTask extends AsyncTask {
	final CameraFlash flash;

	@Override
	protected final Object doInBackground(Object... object) {
		return flash.openCamera();
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean opened = (Boolean)result;
		if (opened) {
			flash.startPreview(true);
		} else {
			flash.startPreview(false);
		}
	}

	CameraOpenTask(CameraFlash flash) {
		this.flash = flash;
	}
}
