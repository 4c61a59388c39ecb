/*
 * Queued task that sends one event with the given category, action and label through getTracker.
 * The value is fixed at 1 for every instance, so callers cannot choose it.
 */
package unnamed;

public final class EventTask
  implements Runnable
{
  final EasyTracker easyTracker;
  private final String category;
  private final String action;
  private final String label;
  private final int value = 1;

  public EventTask(EasyTracker easyTracker, String category, String action, String label)
  {
    this.easyTracker = easyTracker;
    this.category = category;
    this.action = action;
    this.label = label;
  }

  public final void run()
  {
    this.easyTracker.getTracker().trackEvent(this.category, this.action, this.label, this.value);
  }
}
