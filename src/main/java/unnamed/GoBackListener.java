package unnamed;

import android.view.View;

import com.nbpcorp.mobilead.sdk.MobileAdBrowserActivity;

public final class GoBackListener
  implements View.OnClickListener
{
  private MobileAdBrowserActivity activity;

  public GoBackListener(MobileAdBrowserActivity paramMobileAdBrowserActivity)
  {
    this.activity = paramMobileAdBrowserActivity;
  }

  /**
   * Goes back only when there is history. Otherwise the click does nothing.
   */
  public final void onClick(View paramView)
  {
    if (this.activity.a.canGoBack())
      this.activity.a.goBack();
  }
}
