/*
 * TimerTask that passes its stored k instance to the static k.b each time it runs.
 */
package unnamed;

import com.nbpcorp.mobilead.sdk.k;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask
{
  private k view;

  public RefreshTask(k view)
  {
    this.view = view;
  }

  public final void run()
  {
    k.b(this.view);
  }
}
