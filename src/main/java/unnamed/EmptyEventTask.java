/*
 * Queued task that sends an event with empty category, action and label and value 0, but only when
 * built with sendEvent true; otherwise run does nothing.
 */
package unnamed;

public final class EmptyEventTask
  implements Runnable
{
  final EasyTracker easyTracker;
  private final boolean sendEvent;

  public EmptyEventTask(EasyTracker easyTracker, boolean sendEvent)
  {
    this.easyTracker = easyTracker;
    this.sendEvent = sendEvent;
  }

  public final void run()
  {
    if (this.sendEvent)
    {
      this.easyTracker.getTracker().trackEvent("", "", "", 0);
    }
  }
}
