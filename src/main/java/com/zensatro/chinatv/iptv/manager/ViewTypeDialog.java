/*
 * Lets the user pick a player ViewType from a horizontal row of named tiles in an auto-hiding
 * dialog fragment. Callers create it with newInstance, set the current ViewType and a listener,
 * then call setViewTypeList once the view exists. That builds a new clickable adapter: its bind
 * step highlights the tile whose type equals selectedViewType, and its click step hands the tapped
 * ViewTypeData to the listener and dismisses.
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
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.AdapterUtils.RecyclerViewHolder;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.telneria.playersdk.api.ViewType;

import java.util.ArrayList;
import java.util.List;

public class ViewTypeDialog extends BaseAutoHideDialogFragment {


    private List<ViewTypeData> viewTypeList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<RecyclerViewHolder> adapter;
    private OnViewTypeClickListener onViewTypeClickListener;
    /**
     * Defaults to INTELLIGENT_MATCH_PARENT, so that tile is highlighted until setSelectedViewType
     * supplies another type.
     */
    private ViewType selectedViewType = ViewType.INTELLIGENT_MATCH_PARENT;



    /**
     * Each tile shows getName from its ViewTypeData. Selection uses an identity comparison (==)
     * against the item's type, so if two items carry the same type, both are highlighted.
     */
    private void bindItem(final Context context, final int position, RecyclerViewHolder holder, ViewTypeData item) {
        FrameLayout fl = (FrameLayout) holder.findView(R.id.container_fl);

        TextView tv = (TextView) holder.findView(R.id.speed_tv);
        tv.setText(item.getName());
        // Re-reads the item from viewTypeList by position, so that list must be the one the
        // adapter was built from.
        final ViewTypeData viewTypeItem = viewTypeList.get(position);
        boolean isSelected = selectedViewType == viewTypeItem.getType();
        if (isSelected) {

            fl.setBackgroundResource(R.drawable.bg_hebao_focused);
            tv.setTextColor(context.getResources().getColor(R.color.rsc_ffe7d7));

        } else {

            fl.setBackgroundResource(R.drawable.bg_hebao);
            tv.setTextColor(context.getResources().getColor(R.color.rsc_ffffff));

        }

    }


    public static ViewTypeDialog newInstance() {
        ViewTypeDialog f = new ViewTypeDialog();
        f.setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Base);
        return f;
    }

    public RecyclerView.Adapter<RecyclerViewHolder> createAdapter(final Context context, List<ViewTypeData> viewTypeList) {

        return AdapterUtils.createClickableAdapter(context,
                viewTypeList,
                R.layout.item_speed,
                /*绑定数据*/
                (position, holder, item) -> bindItem(context, position, holder, item),
                /*点击监听*/
                new AdapterUtils.ItemClickListener<ViewTypeData>() {
                    @Override
                    public void onItemClick(int position, ViewTypeData item) {
                        // Without a listener, taps do nothing and the dialog stays open. With one,
                        // the full ViewTypeData item is passed before dismissing.
                        if (onViewTypeClickListener != null) {
                            onViewTypeClickListener.onViewTypeClick(item);
                            dismiss();
                        }
                    }
                });
    }

   /**
    * Consulted only while tiles are bound, so set it before setViewTypeList.
    */
   public void setSelectedViewType(ViewType viewType){
        selectedViewType = viewType;
   }

    /**
     * 加载数据并更新列表
     */
    public void setViewTypeList(List<ViewTypeData> list) {
        viewTypeList = list;
        Object speedObj = viewTypeList.toString();
        String speedstr = "streamList:" + speedObj;
        adapter = createAdapter(getContext(), viewTypeList);
        // Needs recyclerView from onCreateView; calling this earlier throws a
        // NullPointerException. Each call installs a new adapter.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.layout_view_type_dialog, null);
        recyclerView = rootView.findViewById(R.id.view_type_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A horizontal layout keeps the types in one row with 10dp spacing between tiles.
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(10f)));

        //点击其他地方隐藏
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches that reach the root layout close the dialog even after state is saved.
                // Returning false does not consume the event.
                if (view.getId() != R.id.view_type_list) {
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });

        return rootView;
    }



    public void setOnViewTypeClickListener(OnViewTypeClickListener onViewTypeClickListener) {
        this.onViewTypeClickListener = onViewTypeClickListener;
    }

    /**
     * Callers get the whole ViewTypeData, including its type, rather than a position.
     */
    public interface OnViewTypeClickListener {
        /**
         * 点击视屏View类型选择
         *
         * @param viewTypeData 当前选中的类型
         */
        void onViewTypeClick(ViewTypeData viewTypeData);
    }
}
