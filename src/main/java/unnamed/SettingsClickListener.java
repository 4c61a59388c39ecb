package unnamed;

import android.content.Intent;
import android.view.View;

import com.selrirel.android.flashlight.Flashlight;
import com.selrirel.android.flashlight.Settings;

public final class SettingsClickListener implements View.OnClickListener {
    final Flashlight flashlight;

    public SettingsClickListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * 모드가 21이면 설정 액티비티를 열고, 아니면 색상 선택기를 연다.
     *
     * @param view 눌린 뷰
     */
    public final void onClick(View view) {
        // The same button serves both roles. Mode 21 is the only mode that opens the settings
        // activity from here; every other mode gets the color picker.
        if (Flashlight.getEffect(flashlight) == 21) {
            Intent settingsActivity = new Intent(flashlight, Settings.class);
            flashlight.startActivity(settingsActivity);

        } else {
            Flashlight.openColorPicker(flashlight);
        }
    }
}
