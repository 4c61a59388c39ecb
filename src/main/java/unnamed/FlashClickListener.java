package unnamed;

import android.view.View;

import com.selrirel.android.flashlight.Flashlight;

public final class FlashClickListener implements View.OnClickListener {
	final Flashlight flashlight;
	
	public FlashClickListener(Flashlight flashlight) {
		this.flashlight = flashlight;
	}

	@Override
	public final void onClick(View view) {
		// Every click on its view goes to toggleFlash. The view argument is unused.
		flashlight.toggleFlash();
	}
}
