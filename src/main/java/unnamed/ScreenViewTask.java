/*
 * Queued task that records a screen view under the activity's simple class name. When newSession
 * is true, it first sets the INSTALL_MONTH custom variable and starts a tracker session with the
 * tracking id, session timeout and context.
 */
package unnamed;

import android.app.Activity;

public final class ScreenViewTask
  implements Runnable
{
  final EasyTracker easyTracker;
  private final boolean newSession;
  private final Activity activity;

  public ScreenViewTask(EasyTracker easyTracker, boolean newSession, Activity activity)
  {
    this.easyTracker = easyTracker;
    this.newSession = newSession;
    this.activity = activity;
  }

  public final void run()
  {
    if (this.newSession)
    {
      this.easyTracker.getTracker().setCustomVariable("INSTALL_MONTH", this.easyTracker.installMonth);
      this.easyTracker.getTracker().startSession(this.easyTracker.trackingId, this.easyTracker.sessionTimeout, this.easyTracker.context);
      // When screen tracking is off, an empty event with value 0 is sent in place of the screen
      // view below.
      if (!this.easyTracker.screenTracking)
      {
        this.easyTracker.getTracker().trackEvent("", "", "", 0);
      }
      if (this.easyTracker.firstLaunch)
      {
        this.easyTracker.getTracker().trackEvent("INSTALL", "FIRST_LAUNCH", "", 1);
        // The flag is cleared so later new sessions do not send the install event again, unless
        // something sets the flag again.
        this.easyTracker.firstLaunch = false;
      }
    }
    if (this.easyTracker.screenTracking)
    {
      this.easyTracker.getTracker().trackScreen(this.activity.getClass().getSimpleName());
    }
  }
}
