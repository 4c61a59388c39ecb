package unnamed;

import android.widget.SeekBar;

import com.selrirel.android.flashlight.Flashlight;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Flashlight flashlight;

    public SeekBarListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * Every change sets the speed and restarts the countdown at 5, made by the user or not. The
     * progress is later used as a table index, so the bar's max must fit those tables.
     */
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        Flashlight.setStrobeSpeed(flashlight, progress);
        flashlight.startCountdown(5);
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
