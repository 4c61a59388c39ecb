package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a tapped grid cell back to its effect id by reading the "effect" entry of the item at that
 * position. It passes that id to selectEffect, then closes the picker.
 */
final class EffectItemClickListener implements AdapterView.OnItemClickListener {
	
	final EffectPickerDialog picker;

	EffectItemClickListener(EffectPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Integer effect = (Integer)picker.items.get(position).get("effect");
		picker.flashlight.selectEffect(effect);
		picker.dismissDialog();
	}
}
