/*
 * Toggle handler for the siren sound switch. It passes the new state to the Flashlight through a
 * static helper and then refreshes the layout.
 */
package unnamed;

import android.widget.CompoundButton;

import com.selrirel.android.flashlight.Flashlight;

public final class SirenSoundListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * The activity that owns the siren state, set once in the constructor.
	 */
	final Flashlight flashlight;
	
	public SirenSoundListener(Flashlight flashlight) {
		this.flashlight = flashlight;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The new checked state is stored before updateLayout is called with fixed arguments.
		Flashlight.enableSound(flashlight, isChecked);
		flashlight.updateLayout(2, 5);
	}
}
