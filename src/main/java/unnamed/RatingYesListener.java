/*
 * Positive-button handler for the rating dialog. It records the same suppressing value as the
 * negative button, then opens the store listing for the running package.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * "Yes" on the rating prompt: the prompt is never shown again, and the app's market page opens.
 */
public final class RatingYesListener implements DialogInterface.OnClickListener {
    private final SharedPreferences ratingPref;
    /**
     * Supplies both the package name for the listing URI and the startActivity call.
     */
    private final Context context;

    public RatingYesListener(SharedPreferences ratingPref, Context context) {
        this.ratingPref = ratingPref;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The stored value 1 suppresses the prompt in Flashlight.onCreate.
        SharedPreferences.Editor edit = ratingPref.edit();
        edit.putLong("RATING_TIME", 1);
        edit.commit();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The preference is committed before this call, so the prompt stays suppressed even if
        // starting the activity fails.
        context.startActivity(intent);
    }
}
