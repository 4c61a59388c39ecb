/*
 * Shows a full-screen, title-less dialog holding a ColorPicker preset to a given color. After
 * construction, callers set the palette and the color listener, and both go straight to the
 * picker. In onCreate the background dim drops to 0.05 while dimEnabled is false. A touch-down
 * that the dialog itself receives dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ado.lib.ui.ColorPicker;
import com.selrirel.android.flashlight.R;

/** 색상 선택 안내창을 관리하는 클래스다 */
public final class ColorPickerDialog extends Dialog {
    private int defaultColor;
    /**
     * Private and only ever set to false, so the low dim is applied on every creation.
     */
    private boolean dimEnabled;
    private ColorPicker colorPicker;

    /**
     * 색상 선택 안내창을 초기화한다
     *
     * @param context 컨텍스트
     * @param color 기본색상
     */
    public ColorPickerDialog(Context context, int color) {
        super(context, R.style.ThemeDialog);
        defaultColor = color;

        dimEnabled = false;

        // The fullscreen flag and no-title feature are set before setContentView, as window
        // features must precede content.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceLookup.getLayout(getContext(), "dialog_colorpicker"));
        colorPicker = (ColorPicker) findViewById(ResourceLookup.getId(getContext(), "colorpicker"));
        setCancelable(true);
        colorPicker.setDefaultColor(defaultColor);
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, after the constructor, so dimEnabled already holds its
        // value here.
        if (!dimEnabled) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = 0.05f;
            getWindow().setAttributes(layoutParams);
        }
    }

    public final boolean onTouchEvent(MotionEvent event) {
        boolean result;
        switch (event.getAction()) {
            // Returning true consumes the down event after dismissing, and every other action
            // falls back to Dialog's default handling.
            case MotionEvent.ACTION_DOWN:
                result = true;
                ColorPickerDialog.this.dismiss();
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    /**
     * 표시할 컬러뷰 컬러패스를 설정한다
     *
     * @param colorPath 컬러패스
     */
    public final void setPalette(int[] colorPath) {
        colorPicker.setColorPath(colorPath);
    }

    public final void setColorChangeListener(ColorChangeListener listener) {
        colorPicker.setOnColorChangeListener(listener);
    }
}
