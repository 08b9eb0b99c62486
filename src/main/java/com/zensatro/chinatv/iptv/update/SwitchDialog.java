/*
 * Shows a full-screen update notice that the user cannot cancel, built from the shared update
 * layout. It has a fixed title, a hidden version line, one confirm button and a message supplied
 * by the caller. The caller creates it through newInstance, then passes text with setMessage and a
 * callback with setOnUpdateDialogListener. Both must happen before the view is created, because
 * onCreateView styles the window and then initViews reads those two fields. Pressing confirm runs
 * the callback if one is set, then dismisses the dialog.
 */
package com.zensatro.chinatv.iptv.update;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;

public class SwitchDialog extends BaseDialogFragment {
    private TextView mVersion;
    private TextView mContent;
    private TextView mTitle;
    private Button mConfirm, mCancel;
    private String message;
    private OnConfirmListener listener;

    /**
     * Runs only from onCreateView, after the window is styled, so whatever message is set by then
     * is the text shown.
     */
    private void initViews(View view) {
        mVersion =  view.findViewById(R.id.version);
        mContent =  view.findViewById(R.id.content);
        mTitle =  view.findViewById(R.id.title);
        mConfirm =  view.findViewById(R.id.confirm);
        mCancel =  view.findViewById(R.id.cancel);

        mTitle.setText("发现新版本");
        mVersion.setVisibility(View.GONE);
        // Literal backslash-n pairs become real line breaks, and slash-n pairs do so only when no
        // backslash-n is present, so "a\\nb/nc" keeps its "/n". A null or empty message leaves the
        // layout's own text.
        if (!TextUtils.isEmpty(message)) {
            mContent.setText(
                    message.contains("\\n") ? message.replace("\\n", "\n") :
                            message.contains("/n") ? message.replace("/n", "\n") : message
            );
        }
        mConfirm.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.GONE);

        // With cancel hidden and cancelable off, back presses and outside touches do not close the
        // dialog, so confirm is the only way out.
        setCancelable(false);

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                // Dismissal happens even when no listener was set.
                dismiss();
            }
        });
    }

    public static SwitchDialog newInstance() {
        SwitchDialog dialog = new SwitchDialog();
        // setStyle has to be called before the dialog is created, which is why it happens here at
        // construction.
        dialog.setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        return dialog;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public static interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null root drops the layout root's own size params, so the window's
        // MATCH_PARENT size set below decides the dialog's extent.
        View view = inflater.inflate(R.layout.layout_update_dialog, null);
        // The window comes from getDialog(), so this only works while the fragment is shown as a
        // dialog. It is stretched to full screen, drawn into short-edge display cutouts on API 28
        // and up, and laid out under translucent system bars.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor((R.color.dialog_dim_bg))));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(layoutParams);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setOnUpdateDialogListener(OnConfirmListener listener) {
        this.listener = listener;
    }

}
