package unnamed;

import android.graphics.Color;
import android.view.View;

import com.selrirel.android.flashlight.R;

final class BowHelpClickListener implements View.OnClickListener {
	final BowMenuDialog bowDialog;
	
	BowHelpClickListener(BowMenuDialog bowDialog) {
		this.bowDialog = bowDialog;
	}
	
	@Override
	public final void onClick(View view) {
		// setText also fires BowTextWatcher, so setText runs twice here. Both colors are then
		// set to the same value.
		bowDialog.textField.setText(R.string.help);
		bowDialog.flashlight.setText(bowDialog.textField.getText().toString());
		bowDialog.flashlight.setColor(Color.YELLOW);
		bowDialog.flashlight.applyColor(Color.YELLOW);
	}
}
