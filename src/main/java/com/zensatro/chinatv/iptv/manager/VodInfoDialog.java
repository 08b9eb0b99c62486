/*
 * Shows a bottom sheet with a title, director, actors and synopsis for a video. The fields are
 * filled once when the dialog binds its layout, and a close button dismisses it.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;

public class VodInfoDialog extends CommonDialog {

    private CommonDialog dialog ;
    private Context context ;

    private void onCloseClick(View view, CommonDialog dialog){
        // Closes the dialog saved by showDialog; the dialog passed in is ignored.
        this.dialog.dismiss();
    }

    /**
     * context must be a FragmentActivity, or the builder's cast throws ClassCastException.
     */
    public void showDialog(Context context, int height, String title, String director, String actor, String intro){
        this.context = context ;
        dialog = new CommonDialog.Builder((FragmentActivity) context)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(R.layout.dialog_vod_info)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(R.style.DialogAnimBottomInBottomOut)
                .setDialogWidth(DisplayUtils.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener((viewHolder)->{
                    TextView textTitle = (TextView) viewHolder.findView(R.id.text_title);
                    TextView textDirector = (TextView) viewHolder.findView(R.id.text_director);
                    TextView textActor = (TextView) viewHolder.findView(R.id.text_actor);
                    TextView textIntro = (TextView) viewHolder.findView(R.id.text_intro);

                    // Null and empty are treated alike: the title becomes blank, the director and
                    // actor lines keep their fixed label prefix with nothing after it, and the
                    // synopsis is trimmed or replaced by fixed placeholder text. A director of "
                    // " is not empty, so it prints after the prefix as it is, while an intro of "
                    // text " shows as "text".
                    textTitle.setText(TextUtils.isEmpty(title)? "" : title);
                    textDirector.setText(!TextUtils.isEmpty(director)? "导演：" + director : "导演：");
                    textActor.setText(!TextUtils.isEmpty(actor)? "演员：" + actor : "演员：");
                    textIntro.setText(!TextUtils.isEmpty(intro)? intro.trim() : "暂无简介");
                })
                .addOnClick(R.id.image_close)
                .setOnClickListener((view, d)->onCloseClick(view, d))
                .create();
        dialog.show();
    }
}
