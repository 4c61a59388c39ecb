package unnamed;

public final class EmptyEventTask
  implements Runnable
{
  final EasyTracker easyTracker;
  private final boolean sendEvent;

  public EmptyEventTask(EasyTracker paramEasyTracker, boolean paramBoolean)
  {
    this.easyTracker = paramEasyTracker;
    this.sendEvent = paramBoolean;
  }

  /**
   * Sends an event with three empty strings and value 0, and only when sendEvent is true.
   */
  public final void run()
  {
    if (this.sendEvent)
    {
      TrackerImpl localTrackerImpl = this.easyTracker.getTracker();
      localTrackerImpl.trackEvent("", "", "", 0);
    }
  }
}
