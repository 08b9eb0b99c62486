/*
 * Presents the dialog_reset_channel_group layout as a transparent, full-window dialog with confirm
 * and cancel buttons. A press on either button calls the matching ResetDialogCallback method and
 * then dismisses the dialog. newInstance applies the dialog style, and setOnBtnClickListener has
 * to be called before the user taps, since the handlers call the callback directly.
 */
package com.zensatro.chinatv.iptv.update;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;

public class ResetChannelGroupDialog extends BaseDialogFragment {
    private Button confirmButton;
    private Button cancelButton;
    private ResetDialogCallback listener;

    /**
     * onConfirm answers the btn_confirm press and cancel answers btn_cancel, each just before the
     * dialog closes.
     */
    public interface ResetDialogCallback {
        void onConfirm();
        void cancel();
        
    }

    private void initButtons(View v) {
        confirmButton = v.findViewById(R.id.btn_confirm);
        cancelButton = v.findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, so it still sees the dialog attached.
                listener.onConfirm();
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
                dismiss();
            }
        });
    }

    public static ResetChannelGroupDialog newInstance() {
        ResetChannelGroupDialog dialog = new ResetChannelGroupDialog();
        // The style is set in the factory because a DialogFragment reads it only before its dialog
        // exists.
        dialog.setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.Widget_Dialog);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the window settings below, not the root's XML layout
        // parameters, fix the dialog's size.
        View v = inflater.inflate(R.layout.dialog_reset_channel_group, null);
        Window window = getDialog().getWindow();
        // A transparent window background set to MATCH_PARENT in both directions leaves only the
        // inflated views visible.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        //让内容区域延伸到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
        // These flags together with the decor view's fullscreen layout flags let the layout draw
        // under the status and navigation bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Button lookups need the inflated view, so they are wired only after inflation.
        initButtons(v);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Holds the single callback for both buttons; a later call replaces the earlier one.
     */
    public void setOnBtnClickListener(ResetDialogCallback listener) {
        this.listener = listener;
    }

}
