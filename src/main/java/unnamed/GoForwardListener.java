/*
 * Click listener that calls goForward on the activity's a field only when canGoForward returns
 * true for it, and otherwise does nothing.
 */
package unnamed;

import android.view.View;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class GoForwardListener
  implements View.OnClickListener
{
  private MobileAdBrowserActivity activity;

  public GoForwardListener(MobileAdBrowserActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.a.canGoForward())
      this.activity.a.goForward();
  }
}
