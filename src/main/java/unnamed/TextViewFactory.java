/*
 * Makes the text views for the Flashlight activity's text switcher. Each one fills its parent, is
 * vertically centred, bold and 180 sp, has no font padding and tighter line spacing, and is added
 * to the activity's list of text views before it is returned.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selrirel.android.flashlight.Flashlight;

public final class TextViewFactory implements ViewSwitcher.ViewFactory {
    final Flashlight flashlight;

    public TextViewFactory(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * 이 뷰 스위처에 등록된 텍스트뷰를 생성한다.
     *
     * @return 새로 생성된 텍스트뷰
     */
    @Override
    public final View makeView() {
        TextView textView = new TextView(flashlight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.FILL_PARENT,
          FrameLayout.LayoutParams.FILL_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // With one argument, setTextSize uses sp units, so the size follows the user's font scale
        // setting.
        textView.setTextSize(180);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setIncludeFontPadding(false);
        // No extra spacing and a multiplier of 0.9 set each line at 90% of its normal height.
        textView.setLineSpacing(0, 0.9f);
        // Every call appends to the list, and a ViewSwitcher asks its factory for two views, so
        // one switcher adds two entries.
        Flashlight.getTextViews(flashlight).add(textView);
        return textView;
    }
}
