package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * On every change, including setText from setFields, sends the second field's whole text to the
 * flashlight as slot 2. It reads the field, not the changed range.
 */
final class DirSecondFieldWatcher implements TextWatcher {
	final DirChooserDialog dirChooser;
	
	DirSecondFieldWatcher(DirChooserDialog dirChooser) {
		this.dirChooser = dirChooser;
	}

	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		dirChooser.flashlight.setTextAt(dirChooser.secondField.getText().toString(), 2); 
	}
}
