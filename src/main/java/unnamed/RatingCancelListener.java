/*
 * Dialog cancel handler that moves the stored rating time one week ahead in the preferences it is
 * given.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * Cancelling the rating prompt postpones it by a week.
 */
public final class RatingCancelListener implements DialogInterface.OnCancelListener {
    private final SharedPreferences ratingPref;

    public RatingCancelListener(SharedPreferences ratingPref) {
        this.ratingPref = ratingPref;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A rating time later than now keeps Flashlight.onCreate from showing the prompt until
        // then.
        SharedPreferences.Editor edit = ratingPref.edit();
        // The value is absolute epoch milliseconds. For example, cancelling at time T stores T +
        // 604800000, which is seven days of 86400000 ms each.
        edit.putLong("RATING_TIME", System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS);
        // commit writes synchronously, so the new time can be read as soon as onCancel returns.
        edit.commit();
    }
}
