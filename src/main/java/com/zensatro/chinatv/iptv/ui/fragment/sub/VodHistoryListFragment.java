/*
 * Shows the user's watch history in a list and lets the user pick rows and delete them on the
 * server. lazyLoad sets up the RecyclerView and adapter and makes the first loadData call. A
 * logged-in user gets pages of pageSize rows, appended on each load-more; a logged-out user gets
 * one whole list with load-more closed. toggleEditBar, called from outside, switches item taps
 * from opening playback to toggling a row's checked flag, selectedCount and selectedIds.
 * deleteSelected sends selectedIds to the server and, on success, leaves edit mode and reloads
 * from page 1.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.WatchHistoryData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.activity.HistoryActivity;
import com.zensatro.chinatv.iptv.ui.adapter.VodHistoryListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.HideModuleDialogUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 点播历史Fragment
 */
public class VodHistoryListFragment extends LazyFragment {

    private static final String TAG = VodHistoryListFragment.class.getSimpleName();
    /**
     * These four views are looked up by id in initViews rather than bound by ButterKnife, so they
     * stay null until initViews has run.
     */
    SafeRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    CircleFooter loadMoreFooter;
    LinearLayout emptyView;
    /**
     * llEdit, btnSelectAll and btnDelete are assigned by VodHistoryListFragment_ViewBinding and
     * cleared again by its unbind.
     */
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.btn_select_all)
    Button btnSelectAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    private VodHistoryListAdapter adapter;
    /**
     * Rows shown by the adapter; click handlers index into this list by adapter position, and each
     * row's checked flag holds its selection state.
     */
    private List<WatchHistory> watchHistories = new ArrayList<>();
    /**
     * Cids of checked rows; being a Set, adding the same cid twice keeps one entry. Its string
     * form becomes the "ids" value of the delete request.
     */
    private Set<Long> selectedIds = new HashSet<>();

    /**
     * 1-based page of the logged-in request: raised before each load-more, lowered again when that
     * page fails, and reset to 1 after a delete.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * editable and selectMode are always set together by setEditMode.
     */
    private boolean editable = true;
    private boolean selectMode = false;
    /**
     * Kept apart from selectedIds: item taps add or subtract one, selectAll sets it to the row
     * count, deselectAll sets it to 0.
     */
    private int selectedCount = 0;

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_vod_history_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        loadMoreFooter = view.findViewById(R.id.load_more_footer);
        emptyView = view.findViewById(R.id.empty_view);
        // Pull-to-refresh is off, so paging is driven only by load-more at the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewExt.showViews(loadMoreFooter);
                // The page is advanced before the request; if page 2 then fails, onFail brings it
                // back to 1 so the next load-more asks for page 2 again.
                page++;
                loadData();
            }
        });

    }

    /**
     * Clears any error view, then picks one of two requests by login state; all view updates
     * happen in the callbacks.
     */
    public void loadData() {
        hideError();

        // 未登录时的历史记录
        if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
            // Logged-out path: the whole history comes in one call and replaces the rows, and
            // load-more is closed at once because there is no paging here.
            ApiRepository2.getInstance().getWatchHistoryList(2, true, new RequestCallback<List<WatchHistory>>() {
                @Override
                public void onSuccess(List<WatchHistory> watchHistories) {
                    if (watchHistories.size() == 0) {
                        showError(R.drawable.ic_empty_list, R.string.tips_no_history_data);
                    } else {
                        hideError();
                        hideEmptyView();
                        VodHistoryListFragment.this.watchHistories.clear();
                        VodHistoryListFragment.this.watchHistories.addAll(watchHistories);
                        adapter.setNewData(VodHistoryListFragment.this.watchHistories);

                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.loadMoreEnd();
                    }
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
            return;
        }

        // Logged-in path: asks for one page of pageSize records at the current page.
        ApiRepository2.getInstance().getWatchHistoryPage(page, pageSize, new RequestCallback<WatchHistoryData>() {
            @Override
            public void onSuccess(WatchHistoryData watchHistoryData) {
                List<WatchHistory> watchHistories = watchHistoryData.getRecords();
                hideEmptyView();

                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                ViewExt.hideViews(loadMoreFooter);
                if (watchHistories != null && watchHistories.size() > 0) {
                    // Page 1 replaces the rows and later pages append to them.
                    if (page == 1) {
                        VodHistoryListFragment.this.watchHistories.clear();
                    }
                    VodHistoryListFragment.this.watchHistories.addAll(watchHistories);
                    if (page == 1) {
                        hideError();
                        adapter.setNewData(watchHistories);
                        // A fresh first page, such as the reload after a delete, starts at the
                        // top.
                        recyclerView.scrollToPosition(0);
                    } else {
                        adapter.addData(watchHistories);
                        adapter.loadMoreComplete();
                    }
                } else {
                    // 如果没有数据且页数为第一页，显示空页面
                    if (page == 1) {
                        showError(R.drawable.ic_empty_list, R.string.tips_no_history_data);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

                // A short page means there is no more data: with pageSize 10, a page of 7 records
                // ends load-more. A full page of 10 leaves it open, and if the next page is empty
                // the branch above ends it.
                if (watchHistories == null || watchHistories.size() < pageSize) {
                    adapter.loadMoreEnd();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                hideEmptyView();
                if (refreshLayout != null) {
                    // finishLoadMore(false) closes the footer as a failed load.
                    refreshLayout.finishLoadMore(false);
                }
                ViewExt.hideViews(loadMoreFooter);
                // 第一页请求失败时显示空页面
                if (page == 1) {
                    showError(R.drawable.ic_empty_list, R.string.tips_no_history_data);
                } else {
                    // Undo the increment from onLoadMore so a retry requests the same page.
                    page--;
                }

            }
        });
    }

    @Override
    public void lazyLoad() {
        // The list is set up here rather than in initViews; until then adapter is null, which is
        // why selectAll, deselectAll and setEditMode check it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(20.0F)));

        adapter = new VodHistoryListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In select mode a tap toggles the row and keeps selectedCount and selectedIds in
                // step. With 10 rows loaded and all 10 checked, the select-all button switches to
                // its deselect label, and the delete button shows the count, e.g. "删除(3)" for
                // three rows.
                if (selectMode) {
                    WatchHistory history = watchHistories.get(position);
                    if (!history.isChecked()) {
                        selectedCount++;
                        history.setChecked(true);
                        selectedIds.add(history.getCid());
                    } else {

                        history.setChecked(false);
                        selectedCount--;
                        selectedIds.remove(history.getCid());
                    }

                    if (selectedCount == 0) {
                        btnSelectAll.setText("全选");
                        btnDelete.setText("删除");
                        btnDelete.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        if (selectedCount == watchHistories.size()) {
                            btnSelectAll.setText("取消全选");
                        } else {
                            btnSelectAll.setText("全选");
                        }
                        btnDelete.setText("删除(" + selectedCount + ")");
                        btnDelete.setTextColor(getResources().getColor(R.color.color_FF1DBB0B));
                    }
                } else {
                    // When hasChannel2 is set, a tap opens the dialog instead of playback and
                    // returns early, skipping the notifyDataSetChanged at the end.
                    if (AppConfig2.getInstance().hasChannel2) {
                        //隐藏模式弹窗
                        HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel2Module, getParentFragmentManager());
                        return;
                    }

                    FavoriteVideoData favoriteVideoData = new FavoriteVideoData();
                    WatchHistory history = watchHistories.get(position);
                    // The long cid and type are cast to int for FavoriteVideoData, which keeps
                    // only their low 32 bits.
                    favoriteVideoData.setId((int) history.getCid());
                    // Image and name are copied only when non-empty; otherwise FavoriteVideoData
                    // keeps its own defaults.
                    if (!TextUtils.isEmpty(history.getImg())) {
                        favoriteVideoData.setImg(history.getImg());
                    }
                    if (!TextUtils.isEmpty(history.getName())) {
                        favoriteVideoData.setName(history.getName());
                    }
                    favoriteVideoData.setType((int) history.getType());

                    // Type 1 opens the live page and reports a channel_click event; every other
                    // type opens the VOD page.
                    if (history.getType() == 1) {
                        // 直播
                        Map<String, Object> properties = new HashMap<>();
                        properties.put("group_name", "");
                        properties.put("channel_name", history.getName());
                        properties.put("channelclick_source", "历史记录");
                        EventReporter.track("channel_click", properties);
                        LiveNewActivity.launch(getActivity(), history.getCid(), favoriteVideoData);
                    } else {
                        // 点播
                        VodActivity.launch(getActivity(), history.getCid(), favoriteVideoData, "播放历史", "");
                    }

                    // 埋点（历史记录点击）
                    try {
                        // Reporting runs in a try block, so an exception it throws does not leave
                        // the click handler.
                        Map<String,Object> properties = new HashMap<>();
                        properties.put("show_name", history.getName());
                        properties.put("show_type", history.getType() == 1 ? "直播" : "点播");
                        EventReporter.track("mypage_history_click",properties);
                    }catch (Exception e){

                    }
                }

                // Redraws all rows so their checked marks match the state changed above.
                adapter.notifyDataSetChanged();
            }
        });
        // The empty view is shown before the first load; the logged-in success path and a
        // logged-out success with rows hide it.
        showEmptyView();
        loadData();
    }

    @OnClick({R.id.btn_delete, R.id.btn_select_all})
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_select_all) {
            // The button's own label serves as its state: the select-all label selects every row,
            // any other label clears the selection.
            if (btnSelectAll.getText().equals("全选")) {
                selectAll();
                btnSelectAll.setText("取消全选");
            } else {
                deselectAll();
                btnSelectAll.setText("全选");
            }

        } else if (id == R.id.btn_delete) {
            String idList = "idList:" + selectedIds.toString();
            deleteSelected();
        }
    }

    /**
     * Shows or hides the edit bar and blocks load-more while it is shown, so the row list stays
     * fixed during a selection. Clearing selectedIds here leaves the checked flags and
     * selectedCount alone; on leaving edit mode, the deselectAll inside setEditMode resets those.
     */
    public void toggleEditBar(boolean show) {
        if (show) {
            ViewExt.showViews(llEdit);
            if (refreshLayout != null) {
                // setEnableLoadMore is turned off while the edit bar is visible and back on when it is
                // hidden.
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            ViewExt.hideViews(llEdit);
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        setEditMode(show);
        selectedIds.clear();
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Before lazyLoad has built the adapter there are no rows to select.
        if (adapter == null) {
            return;
        }

        for (int i = 0; i < watchHistories.size(); i++) {
            WatchHistory history = watchHistories.get(i);
            history.setChecked(true);
        }
        adapter.notifyDataSetChanged();
        // Only loaded rows count: after three pages of 10 there are 30 rows, the button reads
        // "删除(30)", and rows on unfetched pages are not selected.
        selectedCount = watchHistories.size();
        btnDelete.setText("删除(" + selectedCount + ")");
        btnDelete.setTextColor(getResources().getColor(R.color.color_FF1DBB0B));

        // 添加所有ID到选中的集合中
        for (int i = 0; i < watchHistories.size(); i++) {
            WatchHistory history = watchHistories.get(i);
            // Adding every cid again is harmless because the Set keeps duplicates out.
            selectedIds.add(history.getCid());
        }
    }

    /**
     * 取消全选
     */
    private void deselectAll() {
        if (adapter == null) {
            return;
        }

        for (int i = 0; i < watchHistories.size(); i++) {
            WatchHistory history = watchHistories.get(i);
            history.setChecked(false);
        }
        // Besides the checked flags, this also resets both button labels, selectedCount and
        // selectedIds.
        adapter.notifyDataSetChanged();
        btnDelete.setText("删除");
        btnDelete.setTextColor(getResources().getColor(R.color.white));
        btnSelectAll.setText("全选");
        selectedCount = 0;
        // 清空选中的ID集合
        selectedIds.clear();
    }

    /**
     * 展示Empty
     */
    private void showEmptyView() {
        ViewExt.showViews(emptyView);
    }

    /**
     * 隐藏Empty
     */
    private void hideEmptyView() {
        ViewExt.hideViews(emptyView);
    }

    /**
     * 删除选中项
     */
    private void deleteSelected() {
        // With nothing selected, only a toast is shown and no request is made.
        if (selectedIds.isEmpty()) {
            CommonToast.showToast("请选择要删除的记录");
            return;
        }
        try {
            JSONObject paramsObj = new JSONObject();
            // ids is the Set's toString form, e.g. "[12, 34]", sent as a JSON string rather than
            // an array, in HashSet iteration order; from is fixed at 2.
            paramsObj.put("ids", selectedIds.toString());
            paramsObj.put("from", 2);
            // Wraps the JSON text in an OkHttp body with the application/json media type.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    paramsObj.toString()
            );
            ApiRepository2.getInstance().deleteWatchRecord(body, new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    CommonToast.showToast("删除成功");
                    // 退出编辑状态
                    toggleEditBar(false);
                    // toggleEditBar(false) has already zeroed the count through deselectAll.
                    selectedCount = 0;
                    // 通知Activity退出编辑状态
                    if (getHostActivity() instanceof HistoryActivity) {
                        ((HistoryActivity) getHostActivity()).setEditState(false);
                    }
                    // The empty view is shown before the reload, as in lazyLoad. The logged-in
                    // success path, and a logged-out success with rows, hide it again.
                    showEmptyView();
                    // Back to page 1, and resetNoMoreData reopens load-more that an earlier short
                    // page had closed.
                    page = 1;
                    if (refreshLayout != null) {
                        refreshLayout.resetNoMoreData();
                    }
                    loadData();
                }

                @Override
                public void onFail(int code, String msg) {
                    CommonToast.showToast(msg);
                }
            });
        } catch (Exception e) {
            // A failure while building the body is only printed; no request is sent and no toast
            // is shown.
            e.printStackTrace();
        }
    }

    /**
     * 设置编辑模式
     * @param editable 是否进入编辑模式
     */
    private void setEditMode(boolean editable) {
        // Entering edit mode only sets the flags; leaving it also clears every selection through
        // deselectAll. Both paths pass the mode to the adapter and redraw it.
        this.editable = editable;
        if (editable) {
            selectMode = true;
        } else {
            selectMode = false;
            deselectAll();
        }
        if (adapter != null) {
            adapter.setSelectMode(this.editable);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times over the fragment's life, so registration is guarded; each
        // onStop unregisters.
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

}
