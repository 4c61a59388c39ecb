// Stand-in for the update checker, whose update server can't be had: the check finds no update.
package com.topnet999.update;

import android.content.Context;
import android.util.Log;

public class UpdateManager {
    public UpdateManager(Context context) {
    }

    public void checkUpdate() {
        Log.d("UpdateManager", "no update server, no update");
    }
}
