/*
 * Lazily created singleton that holds tracker settings, session flags and a task queue shared with
 * QueueThread. Callers wrap work as Runnables and pass them to enqueue, which adds them under lock
 * only while enabled is true. The queue thread takes them and runs them only once sessionStarted
 * is set. Tasks reach TrackerImpl through getTracker.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public final class EasyTracker
{
  private static EasyTracker instance;
  public Context context;
  public QueueThread dispatcher;
  public boolean enabled = true;
  public String trackingId = "UA-XXXXXXXX-X";
  int sessionTimeout = 45;
  boolean optOut = false;
  boolean reportExceptions = false;
  int dispatchInterval = 10;
  boolean anonymizeIp = false;
  boolean screenTracking = true;
  public int activityCount = 0;
  public boolean inBackground = true;
  public boolean sessionStarted = false;
  private Map customDimensions = new HashMap();
  TrackerImpl trackerImpl = null;
  public String installMonth = null;
  public boolean firstLaunch = false;

  public final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
  public Object lock = new Object();

  private EasyTracker()
  {
  }

  public static EasyTracker getInstance()
  {
    if (instance == null) {
      instance = new EasyTracker();
    }
    return instance;
  }

  // Creates the tracker on first use and queues its configuration
  final TrackerImpl getTracker()
  {
    // While enabled is false, trackerImpl stays null and null is returned.
    if ((this.trackerImpl == null) && (this.enabled))
    {
      this.trackerImpl = TrackerImpl.getInstance();
      enqueue(new ConfigureTrackerTask(this));
    }
    return this.trackerImpl;
  }

  public final void enqueue(Runnable task)
  {
    if (this.enabled) synchronized (this.lock)
    {
      queue.add(task);
    }
  }
}
