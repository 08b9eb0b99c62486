package com.zensatro.chinatv.iptv.util;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.widget.dialog.HideModuleDialog;

public class HideModuleDialogUtils {

    /**
     * In module mode a tap on hidden content shows the module's promo picture; a tap on the
     * picture opens or downloads the promoted app. Nothing is shown without a module.
     */
    public static void showHideModuleDialog(final Activity activity, final ModuleBean module, FragmentManager fragmentManager) {
        if (module == null) {
            return;
        }
        HideModuleDialog dialog = new HideModuleDialog();
        dialog.setPicUrl(module.getMobilePic() == null ? "" : module.getMobilePic());
        dialog.setClickListener(new HideModuleDialog.OnClickDialogListener() {
            @Override
            public void onImgClick() {
                DownloadHelper.download(activity, module.getPackageName(), module.getDownloadUrl(), module.getLaunchUrl());
            }

            @Override
            public void onCloseClick() {
            }
        });
        dialog.show(fragmentManager, "HideModuleDialog");
    }
}
