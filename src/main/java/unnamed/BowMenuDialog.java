/*
 * Shows a title-less, transparent dialog with a text field and plus, minus, help and ok buttons
 * that change the text shown by the Flashlight it is given. Each control gets a small listener
 * that holds this dialog and reads its package-private textField and flashlight fields directly.
 * Those fields are set in the constructor, so they are ready before any listener can fire. Closing
 * runs dismiss and then restoreLayout, from either the ok button or a touch-down.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selrirel.android.flashlight.Flashlight;
import com.selrirel.android.flashlight.R;

public final class BowMenuDialog extends Dialog {
	Flashlight flashlight;
	
	EditText textField;
	Button plusButton;
	Button minusButton;
	
	/**
	 * the help button will insert an usage info
	 */
	Button helpButton;
	/**
	 * the function of the ok button is to dismiss the input window
	 */
	ImageButton okButton;

	public BowMenuDialog(Context context, Flashlight flashlight) {
        super(context, R.style.ThemeDialog);
        
        this.flashlight = flashlight;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Keeps the soft keyboard hidden when the window first appears.
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        getWindow().setAttributes(p);

        setContentView(com.turtleplayer.R.layout.bow_menu);
        plusButton = (Button)findViewById(R.id.plus);
        plusButton.setOnClickListener(new BowPlusClickListener(this));
        minusButton = (Button)findViewById(R.id.minus);
        minusButton.setOnClickListener(new BowMinusClickListener(this));
        helpButton = (Button)findViewById(R.id.helpbutton);
        helpButton.setOnClickListener(new BowHelpClickListener(this));
        textField = (EditText)findViewById(R.id.edittext);
        // The watcher fires on every edit, including setText from setInputText and the help
        // button, and each time it pushes the whole field to the flashlight.
        textField.addTextChangedListener(new BowTextWatcher(this));
        okButton = (ImageButton)findViewById(R.id.okbutton);
        okButton.setOnClickListener(new BowOkClickListener(this));

	}

	/**
	 * Because the text watcher is already attached, this also forwards the new text to the
	 * flashlight.
	 */
	public final void setInputText(String inputText) {
		textField.setText(inputText);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean result;
		switch (event.getAction()) {
		// Only a touch-down closes the dialog, with restoreLayout after dismiss. Other actions
		// get default handling.
		case MotionEvent.ACTION_DOWN:
			dismiss();
			flashlight.restoreLayout();
			result = true;
			break;
		default:
			result = super.onTouchEvent(event);
		}
		return result;
	}
}
