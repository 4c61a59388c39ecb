/*
 * Click handler that asks the Flashlight to update its layout with the fixed arguments 1 and 5,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.selrirel.android.flashlight.Flashlight;

public final class OptionButtonListener implements View.OnClickListener {
    /**
     * The activity whose layout the click changes, set once in the constructor.
     */
    final Flashlight flashlight;

    public OptionButtonListener(Flashlight flashlight) {
        this.flashlight = flashlight;
    }

    /**
     * Always shows overlay 1 with argument 5. A click here never hides it.
     */
    @Override
    public final void onClick(View view) {
        flashlight.updateLayout(1, 5);
    }
}
