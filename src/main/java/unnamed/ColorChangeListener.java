/*
 * Callback contract between a color picker and whatever consumes the colors it produces.
 */
package unnamed;

/**
 * Receives each color picked in a ColorPicker.
 */
public interface ColorChangeListener {
    void applyColor(int color);
}
