/*
 * Shows the user's watch-history records in a list, lets them pick records in an edit mode and
 * delete them, and otherwise opens the tapped channel. lazyLoad builds the adapter and item-click
 * handler, then calls loadHistory, which fills historyList either in one request or page by page
 * as load-more fires. The click handler, the select-all and delete buttons and the load callbacks
 * all share page, editing, selectedCount and selectedIds. The host activity drives edit mode
 * through switchEditState. After a successful delete the fragment leaves edit mode, resets to page
 * 1 and reloads.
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
import com.zensatro.chinatv.iptv.ui.adapter.LiveHistoryListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.HideModuleDialogUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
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

public class LiveHistoryListFragment extends LazyFragment {

    private static final String TAG = LiveHistoryListFragment.class.getSimpleName() + "_TAG";
    @BindView(R.id.btn_select_all)
    Button btnSelectAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;


    /**
     * These four views are looked up in initViews rather than bound, so they stay null until
     * initViews runs.
     */
    SafeRecyclerView recyclerView;
    com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    com.zensatro.chinatv.iptv.widget.CircleFooter footer;
    LinearLayout emptyLayout;
    /**
     * The item-click handler indexes this list by adapter position, so it must hold the same rows
     * in the same order as the adapter.
     */
    private List<WatchHistory> historyList = new ArrayList<>();
    private LiveHistoryListAdapter adapter;

    /**
     * A 1-based page number for the logged-in paged request. It is incremented before each
     * load-more, decremented again if a later page fails, and reset to 1 after a delete.
     */
    private int page = 1;

    /**
     * A page that returns fewer records than this marks the end of the list.
     */
    private int pageSize = 20;

    private boolean editable = true;

    /**
     * The item-click handler reads only this flag to decide between toggling a row's selection and
     * opening the channel.
     */
    private boolean editing = false;

    /**
     * The count drives the delete button label, and the set holds the record ids, narrowed to int,
     * that are sent for deletion. For example, tapping two unchecked rows gives a count of 2 and
     * the label "删除(2)".
     */
    private int selectedCount = 0;
    private Set<Integer> selectedIds = new HashSet<>();

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_host_live_history_list;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        recyclerView = (SafeRecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        footer = (CircleFooter) rootView.findViewById(R.id.footer);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        // The footer stays hidden until load-more begins, and each paged load callback hides it
        // again.
        ViewExt.hideViews(footer);

        // Pull-to-refresh is off, so only load-more at the bottom of the list triggers further
        // requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewExt.showViews(footer);
                // The page is advanced before the request so the next page is fetched; after the
                // first page, page becomes 2.
                page++;
                loadHistory();
            }

        });
    }

    /**
     * Sends the selected ids to the server and reloads from page 1 on success. With nothing
     * selected it only shows a toast and makes no request.
     */
    private void deleteSelected() {
        if (selectedIds.isEmpty()) {
            CommonToast.showToast("请选择要删除的记录");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // The ids go as the set's toString text; a set holding 3 and 7 is sent as a string
            // such as "[3, 7]", in the set's iteration order.
            jsonObject.put("ids", selectedIds.toString());
            jsonObject.put("from", 1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiRepository2.getInstance().deleteWatchRecord(requestBody, new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    CommonToast.showToast("删除成功");
                    // This hides the edit bar, re-enables load-more and clears every selection
                    // through setEditMode. The host activity is then told separately so its own
                    // edit state matches.
                    switchEditState(false);
                    selectedCount = 0;
                    if (getHostActivity() instanceof HistoryActivity) {
                        ((HistoryActivity) getHostActivity()).setEditState(false);
                    }
                    showEmptyLayout();
                    // Going back to page 1 and clearing the no-more-data flag lets the reload
                    // start fresh and lets load-more fire again.
                    page = 1;
                    if (refreshLayout != null) {
                        refreshLayout.resetNoMoreData();
                    }
                    loadHistory();
                }

                @Override
                public void onFail(int code, String msg) {
                    CommonToast.showToast(msg);
                }
            });
        } catch (Exception e) {
            // A JSON build failure is only printed; no toast is shown and no request is sent.
            e.printStackTrace();
        }
    }


    private void hideEmptyLayout() {
        ViewExt.hideViews(emptyLayout);
    }

    /**
     * Checks every loaded row, sets the count to the row total and adds each id. It does nothing
     * until lazyLoad has created the adapter, and onClick updates the select-all label itself.
     */
    private void selectAll() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < historyList.size(); i++) {
            historyList.get(i).setChecked(true);
        }
        adapter.notifyDataSetChanged();
        // For example, 25 loaded rows give the label "删除(25)".
        selectedCount = historyList.size();
        btnDelete.setText("删除(" + selectedCount + ")");
        btnDelete.setTextColor(getResources().getColor(R.color.white));
        for (int i = 0; i < historyList.size(); i++) {
            selectedIds.add((int) historyList.get(i).getId());
        }
    }

    /**
     * Clears the row checks, both button labels, the count and the id set together, so no
     * selection state is left behind.
     */
    private void deselectAll() {
        if (adapter == null) {
            return;
        }

        for (int i = 0; i < historyList.size(); i++) {
            historyList.get(i).setChecked(false);
        }
        adapter.notifyDataSetChanged();
        btnDelete.setText("删除");
        btnDelete.setTextColor(getResources().getColor(R.color.pic_no_value_color));
        btnSelectAll.setText("全选");
        selectedCount = 0;
        selectedIds.clear();
    }

    private void showEmptyLayout() {
        ViewExt.showViews(emptyLayout);
    }

    /**
     * Leaving edit mode clears every check and selection before the adapter redraws in normal
     * mode.
     */
    private void setEditMode(boolean editable) {
        this.editable = editable;
        if (editable) {
            this.editing = true;
        } else {
            this.editing = false;
            deselectAll();
        }
        if (adapter != null) {
            adapter.setEditMode(this.editable);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created here rather than in initViews, so loadHistory, selectAll and
     * deselectAll depend on this having run.
     */
    @Override
    public void lazyLoad() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds 8dp of spacing between items, converted to pixels.
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(8.0F)));
        recyclerView.setHasFixedSize(false);
        adapter = new LiveHistoryListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // In edit mode a tap toggles the row's check and keeps the count and the id set in
                // step with it.
                if (editing) {
                    WatchHistory data = historyList.get(position);
                    if (!data.isChecked()) {
                        selectedCount++;
                        data.setChecked(true);
                        selectedIds.add((int) data.getId());
                    } else {
                        data.setChecked(false);
                        selectedCount--;
                        selectedIds.remove((int) data.getId());
                    }
                    // With nothing selected, both labels are plain and the delete text is dimmed.
                    // Otherwise the delete label shows the count in white, and select-all switches
                    // to "取消全选" only when every loaded row is checked, for example 20 of 20.
                    if (selectedCount == 0) {
                        btnSelectAll.setText("全选");
                        btnDelete.setText("删除");
                        btnDelete.setTextColor(getResources().getColor(R.color.pic_no_value_color));
                    } else {

                        btnSelectAll.setText(selectedCount == historyList.size() ? "取消全选" : "全选");
                        btnDelete.setText("删除" + "(" + selectedCount + ")");
                        btnDelete.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    // When this flag is set, a dialog is shown instead, and the channel is neither
                    // opened nor tracked.
                    if (AppConfig2.getInstance().hasChannel1) {
                        HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel1Module, getParentFragmentManager());
                        return;
                    }
                    // The image and name are copied only when non-empty, so the new bean keeps its
                    // own values for empty fields.
                    FavoriteVideoData data = new FavoriteVideoData();
                    WatchHistory mVideoBean = historyList.get(position);
                    // The bean id and the launched channel id both come from cid, narrowed from
                    // long to int.
                    data.setId((int) mVideoBean.getCid());
                    if (!TextUtils.isEmpty(mVideoBean.getImg())) {
                        data.setImg(mVideoBean.getImg());
                    }
                    if (!TextUtils.isEmpty(mVideoBean.getName())) {
                        data.setName(mVideoBean.getName());
                    }
                    data.setType((int) mVideoBean.getType());
                    LiveNewActivity.launch(getContext(), (int) historyList.get(position).getCid(), data);

                    // Reports the tapped channel name with the source set to "收藏" and an empty
                    // group name.
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("group_name", "");
                    properties.put("channel_name", historyList.get(position).getName());
                    properties.put("channelclick_source", "收藏");
                    EventReporter.track("channel_click", properties);
                }
                // Every row is redrawn so checkbox changes appear; this also runs after a channel
                // is opened.
                adapter1.notifyDataSetChanged();
            }
        });
        // The empty layout is shown until a load response hides it.
        showEmptyLayout();
        loadHistory();
    }

    /**
     * Fetches history and merges it into historyList and the adapter. The adapter must already
     * exist, so this has to follow lazyLoad.
     */
    public void loadHistory() {
        hideError();
        // Not logged in: the whole list comes in one request; otherwise it is loaded page by page.
        if (!com.zensatro.chinatv.iptv.manager.SettingsPrefsManager.getInstance().isLoggedIn()) {
            ApiRepository2.getInstance().getWatchHistoryList(1, true, new RequestCallback<List<WatchHistory>>() {
                @Override
                public void onSuccess(List<WatchHistory> data) {
                    // An empty result shows the no-history placeholder instead of the list.
                    if (data.size() == 0) {
                        showError(R.drawable.empty_placeholder, R.string.no_watch_history);
                    } else {
                        hideError();
                        hideEmptyLayout();
                        // The whole list arrives in one response, so it replaces the current rows
                        // and load-more is marked finished.
                        historyList.clear();
                        historyList.addAll(data);
                        adapter.setNewData(historyList);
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
        } else {
            ApiRepository2.getInstance().getWatchHistoryRange(page, pageSize, new RequestCallback<WatchHistoryData>() {
                @Override
                public void onSuccess(WatchHistoryData data) {
                    // The records may be null; the checks below treat null the same as an empty
                    // list.
                    List<WatchHistory> list = data.getRecords();
                    hideEmptyLayout();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                    ViewExt.hideViews(footer);
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the rows and scrolls to the top, while later pages
                        // append to both historyList and the adapter.
                        if (page == 1) {
                            historyList.clear();
                        }
                        historyList.addAll(list);
                        if (page == 1) {
                            hideError();
                            adapter.setNewData(list);
                            recyclerView.scrollToPosition(0);
                        } else {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // An empty first page means there is no history; an empty later page only
                        // ends load-more.
                        if (page == 1) {
                            showError(R.drawable.empty_placeholder, R.string.no_watch_history);
                        } else {
                            adapter.loadMoreEnd();

                        }
                    }

                    // A short page ends the list. For example, with pageSize 20, a page of 13
                    // records disables further load-more.
                    if (list == null || list.size() < pageSize) {
                        adapter.loadMoreEnd();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    hideEmptyLayout();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(false);
                    }
                    ViewExt.hideViews(footer);
                    // A first-page failure shows the placeholder. A later-page failure undoes the
                    // increment so the next load-more retries the same page.
                    if (page == 1) {
                        showError(R.drawable.empty_placeholder, R.string.no_watch_history);
                    } else {
                        page--;
                    }
                }
            });
        }
    }

    /**
     * The edit bar is visible only in edit mode. refreshLayout.setEnableLoadMore gets false on entering edit
     * mode and true on leaving it.
     */
    public void switchEditState(boolean editable) {
        if (editable) {
            ViewExt.showViews(llEdit);
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            ViewExt.hideViews(llEdit);
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        // setEditMode deselects everything when edit mode is left. Clearing the set afterwards
        // also drops any stale ids when edit mode is entered.
        setEditMode(editable);
        selectedIds.clear();
    }

    @OnClick({R.id.btn_select_all, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_all:
                // The toggle is chosen by the button's current label text, so that label must stay
                // in step with the selection state.
                if (btnSelectAll.getText().equals("全选")) {
                    selectAll();
                    btnSelectAll.setText("取消全选");
                } else {
                    deselectAll();
                    btnSelectAll.setText("全选");
                }
                break;
            case R.id.btn_delete:
                String idList = "idList:" + selectedIds.toString();

                deleteSelected();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered with the event bus only while started.
        // registerIfNotRegistered avoids registering twice when onStart runs again.
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }
}
