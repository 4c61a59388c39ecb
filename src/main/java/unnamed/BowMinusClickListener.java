/*
 * Each click lowers the flashlight's text size, then passes the dialog's current text back through
 * setText.
 */
package unnamed;

import android.view.View;

final class BowMinusClickListener implements View.OnClickListener {
	final BowMenuDialog bowDialog;
	
	BowMinusClickListener(BowMenuDialog bowDialog) {
		this.bowDialog = bowDialog;
	}
	
	@Override
	public final void onClick(View view) {
		bowDialog.flashlight.decreaseTextSize();
		bowDialog.flashlight.setText(bowDialog.textField.getText().toString());
	}
}
