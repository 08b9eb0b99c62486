/*
 * Shows a list of stream sources as a horizontal row of tiles in an auto-hiding dialog fragment
 * and reports the tapped position to a listener. Callers create it with newInstance, set the
 * selected index and the listener, then call setSourceList once the view exists. setSourceList
 * builds a new clickable adapter whose bind step highlights the tile at selectedIndex. Unlike the
 * speed and view-type dialogs, selection here is tracked by list position rather than by item
 * value.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.AdapterUtils.RecyclerViewHolder;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;

import java.util.ArrayList;
import java.util.List;

public class SourceListDialog extends BaseAutoHideDialogFragment {
    private List<LiveStreamData.LiveStream> sourceList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<RecyclerViewHolder> adapter;
    private OnSourceClickListener sourceClickListener;
    /**
     * Position of the highlighted tile. It defaults to 0, so the first source is highlighted until
     * set, and a value outside the list highlights nothing.
     */
    private int selectedIndex = 0;



    /**
     * Labels each tile with getHd, reusing the item_speed layout and its speed_tv view. The
     * focused drawable and rsc_ffe7d7 text are used only when position equals selectedIndex.
     */
    private void bindItem(final Context context, final int position, RecyclerViewHolder holder, LiveStreamData.LiveStream item) {
        FrameLayout fl = (FrameLayout) holder.findView(R.id.container_fl);

        TextView tv = (TextView) holder.findView(R.id.speed_tv);
        tv.setText(item.getHd());
        if (selectedIndex==position) {
            fl.setBackgroundResource(R.drawable.bg_hebao_focused);
            tv.setTextColor(context.getResources().getColor(R.color.rsc_ffe7d7));
        } else {
            fl.setBackgroundResource(R.drawable.bg_hebao);
            tv.setTextColor(context.getResources().getColor(R.color.rsc_ffffff));
        }
    }

    public static SourceListDialog newInstance() {
        SourceListDialog f = new SourceListDialog();
        f.setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Base);
        return f;
    }

    public RecyclerView.Adapter<RecyclerViewHolder> createAdapter(final Context context, List<LiveStreamData.LiveStream> sourceList) {

        return AdapterUtils.createClickableAdapter(context,
                sourceList,
                R.layout.item_speed,
                /*绑定数据*/
                (position, holder, item) -> bindItem(context, position, holder, item),
                /*点击监听*/
                new AdapterUtils.ItemClickListener<LiveStreamData.LiveStream>() {
                    @Override
                    public void onItemClick(int position, LiveStreamData.LiveStream item) {
                        // Only the position reaches the listener, so the caller must index the
                        // same list it passed to setSourceList. With no listener set, taps are
                        // ignored and the dialog stays open.
                        if (sourceClickListener != null) {
                            sourceClickListener.onSourceClick(position);
                            dismiss();
                        }
                    }
                });
    }


    /**
     * Read only while tiles are bound, so set it before setSourceList.
     */
    public void setSelectedIndex(int index){
        selectedIndex = index;
    }

    /**
     * 加载数据并更新列表
     */
    public void setSourceList(List<LiveStreamData.LiveStream> list) {
        sourceList = list;
        Object sourcetrmp = sourceList.toString();
        String sourcestr = "streamList:" + sourcetrmp;
        // recyclerView comes from onCreateView; calling this before the view exists throws a
        // NullPointerException. Each call installs a new adapter.
        adapter = createAdapter(getContext(), sourceList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent; the list scrolls horizontally with 10dp spacing between
        // tiles.
        View rootView = inflater.inflate(R.layout.layout_source_dialog, null);
        recyclerView = rootView.findViewById(R.id.source_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(10f)));

        //点击其他地方隐藏
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches reaching the root layout close the dialog through
                // dismissAllowingStateLoss, which works even after state is saved. Returning false
                // leaves the event unconsumed.
                if (view.getId() != R.id.source_list) {
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });
        return rootView;
    }


    public void setOnSourceClickListener(OnSourceClickListener onSourceClickListener){
        sourceClickListener = onSourceClickListener;
    }
    public interface OnSourceClickListener {
        /**
         * 点击线路选择
         */
        void onSourceClick(int position);
    }
}
