/*
 * Consumer thread that loops forever over EasyTracker's queue, blocking in take while the queue is
 * empty. Until sessionStarted is true, each task it takes goes back to the tail and the thread
 * sleeps one second. Waiting tasks are therefore retried about once a second, in the same cyclic
 * order.
 */
package unnamed;

import android.util.Log;

public final class QueueThread extends Thread
{
  final EasyTracker easyTracker;

  public QueueThread(EasyTracker easyTracker)
  {
    super("TrackerThread");
    this.easyTracker = easyTracker;
  }

  public final void run()
  {
    while (true)
    {
      try
      {
        Runnable task = this.easyTracker.queue.take();
        if (this.easyTracker.sessionStarted)
        {
          task.run();
        }
        else
        {
          // Put the task back and wait until a session has been started
          this.easyTracker.queue.add(task);
          Thread.sleep(1000L);
          Log.e("flashlight", "EasyTracker executed runnable without starting session");
        }
      }
      catch (InterruptedException e)
      {
        // An interrupt is only logged and the loop goes on, so interrupting does not stop this
        // thread.
        Log.i("EZTracker", e.toString());
      }
    }
  }
}
