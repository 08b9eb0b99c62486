package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.ui.activity.WebActivity;
import com.zensatro.chinatv.iptv.ui.adapter.CastDeviceListAdapter;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;
import com.telneria.playersdk.utils.MainHandler;
import com.yanbo.lib_screen.entity.ClingDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Bottom dialog listing cast devices. The list is fetched once, 3000 ms after the views are bound.
 */
public class CastDevicesDialog extends CommonDialog {
    private OnDeviceSelectedListener deviceSelectedListener;
    private Context context;
    private CommonDialog dialog;
    private RecyclerView recyclerView;
    private LinearLayout emptyContainer;
    private TextView emptyText;
    private List<ClingDevice> devices = new ArrayList<>();
    private CastDeviceListAdapter adapter;
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshDevices();
        }
    };

    /**
     * Deduplication relies on the device type's equals/hashCode. Results follow HashSet order, not
     * input order. The given list is cleared and refilled in place. A null or empty list yields a
     * new empty list.
     */
    private List<ClingDevice> removeDuplicates(List<ClingDevice> data) {
        if (data == null || data.size() == 0) return new ArrayList<>();
        HashSet<ClingDevice> tempSet = new HashSet<>(data);
        data.clear();
        data.addAll(tempSet);
        return data;
    }

    private void bindViews(CommonDialogViewHolder holder) {
        recyclerView = holder.findView(R.id.rv_device);
        emptyContainer = holder.findView(R.id.empty_container);
        emptyText = holder.findView(R.id.empty_text);
        setupList();
    }

    /**
     * Cancel also removes the pending refreshTask so it cannot run after the dialog is dismissed.
     */
    private void onButtonClick(Context context, View view, CommonDialog dialog) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                this.dialog.dismiss();
                MainHandler.removeAllCallbacks();
                MainHandler.removeCallback(refreshTask);
                break;
            case R.id.btn_download:
                WebActivity.start(context, "https://www.tvapp.example/download", "下载中心");
                break;
        }
    }

    /**
     * Runs only from the delayed post in setupList. An empty result shows the message and is not
     * retried.
     */
    private void refreshDevices() {
        if (!devices.isEmpty()) devices.clear();
        // The list from the manager is passed to removeDuplicates, which rewrites it in place.
        devices = removeDuplicates(com.yanbo.lib_screen.manager.DeviceManager.getInstance().getClingDeviceList());
        if (devices != null && devices.size() > 0) {
<<<<<<< HEAD
            ViewExt.hideViews(emptyContainer);
            ViewExt.showViews(recyclerView);
            adapter.OoooOo0(devices);
=======
            ViewUtils.hideViews(emptyContainer);
            ViewUtils.showViews(recyclerView);
            adapter.setNewData(devices);
>>>>>>> obf
            MainHandler.removeAllCallbacks();
            MainHandler.removeCallback(refreshTask);
        } else {
            ViewExt.showViews(emptyContainer);
            emptyText.setText("未找到可投屏的设备");
            ViewExt.hideViews(recyclerView);
        }
    }

    /**
     * The context must be a FragmentActivity; the cast below throws otherwise.
     */
    public void showCastDevices(Context context, int dialogHeight, OnDeviceSelectedListener listener) {
        this.context = context;
        this.deviceSelectedListener = listener;
        dialog = new Builder((FragmentActivity) context).
                setTag("UserVipHintDueTimerDialog").
                setLayoutResId(R.layout.dialog_cast_devices).
                setShowGravity(Gravity.BOTTOM).
                setCancelable(false).
                setCancelableOutside(false).
                setDimAmount(0.4F).
                setAnim(R.style.PopScaleAnimStyle).
                setDialogWidth(DisplayUtils.getScreenWidth()).
                setDialogHeight(dialogHeight).
                setOnViewHolderBindListener(holder -> {
                    bindViews(holder);
                }).addOnClick(R.id.btn_cancel, R.id.btn_download).
                setOnClickListener((view, dialog) -> {
                    onButtonClick(context, view, dialog);
                }).
                create();
        dialog.show();
    }

    /**
     * Called from bindViews, after recyclerView is set. The first refresh is posted 3000 ms later.
     */
    public void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CastDeviceListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen device goes to the manager first, then to the listener, and the
                // dialog closes.
                ClingDevice device = (ClingDevice) adapter.getItem(position);
                com.yanbo.lib_screen.manager.DeviceManager.getInstance().setCurrentDevice(device);
                if (deviceSelectedListener != null) {
                    deviceSelectedListener.onDeviceSelected(device);
                }
                dialog.dismiss();
            }
        });
        MainHandler.postDelayed(refreshTask, 3000);
    }


    public interface OnDeviceSelectedListener {
        void onDeviceSelected(ClingDevice device);
    }

}
