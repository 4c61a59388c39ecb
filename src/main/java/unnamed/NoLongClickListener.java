/*
 * Consumes every long click by returning true, so no further long-press handling runs.
 */
package unnamed;

import android.view.View;

public final class NoLongClickListener
  implements View.OnLongClickListener
{
  public final boolean onLongClick(View view)
  {
    return true;
  }
}
