package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** 제작사 홈페이지 열기 핸들러다 */
final class OpenUrlListener implements View.OnClickListener {
    final AboutDialog dialog;
    private final String url;

    /**
     * 특정 URL을 열도록 핸들러를 설정한다
     *
     * @param url URL link
     */
    OpenUrlListener(AboutDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    public final void onClick(View view) {
        // The package name is added as a "from" query. For example, this app gives url +
        // "/?from=com.selrirel.android.flashlight".
        Uri uri = Uri.parse(url + "/?from=" + dialog.getContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        dialog.getContext().startActivity(intent);
    }
}
