/*
 * Shows an app-update prompt whose version text, description, buttons and cancel behaviour come
 * from an UpdateInfo, and reports display and confirm clicks to EventReporter. The caller creates
 * it with newInstance, and must call setUpdateInfo and set the listener before the view is
 * created. onCreateView then styles the window and hands off to initViews, which fills the views,
 * wires the buttons and records the display event. Type 1 offers update or cancel and closes on
 * either. Type 3 hides cancel, blocks dismissal, and after confirm only calls onForceUpdate while
 * the dialog stays open.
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
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;
import com.zensatro.chinatv.iptv.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateDialog extends BaseDialogFragment {
    private TextView mVersion;
    private TextView mContent;
    private TextView mTitle;
    private Button mConfirm, mCancel;
    private UpdateInfo updateInfo;
    private UpdateListener listener;

    private void initViews(View view) {
        mVersion = (TextView) view.findViewById(R.id.version);
        mContent = (TextView) view.findViewById(R.id.content);
        mTitle = (TextView) view.findViewById(R.id.title);
        mConfirm = (Button) view.findViewById(R.id.confirm);
        mCancel = (Button) view.findViewById(R.id.cancel);

        mTitle.setText("发现新版本");
        // A version of "2.3.1" is shown as "v2.3.1"; an empty version leaves the layout's text
        // unchanged.
        if (!TextUtils.isEmpty(updateInfo.getVersion())) {
            mVersion.setText("v" + updateInfo.getVersion());
        }
        // Literal backslash-n pairs become line breaks first; slash-n pairs are replaced only when
        // no backslash-n is present.
        if (!TextUtils.isEmpty(updateInfo.getDescription())) {
            mContent.setText(
                    updateInfo.getDescription().contains("\\n") ? updateInfo.getDescription().replace("\\n", "\n") :
                            updateInfo.getDescription().contains("/n") ? updateInfo.getDescription().replace("/n", "\n") : updateInfo.getDescription()
            );
        }
        // Any type other than 1 or 3 runs neither branch, so the buttons keep the layout's
        // visibility and the dialog stays cancelable.
        if (updateInfo.getType() == 1) {
            //可选更新
            mConfirm.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.VISIBLE);
        } else if (updateInfo.getType() == 3) {
            //强制更新
            mConfirm.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);
            setCancelable(false);
        }

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before the type check, so it is recorded for every type,
                // including ones that then do nothing.
                trackEvent("update_click");
                // An optional update closes the dialog after the callback; a forced update leaves
                // it showing and non-cancelable.
                if (updateInfo != null &&  updateInfo.getType() == 1) {
                    listener.onOptionalUpdate();
                    dismiss();
                } else if (updateInfo != null && updateInfo.getType() == 3) {
                    //强制更新
                    listener.onForceUpdate();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is shown for type 1 and hidden for type 3, so this path normally ends an
                // optional prompt.
                listener.cancel();
                dismiss();
            }
        });

        //页面曝光
        trackEvent("update_display");
    }

    public static UpdateDialog newInstance() {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        return dialog;
    }

    /**
     * Reads the activity and updateInfo, so it is called only once the view exists. It sends the
     * event name with the installed version name and the offered version.
     */
    private void trackEvent(String event) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("version_now", AppUtils.getVersionName(getActivity()));
        eventParams.put("version_update", updateInfo.getVersion());
        EventReporter.track(event, eventParams);
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public static interface UpdateListener {
        void onForceUpdate();

        void onOptionalUpdate();

        void cancel();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A dialog that the system restores holds neither the update info nor the listener, so
        // it closes; the activity's own update check shows a new one.
        if (updateInfo == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Inflated with a null root, so the window's MATCH_PARENT size set below governs the
        // layout.
        View view = inflater.inflate(R.layout.layout_update_dialog, null);
        // The window comes from getDialog(); it is made full screen, drawn into short-edge display
        // cutouts on API 28 and up, and laid out under translucent system bars.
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

    public void setOnUpdateDialogListener(UpdateListener listener) {
        this.listener = listener;
    }

}
