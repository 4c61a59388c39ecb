package unnamed;

import android.view.View;

import com.selrirel.android.flashlight.Flashlight;

public final class FourthButtonListener implements View.OnClickListener {
    final Flashlight flashlight;

    public FourthButtonListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * 텍스트 버튼에 할당된 핸들러다.
     *
     * @param view 눌린 뷰
     */
    public final void onClick(View view) {
        // Hides the overlay first, then opens the text dialog, so the overlay does not stay up
        // under the dialog.
        flashlight.restoreLayout();
        Flashlight.openTextDialog(flashlight);
    }
}
