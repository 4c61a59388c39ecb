/*
 * Queued task that gets the tracker through getTracker and asks it to dispatch.
 */
package unnamed;

public final class DispatchTask
  implements Runnable
{
  final EasyTracker easyTracker;

  public DispatchTask(EasyTracker easyTracker)
  {
    this.easyTracker = easyTracker;
  }

  public final void run()
  {
    this.easyTracker.getTracker().dispatch();
  }
}
