/*
 * On click, dismisses the dialog, calls restoreLayout, then hides the soft keyboard from the text
 * field's window. HIDE_IMPLICIT_ONLY hides it only if it was not shown explicitly.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class BowOkClickListener implements View.OnClickListener {
	final BowMenuDialog bowDialog;
	
	BowOkClickListener(BowMenuDialog bowDialog) {
		this.bowDialog = bowDialog;
	}

	@Override
	public final void onClick(View view) {
		bowDialog.dismiss();
		bowDialog.flashlight.restoreLayout();
		((InputMethodManager)bowDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(bowDialog.textField.getApplicationWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
