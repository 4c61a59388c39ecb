/*
 * Click listener that calls goBack on the activity's a field only when canGoBack returns true for
 * it, and otherwise does nothing.
 */
package unnamed;

import android.view.View;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class GoBackListener
  implements View.OnClickListener
{
  private MobileAdBrowserActivity activity;

  public GoBackListener(MobileAdBrowserActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.a.canGoBack())
      this.activity.a.goBack();
  }
}
