/*
 * Turns a picked color into a brightness level by passing only its red channel, 0 to 255, to
 * changeBrightness; 0xFF8040C0 gives 0x80, i.e. 128.
 */
package unnamed;

import android.graphics.Color;

import com.selrirel.android.flashlight.Flashlight;

public final class RedChannelListener implements ColorChangeListener {
    final Flashlight flashlight;

    public RedChannelListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * 현재 빨간색값을 결정한다.
     *
     * @param color 변경된 색상값
     */
    @Override
    public final void applyColor(int color) {
        int redValue = Color.red(color);
        Flashlight.changeBrightness(flashlight, redValue);
    }
}
