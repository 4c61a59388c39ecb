/*
 * Shows a title-less, transparent dialog with four text fields, plus size buttons and an ok
 * button. Each field has its own watcher that sends the field's text to one numbered slot of the
 * Flashlight. The constructor fills the fields before attaching the watchers, so the starting
 * texts are not sent, while setFields, called later, does send them. Closing runs dismiss and then
 * restoreLayout, from the ok button or a touch-down.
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

public final class DirChooserDialog extends Dialog {
	Flashlight flashlight;
	
	EditText firstField;
	EditText secondField;
	EditText thirdField;
	EditText fourthField;
	Button plusButton;
	Button minusButton;
	
	/**
	 * the function of the ok button is to dismiss the input window
	 */
	ImageButton okButton;

	public DirChooserDialog(Context context, Flashlight flashlight, String text1, String text2, String text3, String text4) {
        super(context, R.style.ThemeDialog);
        
        this.flashlight = flashlight;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Keeps the soft keyboard hidden when the window first appears.
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        getWindow().setAttributes(p);

        setContentView(com.turtleplayer.R.layout.dir_chooser);
        firstField = (EditText)findViewById(R.id.edittext1);
        secondField = (EditText)findViewById(R.id.edittext2);
        thirdField = (EditText)findViewById(R.id.edittext3);
        fourthField = (EditText)findViewById(R.id.edittext4);
        // No watcher is attached yet, so these four starting texts reach no setTextAt.
        firstField.setText(text1);
        secondField.setText(text2);
        thirdField.setText(text3);
        fourthField.setText(text4);
        // Unlike the text dialog's buttons, these size buttons only change the size and resend no
        // text.
        plusButton = (Button)findViewById(R.id.plus);
        plusButton.setOnClickListener(new DirPlusClickListener(this));
        minusButton = (Button)findViewById(R.id.minus);
        minusButton.setOnClickListener(new DirMinusClickListener(this));
        firstField.addTextChangedListener(new DirFirstFieldWatcher(this));
        secondField.addTextChangedListener(new DirSecondFieldWatcher(this));
        thirdField.addTextChangedListener(new DirThirdFieldWatcher(this));
        fourthField.addTextChangedListener(new DirFourthFieldWatcher(this));
        // The ok listener hides the keyboard using the first field's window token, which all four
        // fields share since they sit in this one dialog.
        okButton = (ImageButton)findViewById(R.id.okbutton);
        okButton.setOnClickListener(new DirOkClickListener(this));
	}

	/**
	 * The watchers are attached by now, so each setText here sends setTextAt for its own field,
	 * in order 1 to 4.
	 */
	public final void setFields(String text1, String text2, String text3, String text4) {
		firstField.setText(text1);
		secondField.setText(text2);
		thirdField.setText(text3);
		fourthField.setText(text4);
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
