/*
 * Shows a full-screen grid of icons, one per effect id, and passes the chosen id to the Flashlight
 * before closing. Each entry is a map with an "icon" drawable, which the SimpleAdapter binds to
 * the cell image, and an "effect" id, which EffectItemClickListener reads back by position. So
 * items must stay in the same order as the grid. A click on the root layout, the back key or a
 * finger lifted on the window closes it. onStart sizes the grid to the screen width.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.selrirel.android.flashlight.Flashlight;
import com.selrirel.android.flashlight.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class EffectPickerDialog extends Dialog {
	private View layoutView;
	
	private FrameLayout adFrame;
	
	Flashlight flashlight;
	private GridView grid;
	/**
	 * Shared with EffectItemClickListener, which indexes it by the tapped position.
	 */
	ArrayList<Map<String, ?>> items;
	private View.OnClickListener closeListener = new PickerCloseListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new EffectItemClickListener(this);
	
	public EffectPickerDialog(Context context, Flashlight flash) {
        super(context, R.style.ThemeDialog);

        this.flashlight = flash;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        // With no window background, only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        getWindow().setAttributes(p);

        setContentView(com.turtleplayer.R.layout.album_art);
        layoutView = findViewById(R.id.layout);
        adFrame = (FrameLayout)findViewById(R.id.ad);

        grid = (GridView)findViewById(R.id.grid);
        // A click on the root layout outside any grid cell closes the dialog through
        // PickerCloseListener.
        layoutView.setOnClickListener(closeListener);
        items = new ArrayList<Map<String,?>>();
    	
    	// icon resource and effect id of each entry
    	if (flashlight.isCameraAvailable()) {
    		// Entry 21 is listed only when a camera is available, so positions differ by one
    		// between devices. The listener reads the id from the map, not from the position.
    		addEffectItem(items, com.turtleplayer.R.drawable.menubow_top_290_active, 21);
    	}
    	addEffectItem(items, com.turtleplayer.R.drawable.separator, 20);
    	addEffectItem(items, com.turtleplayer.R.drawable.track48, 1);
    	addEffectItem(items, com.turtleplayer.R.drawable.play24, 3);
    	addEffectItem(items, com.turtleplayer.R.drawable.progress_bar_bg, 2);
    	addEffectItem(items, com.turtleplayer.R.drawable.track48_active, 4);
    	addEffectItem(items, com.turtleplayer.R.drawable.menubow_top_290, 5);
    	addEffectItem(items, com.turtleplayer.R.drawable.settings48, 9);
    	addEffectItem(items, com.turtleplayer.R.drawable.settings48_active, 7);
    	addEffectItem(items, com.turtleplayer.R.drawable.play96, 12);
    	addEffectItem(items, com.turtleplayer.R.drawable.progress72, 13);
    	addEffectItem(items, com.turtleplayer.R.drawable.next48, 10);
    	addEffectItem(items, com.turtleplayer.R.drawable.row_bg30, 6);
    	addEffectItem(items, com.turtleplayer.R.drawable.track24, 8);
    	addEffectItem(items, com.turtleplayer.R.drawable.pause96, 11);
        // Only the "icon" key is bound, to the R.id.icon view of each cell; the "effect" value
        // stays in the map for the click listener.
        SimpleAdapter adapter = new SimpleAdapter(
                getContext(),
                items,
                com.turtleplayer.R.layout.list_entry_label,
                new String[] {"icon"},
                new int[] {R.id.icon});
        
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(itemClickListener);
	}

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Width in density-independent units. For example, 1280 pixels at density 2.0 gives 640,
        // so the grid gets five columns and 550 units (1100 pixels) of width. Below 550 units it
        // fills the parent and fits as many columns as its layout allows.
        int width = (int)(dm.widthPixels / dm.density);
    	if (width >= 550) {
    		grid.setNumColumns(5);
    		ViewGroup.LayoutParams params = grid.getLayoutParams();
    		params.width = (int)(550 * dm.density);
    		grid.setLayoutParams(params);
    	} else {
    		grid.setNumColumns(GridView.AUTO_FIT);
    		ViewGroup.LayoutParams params = grid.getLayoutParams();
    		params.width = ViewGroup.LayoutParams.FILL_PARENT;
    		grid.setLayoutParams(params);
    	}
    }

    @Override
	protected final void onStop() {
        super.onStop();
        // Any ad view added while the dialog was shown is dropped on stop, so addAdView must be
        // called again for each showing.
        adFrame.removeAllViews();
	}
	
    public final void addAdView(View ad) {
    	adFrame.addView(ad);
    }

    @Override
	public final void show() {
        super.show();
    }
        
	/**
	 * Builds one grid entry. Its keys must match the adapter's "icon" and the listener's "effect".
	 */
	private static void addEffectItem(ArrayList<Map<String, ?>> items, int image, int effect) {
		HashMap<String, Object> map;
		map = new HashMap<String, Object>();
		map.put("icon", image);
		map.put("effect", effect);
		items.add(map);
	}
	
	/**
	 * Public wrapper the two listeners call to close the dialog.
	 */
	public final void dismissDialog() {
		dismiss();
	}
	
	/**
	 * Handle the case of the user hitting back without touching the screen.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back closes the dialog and consumes the key; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Handle the action of the user touching outside the dialog.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean result;
		// Touches that no child view takes reach here. ACTION_UP dismisses the dialog, and every
		// action is reported as consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			dismiss();
			result = true;
		default:
			result = true;
		}
		return result;
	}
}
