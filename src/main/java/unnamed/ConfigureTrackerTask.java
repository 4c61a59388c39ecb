/*
 * Queued task that copies EasyTracker's opt-out, exception reporting, dispatch interval and IP
 * anonymizing settings onto its TrackerImpl, then sets the app's version name as product version.
 * It reads trackerImpl directly, not through getTracker, so it relies on that field already being
 * set when it runs.
 */
package unnamed;

import android.content.pm.PackageManager;

final class ConfigureTrackerTask
  implements Runnable
{
  final EasyTracker easyTracker;

  ConfigureTrackerTask(EasyTracker easyTracker)
  {
    this.easyTracker = easyTracker;
  }

  public final void run()
  {
    this.easyTracker.trackerImpl.setOptOut(this.easyTracker.optOut);
    this.easyTracker.trackerImpl.setReportExceptions(this.easyTracker.reportExceptions);
    this.easyTracker.trackerImpl.setDispatchInterval(this.easyTracker.dispatchInterval);
    this.easyTracker.trackerImpl.setAnonymizeIp(this.easyTracker.anonymizeIp);
    try
    {
      PackageManager packageManager = this.easyTracker.context.getPackageManager();
      String versionName = packageManager.getPackageInfo(this.easyTracker.context.getPackageName(), 0).versionName;
      this.easyTracker.trackerImpl.setProductVersion("Flashlight HD", versionName);
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
  }
}
