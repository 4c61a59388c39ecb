/*
 * Click listener that finishes the given MobileAdBrowserActivity, so that screen closes.
 */
package unnamed;

import android.view.View;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class CloseListener
  implements View.OnClickListener
{
  private MobileAdBrowserActivity activity;

  public CloseListener(MobileAdBrowserActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
