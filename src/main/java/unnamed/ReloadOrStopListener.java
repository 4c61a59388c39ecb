/*
 * One button with two actions: when MobileAdBrowserActivity.d returns true for the activity, it
 * calls stopLoading on the activity's a field, and otherwise it calls reload.
 */
package unnamed;

import android.view.View;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class ReloadOrStopListener
  implements View.OnClickListener
{
  private MobileAdBrowserActivity activity;

  public ReloadOrStopListener(MobileAdBrowserActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (MobileAdBrowserActivity.d(this.activity))
      this.activity.a.stopLoading();
    else
      this.activity.a.reload();
  }
}
