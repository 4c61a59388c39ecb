/*
 * On every change, forwards the dialog's whole text field to the flashlight's setText. It reads
 * the field rather than the changed range, so each keystroke resends the full string.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class BowTextWatcher implements TextWatcher {
	final BowMenuDialog bowDialog;
	
	BowTextWatcher(BowMenuDialog bowDialog) {
		this.bowDialog = bowDialog;
	}

	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		bowDialog.flashlight.setText(bowDialog.textField.getText().toString());
	}
}
