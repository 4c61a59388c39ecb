/*
 * Adapts ColorChangeListener to the Flashlight activity, so a picker can drive the screen color
 * without knowing the activity.
 */
package unnamed;

import com.selrirel.android.flashlight.Flashlight;

/**
 * The picked color is stored as the selection, then painted on the screen.
 */
public final class ScreenColorListener implements ColorChangeListener {
    /**
     * Target of both calls in applyColor, fixed for the listener's life.
     */
    final Flashlight flashlight;

    public ScreenColorListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * 색상 선택기 핸들러로, 선택된 색상을 적용한다.
     *
     * @param color 변경된 색상값
     */
    @Override
    public final void applyColor(int color) {
        // The two calls run in this order on every pick, including repeated picks of the same
        // color.
        flashlight.setColor(color);
        flashlight.applyColor(color);
    }
}
