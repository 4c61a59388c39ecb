package unnamed;

import android.view.View;

/**
 * Each click only calls increaseTextSize on the flashlight; no field text is resent.
 */
final class DirPlusClickListener implements View.OnClickListener {
	final DirChooserDialog dirChooser;
	
	DirPlusClickListener(DirChooserDialog dirChooser) {
		this.dirChooser = dirChooser;
	}
	
	@Override
	public final void onClick(View view) {
		dirChooser.flashlight.increaseTextSize();
	}
}
