package unnamed;

import android.view.View;

/**
 * Each click only calls decreaseTextSize on the flashlight; no field text is resent.
 */
final class DirMinusClickListener implements View.OnClickListener {
	final DirChooserDialog dirChooser;
	
	DirMinusClickListener(DirChooserDialog dirChooser) {
		this.dirChooser = dirChooser;
	}
	
	@Override
	public final void onClick(View view) {
		dirChooser.flashlight.decreaseTextSize();
	}
}
