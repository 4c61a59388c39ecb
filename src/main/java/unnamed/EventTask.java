package unnamed;

/**
 * A queued event whose value is always 1. Category, action and label are passed on as given.
 */
public final class EventTask
  implements Runnable
{
  final EasyTracker easyTracker;
  private final String category;
  private final String action;
  private final String label;
  private final int value = 1;

  public EventTask(EasyTracker paramEasyTracker, String paramString1, String paramString2, String paramString3)
  {
    this.easyTracker = paramEasyTracker;
    this.category = paramString1;
    this.action = paramString2;
    this.label = paramString3;
  }

  public final void run()
  {
    // On first use this also queues the tracker configuration task behind this one.
    TrackerImpl localTrackerImpl = this.easyTracker.getTracker();
    String str1 = this.category;
    String str2 = this.action;
    String str3 = this.label;
    int i = this.value;
    localTrackerImpl.trackEvent(str1, str2, str3, i);
  }
}
