package unnamed;

import android.content.pm.PackageManager;

/**
 * Copies the EasyTracker settings into the tracker. getTracker queues it once, when the tracker is
 * first created.
 */
final class ConfigureTrackerTask
  implements Runnable
{
  final EasyTracker easyTracker;

  ConfigureTrackerTask(EasyTracker paramEasyTracker)
  {
    this.easyTracker = paramEasyTracker;
  }

  public final void run()
  {
    // Reads trackerImpl directly, so this must run after getTracker has set it.
    TrackerImpl localTrackerImpl = this.easyTracker.trackerImpl;
    boolean localBoolean = this.easyTracker.optOut;
    localTrackerImpl.setOptOut(localBoolean);
    localTrackerImpl = this.easyTracker.trackerImpl;
    localBoolean = this.easyTracker.reportExceptions;
    localTrackerImpl.setReportExceptions(localBoolean);
    localTrackerImpl = this.easyTracker.trackerImpl;
    int i = this.easyTracker.dispatchInterval;
    localTrackerImpl.setDispatchInterval(i);
    localTrackerImpl = this.easyTracker.trackerImpl;
    localBoolean = this.easyTracker.anonymizeIp;
    localTrackerImpl.setAnonymizeIp(localBoolean);
    // If the package cannot be found, only the product version is skipped. The four settings above
    // are already applied.
    try
    {
      PackageManager localPackageManager = this.easyTracker.context.getPackageManager();
      String str = this.easyTracker.context.getPackageName();
      String versionName = localPackageManager.getPackageInfo(str, 0).versionName;
      localTrackerImpl = this.easyTracker.trackerImpl;
      localTrackerImpl.setProductVersion("Flashlight HD", versionName);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
  }
}
