package com.qualaro.ksbapp.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualaro.ksbapp.model.VersionEntity;
import com.qualaro.ksbapp.widget.UIDialog;

/**
 * Offers a newer app version in a UIDialog: 取消, or UpdateInfo (the update button's text), which
 * opens the version's download address in the browser.
 */
public class AppUpdate {
    public String UpdateInfo = "更新";
    private final Context mContext;
    private final VersionEntity version;

    private AppUpdate(Context context, VersionEntity version) {
        this.mContext = context;
        this.version = version;
    }

    /** needlogin is taken as CommonUtils passes it ("0"); the offer does not depend on it. */
    public static AppUpdate getInstance(Context context, String needlogin, VersionEntity version) {
        return new AppUpdate(context, version);
    }

    public void CheckUpdate() {
        UIDialog dialog = new UIDialog(mContext);
        dialog.setMessage("发现新版本,是否更新?");
        dialog.AddButton("取消");
        dialog.AddDefaultButton(UpdateInfo, new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog dialog, String text) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
            }
        });
        dialog.show();
    }
}
