package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrirel.android.flashlight.R;

/** 정보 대화상자를 보여준다 */
public final class AboutDialog extends Dialog {
    Handler handler = new Handler();

    /**
     * 정보 대화상자를 처리한다.
     *
     * @param context
     *             현재 컨텍스트
     */
    private AboutDialog(final Context context, byte ignored) {
        // The dialog theme is looked up by name among the app's style resources, with the name
        // joined from two parts at run time; getIdentifier returns 0 when no such style exists.
        super(context, context.getResources().getIdentifier(new StringBuilder("snmlib_").append("theme_dialog_transparent").toString(), "style", context.getPackageName()));
        setCanceledOnTouchOutside(true);
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 레이아웃 초기화
        setContentView(ResourceLookup.getLayout(context, "dialog_about"));

        // 리소스 초기화
        String siteLink = ResourceLookup.getString(context, "company_url");
        String companyName = ResourceLookup.getString(context, "company_name");
        String companySite = ResourceLookup.getString(context, "company_site");
        String copyright = ResourceLookup.getString(context, "copyright");
        String version = ResourceLookup.getString(context, "version");

        // 뷰 찾기
        ImageView appIcon = (ImageView) findViewById(ResourceLookup.getId(context, "app_icon"));
        TextView appName = (TextView) findViewById(ResourceLookup.getId(context, "app_name"));
        TextView appDesc = (TextView) findViewById(ResourceLookup.getId(context, "app_desc"));
        TextView companyTxt = (TextView) findViewById(ResourceLookup.getId(context, "text"));

        // Stays empty if the package lookup fails, so the text block then opens with two blank
        // lines instead of a version; e.g. a version string "v" with versionName "1.0" gives "v
        // 1.0".
        String versionTxt = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionTxt = version + " " + packageInfo.versionName;
        } catch (NameNotFoundException e) {
        }

        appIcon.setImageResource(R.drawable.icon);
        appName.setText(R.string.app_fullname);
        appDesc.setText(R.string.app_desc);
        companyTxt.setText(versionTxt + "\n\n" + copyright + "\n" + companyName);

        // 버튼 관련 핸들러 설정
        Button websiteButton = (Button) findViewById(ResourceLookup.getId(context, "button"));
        // The listener keeps the dialog so it can reach the dialog's context when the button is
        // clicked.
        websiteButton.setOnClickListener(new OpenUrlListener(AboutDialog.this, siteLink));
    }

    public AboutDialog(final Context context) {
        this(context, (byte) 0);
    }
}
