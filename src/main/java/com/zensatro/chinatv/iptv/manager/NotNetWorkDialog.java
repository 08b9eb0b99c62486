/*
 * Covers the screen with a full-screen notice that cannot be cancelled and offers retry, exit and
 * a link to a download page. Each action is reported to an optional OnNetworkDialogListener.
 * onCreateView wires the three controls. Retry and download leave the dialog open, so the caller
 * decides when to close it, while exit ends the whole process.
 */
package com.zensatro.chinatv.iptv.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zensatro.chinatv.iptv.ui.activity.DownloadActivity;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.R;

public class NotNetWorkDialog extends BaseDialogFragment {

    private Button exitButton;
    private Button retryButton;
    private LinearLayout downloadLayout;

    private OnNetworkDialogListener listener;

    public static NotNetWorkDialog newInstance() {
        NotNetWorkDialog dialog = new NotNetWorkDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        return dialog;
    }

    public void setOnNetworkDialogListener(OnNetworkDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        super.onCreateView(inflater, container, saveInstanceState);

        View view = inflater.inflate(R.layout.layout_no_network_dialog, null);
        exitButton = (Button) view.findViewById(R.id.btn_exit);
        retryButton = (Button) view.findViewById(R.id.btn_retry);
        downloadLayout = (LinearLayout) view.findViewById(R.id.ll_download_app);

        // Not cancelable, so back presses and outside touches do not close it; only the controls
        // act.
        setCancelable(false);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; the dialog stays up, so the listener has to dismiss
                // it once the network is back.
                if (listener != null) listener.onRetry();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first because the calls after it finish the activity and kill
                // this process, and nothing after them can be counted on to run.
                if (listener != null) listener.onExit();
                getActivity().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                dismiss();
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDownload();
                // Opens DownloadActivity through ActivityNavigator with mContext while the dialog
                // stays shown.
                ActivityNavigator.launch(mContext, DownloadActivity.class);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public interface OnNetworkDialogListener {
        void onRetry();
        void onExit();
        void onDownload();
    }
}
