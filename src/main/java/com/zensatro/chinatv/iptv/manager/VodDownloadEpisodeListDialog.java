/*
 * Shows a bottom sheet that lists one download task per episode and lets the user start, pause or
 * resume each one. showDialog saves the caller's data, installs downloadListener as the download
 * manager's global listener and builds the dialog. Binding the layout runs bindViews, which sets
 * up the grid, loads the task list into a new adapter and asks the manager for its current items.
 * Every task event from either listener goes through postTaskUpdate to uiHandler, which replaces
 * the matching row in the adapter, and a tap on a row sends the task to the manager according to
 * its state.
 */
package com.zensatro.chinatv.iptv.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.ui.activity.DownloadActivity;
import com.zensatro.chinatv.iptv.ui.adapter.VodDownloadEpisodeListAdapter;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.LogUtils;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodDownloadEpisodeListDialog extends CommonDialog {

    private String category ;
    private VodInfoData vodInfo ;
    private String titleTag ;
    private List<VideoTaskItem> taskItems ;
    private VodDownloadEpisodeListAdapter adapter;
    private CommonDialog dialog ;
    private Context context ;
    private RecyclerView recyclerView ;
    private LinearLayout downloadButton ;
    private TextView tipView ;

    /**
     * Shared by every task, so progress rows are throttled as a whole rather than per episode.
     */
    private long lastProgressTime = 0 ;

    // 监听下载任务的变化
    private IDownloadInfosCallback batchDownloadListener = new IDownloadInfosCallback() {
        // Each fetched item is posted on its own, so a list of N items yields N row updates.
        @Override
        public void onDownloadInfos(List<VideoTaskItem> list) {
            LogUtils.logWithTag("VodDownloadEpisodeListDialog", "onDownloadInfos: " + list.size());
            for (VideoTaskItem item: list){
                postTaskUpdate(item);
            }
        }
    };

    private DownloadListener downloadListener  = new DownloadListener() {
        @Override
        public void onDownloadError(VideoTaskItem item) {
            LogUtils.logWithSuffix("VodDownloadEpisodeListDialog", "onDownloadError: " + item.getUrl());
            postTaskUpdate(item);
        }

        @Override
        public void onDownloadProgress(VideoTaskItem item) {
            long now = System.currentTimeMillis();
            // The test is strictly greater than 1000 ms: an event 1000 ms after the last forwarded
            // one is dropped, and one at 1001 ms passes. Only progress is throttled; the other
            // callbacks always post.
            if (now - lastProgressTime > 1000){
                LogUtils.logWithSuffix("VodDownloadEpisodeListDialog", "onDownloadProgress: " + item.getPercentString() + ", curTs=" + item.getCurTs() + ", totalTs=" + item.getTotalTs());
                postTaskUpdate(item);
                lastProgressTime = now ;
            }
        }

        @Override
        public void onDownloadPrepare(VideoTaskItem item) {
            LogUtils.logWithSuffix("VodDownloadEpisodeListDialog", "onDownloadPrepare: " + item);
            postTaskUpdate(item);
        }

        @Override
        public void onDownloadStart(VideoTaskItem item) {
            LogUtils.logWithSuffix("VodDownloadEpisodeListDialog", "onDownloadStart: " + item);
            postTaskUpdate(item);
        }

        @Override
        public void onDownloadSuccess(VideoTaskItem item) {
            LogUtils.logWithSuffix("VodDownloadEpisodeListDialog", "onDownloadSuccess: " + item);
            postTaskUpdate(item);
        }

        @Override
        public void onDownloadPending(VideoTaskItem item) {
            LogUtils.logWithSuffix("VodDownloadEpisodeListDialog", "onDownloadPending: " + item);
            postTaskUpdate(item);
        }

        @Override
        public void onDownloadDefault(VideoTaskItem item) {
            LogUtils.logWithSuffix("VodDownloadEpisodeListDialog", "onDownloadDefault: " + item);
            postTaskUpdate(item);
        }

        @Override
        public void onDownloadPause(VideoTaskItem item) {
            LogUtils.logWithSuffix("VodDownloadEpisodeListDialog", "onDownloadPause: " + item.getUrl());
            postTaskUpdate(item);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this dialog. Only
     * messages with what == 1 that carry a VideoTaskItem are acted on.
     */
    @SuppressLint("HandlerLeak")
    private  Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                // The adapter exists only after bindViews has run, so updates posted before the
                // layout was bound are dropped.
                if (adapter != null){
                    VideoTaskItem item = (VideoTaskItem) msg.obj ;
                    adapter.updateItem(adapter.getData(), item);
                }
            }
        }
    };

    /**
     * Routes every callback through uiHandler, so adapter changes run on the handler's thread
     * rather than on whichever thread invoked the listener.
     */
    private void postTaskUpdate(VideoTaskItem taskItem){
        Message msg = new Message();
        msg.what = 1 ;
        msg.obj = taskItem ;
        uiHandler.sendMessage(msg);
    }

    private void initRecyclerView(){
        RecyclerView.LayoutManager layoutManager;
        // One particular category string gets two columns and all others get four. A null category
        // throws here because equals is called on it.
        if(category.equals("综艺")){
            layoutManager = new GridLayoutManager(context, 2);
        }else{
            layoutManager = new GridLayoutManager(context, 4);
        }
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VodDownloadEpisodeListAdapter();
        // The fetch is requested before setNewData. Its results are then applied through
        // postTaskUpdate as row updates on top of the list handed to showDialog.
        VideoDownloadManager.getInstance().fetchDownloadItems(batchDownloadListener);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(taskItems);
        adapter.setOnItemClickListener((a, v, p) -> onItemClick(a, v, p));
    }

    private void bindViews(CommonDialogViewHolder viewHolder){
        // This local hides the field until it is copied into it below. The tip text starts hidden.
        RecyclerView recyclerView = (RecyclerView) viewHolder.findView(R.id.recycler_view);
        tipView = (TextView) viewHolder.findView(R.id.text_tip);
        downloadButton = (LinearLayout) viewHolder.findView(R.id.layout_download);

        tipView.setVisibility(View.GONE);
        this.recyclerView = recyclerView ;
        initRecyclerView();
    }

    private void onDialogClick(View view, CommonDialog dialog){
        int id = view.getId();
        if (id == R.id.image_close) {
            // Dismisses the dialog saved by showDialog, not the one passed to this method.
            this.dialog.dismiss();
        } else if (id == R.id.layout_download) {
            // Opens the download list screen using the application instance as context rather than
            // the hosting activity.
            ActivityNavigator.launch(TelneRiaApp.getInstance(), DownloadActivity.class);
        }
    }

    private void enableDownloadButton(){
        downloadButton.setEnabled(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // Disabled on every click and re-enabled 2 s later. The empty-URL branch re-enables it
        // at once before returning.
        downloadButton.setEnabled(false);
        // The cast assumes the adapter holds VideoTaskItem entries, as set in initRecyclerView.
        VideoTaskItem item = (VideoTaskItem)adapter.getItem(position);
        if(TextUtils.isEmpty(item.getUrl())){
            CommonToast.showToast("暂无可下载的资源，先看看其他的内容吧~");
            enableDownloadButton();
            return ;
        }

        // Exactly one branch runs: a fresh task starts and is reported, a running task pauses, and
        // an interrupted one resumes. Any other state changes nothing but still gets the 2 s
        // re-enable below.
        if(item.isInitialTask()){
            VideoDownloadManager.getInstance().startDownload(item);
            CommonToast.showToast("已加入下载列表");

            // Analytics failures, for example from a null vodInfo, are caught so the download that
            // has already started is not affected. vod_time is always 0 here.
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("content_name", vodInfo.getName());
                map.put("vod_episode", item.getEpisode());
                map.put("vod_time", 0);
                map.put("t_tag", titleTag);
                map.put("c_tag", vodInfo.getLabel());
                map.put("p_tag", vodInfo.getCustomLabel());
                EventReporter.track("offline_download", map);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else if(item.isRunningTask()){
            VideoDownloadManager.getInstance().pauseDownloadTask(item.getUrl());
        }else if(item.isInterruptTask()){
            VideoDownloadManager.getInstance().resumeDownload(item.getUrl());
        }
        downloadButton.postDelayed(()->enableDownloadButton(),2000);
    }

    /**
     * context must be a FragmentActivity, or the cast below throws ClassCastException. Fields are
     * set before the builder because bindViews and the click handlers read them, and the global
     * listener replaces whatever listener the manager held before.
     */
    public void showDialog(Context context, int height, String category, List<VideoTaskItem> list, VodInfoData vodInfo, String titleTag){
        this.context = context ;
        this.taskItems = list ;
        this.category = category;
        this.vodInfo = vodInfo ;
        this.titleTag = titleTag ;
        VideoDownloadManager.getInstance().setGlobalDownloadListener(downloadListener);
        dialog = new CommonDialog.Builder((FragmentActivity) context)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(R.layout.dialog_vod_download_episode_list)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(R.style.DialogAnimBottomInBottomOut)
                .setDialogWidth(DisplayUtils.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener((viewHolder)->bindViews(viewHolder))
                .addOnClick(R.id.image_close, R.id.layout_download)
                .setOnClickListener((view, d)->onDialogClick(view, d))
                .create();
        dialog.show();
        // adapter is non-null only if bindViews has already run, during show or an earlier call,
        // so the rows are redrawn only in that case.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
