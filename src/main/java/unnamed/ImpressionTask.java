/*
 * TimerTask that passes its stored k instance to the static k.c each time a Timer fires it.
 */
package unnamed;

import com.nbpcorp.mobilead.sdk.k;

import java.util.TimerTask;

public final class ImpressionTask extends TimerTask
{
  private k view;

  public ImpressionTask(k view)
  {
    this.view = view;
  }

  public final void run()
  {
    k.c(this.view);
  }
}
