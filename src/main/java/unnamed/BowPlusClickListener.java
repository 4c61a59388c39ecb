/*
 * Each click raises the flashlight's text size, then passes the dialog's current text back through
 * setText.
 */
package unnamed;

import android.view.View;

final class BowPlusClickListener implements View.OnClickListener {
	final BowMenuDialog bowDialog;
	
	BowPlusClickListener(BowMenuDialog bowDialog) {
		this.bowDialog = bowDialog;
	}
	
	@Override
	public final void onClick(View view) {
		bowDialog.flashlight.increaseTextSize();
		bowDialog.flashlight.setText(bowDialog.textField.getText().toString());
	}
}
