package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;

final class MenuItemListener
  implements DialogInterface.OnClickListener
{
  private ShowMenuListener parent;

  MenuItemListener(ShowMenuListener paramShowMenuListener)
  {
    this.parent = paramShowMenuListener;
  }

  /**
   * Index 0 copies the original URL, 1 opens it in another app, and 2 reloads. Any other index
   * does nothing.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      {
        String localObject = this.parent.activity.a.getOriginalUrl();
        // Uses the text-only android.text ClipboardManager, available from API 1.
        ClipboardManager localClipboardManager = (ClipboardManager)this.parent.activity.getBaseContext().getSystemService("clipboard");
        localClipboardManager.setText(localObject);
        break;
      }
    case 1:
      {
        Uri localUri = Uri.parse(this.parent.activity.a.getOriginalUrl());
        Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
        // If no app handles VIEW for this URL, startActivity throws ActivityNotFoundException.
        this.parent.activity.startActivity(localIntent);
        break;
      }
    case 2:
      this.parent.activity.a.reload();
      break;
    default:
      break;
    }
  }
}
