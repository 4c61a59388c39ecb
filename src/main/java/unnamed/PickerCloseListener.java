package unnamed;

import android.view.View;

/**
 * Any click on the picker's outer layout dismisses the dialog.
 */
final class PickerCloseListener implements View.OnClickListener {
	final EffectPickerDialog picker;
	
	PickerCloseListener(EffectPickerDialog picker) {
		this.picker = picker;
	}
	
	/**
	 * The user touched inside the dialog. So dismiss.
	 */
	@Override
	public final void onClick(View view) {
		picker.dismissDialog();
	}
}
