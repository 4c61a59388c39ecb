package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * On click, dismisses the dialog, calls restoreLayout, then hides the soft keyboard from the first
 * field's window. HIDE_NOT_ALWAYS leaves it up only if it was shown with SHOW_FORCED.
 */
final class DirOkClickListener implements View.OnClickListener {
	final DirChooserDialog dirChooser;
	
	DirOkClickListener(DirChooserDialog dirChooser) {
		this.dirChooser = dirChooser;
	}

	@Override
	public final void onClick(View view) {
		dirChooser.dismiss();
		dirChooser.flashlight.restoreLayout();
		((InputMethodManager)dirChooser.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dirChooser.firstField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
