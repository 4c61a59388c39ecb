/*
 * Click handler for the rating dialog's negative button. It only touches the preferences passed in
 * and ignores the dialog and the button index.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "No" on the rating prompt: the prompt is never shown again.
 */
public final class RatingNoListener implements DialogInterface.OnClickListener {
    private final SharedPreferences ratingPref;

    public RatingNoListener(SharedPreferences ratingPref) {
        this.ratingPref = ratingPref;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The stored value 1 suppresses the prompt in Flashlight.onCreate.
        SharedPreferences.Editor edit = ratingPref.edit();
        edit.putLong("RATING_TIME", 1);
        // commit writes synchronously, so the value can be read as soon as onClick returns;
        // MenusTest reads it right after the click.
        edit.commit();
    }
}
