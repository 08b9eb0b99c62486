/*
 * Shows playback speeds as a horizontal row of tiles inside an auto-hiding dialog fragment and
 * reports the tapped speed to a listener. Callers create it with newInstance, set the current
 * speed string and a listener, and call setSpeedList once the view exists. setSpeedList builds a
 * fresh clickable adapter: its bind callback styles each tile, and its click callback forwards the
 * item and closes the dialog. The selected tile is found by comparing speed strings, so
 * selectedSpeed must match the getSpeedStr text exactly.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.SpeedData;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.AdapterUtils.RecyclerViewHolder;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;

import java.util.ArrayList;
import java.util.List;

public class PlaySpeedDialog extends BaseAutoHideDialogFragment {


    private List<SpeedData> speedList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<RecyclerViewHolder> adapter;
    private OnSpeedClickListener onSpeedClickListener;
    /**
     * Compared by text with each item's getSpeedStr. A value such as "1.5X" only highlights a tile
     * whose string is identical, and if none matches no tile is highlighted.
     */
    private String selectedSpeed = "1.0X";



    /**
     * Picks one of four background and text color pairs: the VIP or regular drawable, each in a
     * selected or plain variant, with selected tiles using the rsc_ffe7d7 text color. The item is
     * re-read from speedList by position, so speedList must be the same list the adapter was built
     * with.
     */
    private void bindItem(final Context context, final int position, RecyclerViewHolder holder, SpeedData item) {
        FrameLayout fl = (FrameLayout) holder.findView(R.id.container_fl);

        TextView tv = (TextView) holder.findView(R.id.speed_tv);
        tv.setText(item.getSpeedStr());
        final SpeedData speedItem = speedList.get(position);
        boolean isSelected = TextUtils.equals(selectedSpeed, speedItem.getSpeedStr());//选中
        // 显示VIP RES
        if (speedItem.isVip()) {
            if (isSelected) {
                fl.setBackgroundResource(R.drawable.bg_hebao_focused_vip);
                tv.setTextColor(context.getResources().getColor(R.color.rsc_ffe7d7));
            } else {
                fl.setBackgroundResource(R.drawable.bg_hebao_vip);
                tv.setTextColor(context.getResources().getColor(R.color.rsc_ffffff));
            }
        } else {
            if (isSelected) {
                fl.setBackgroundResource(R.drawable.bg_hebao_focused);
                tv.setTextColor(context.getResources().getColor(R.color.rsc_ffe7d7));
            } else {
                fl.setBackgroundResource(R.drawable.bg_hebao);
                tv.setTextColor(context.getResources().getColor(R.color.rsc_ffffff));
            }
        }

    }

    /**
     * Without a registered listener a tap does nothing and the dialog stays open. With one, the
     * listener is told first and the dialog is then dismissed.
     */
    private void onSpeedSelected(int position, SpeedData speedData) {
        if (onSpeedClickListener != null) {
            onSpeedClickListener.onSpeedClick(speedData);
            dismiss();
        }
    }

    public static PlaySpeedDialog newInstance() {
        PlaySpeedDialog f = new PlaySpeedDialog();
        f.setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Base);
        return f;
    }

    /**
     * Binding and clicks are routed back into this instance, so the adapter shares selectedSpeed
     * and the listener with the dialog.
     */
    public RecyclerView.Adapter<RecyclerViewHolder> createAdapter(final Context context, List<SpeedData> speedList) {

        return AdapterUtils.createClickableAdapter(context,
                speedList,
                R.layout.item_speed,
                /*绑定数据*/
                (position, holder, item) -> bindItem(context, position, holder, item),
                /*点击监听*/
                (position, item) -> onSpeedSelected(position, item));
    }

   /**
    * Only read while tiles are bound, so call this before setSpeedList. Changing it afterwards
    * does not restyle tiles already on screen until they are bound again.
    */
   public void setSelectedSpeed(String speed){
       selectedSpeed=speed;
   }

    /**
     * 加载数据并更新列表
     */
    public void setSpeedList(List<SpeedData> list) {
        speedList = list;
        Object speedObj = speedList.toString();
        String speedstr = "streamList:" + speedObj;
        // Each call replaces the adapter rather than updating the old one.
        adapter = createAdapter(getContext(), speedList);
        // recyclerView is assigned in onCreateView, so this must run after the view is created or
        // it throws a NullPointerException.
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

        // Inflated without a parent, so the container's layout params are not applied to the root.
        View rootView = inflater.inflate(R.layout.layout_speed_dialog, null);
        recyclerView = rootView.findViewById(R.id.speed_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A horizontal linear layout keeps all speeds in one scrolling row, with 10dp spacing
        // added by the item decoration.
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(10f)));

        //点击其他地方隐藏
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches on the root layout dismiss through dismissAllowingStateLoss, which still
                // works after state has been saved. Returning false leaves the event unconsumed.
                if (view.getId() != R.id.view_type_list) {
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });

        return rootView;
    }



    public void setOnSpeedClickListener(OnSpeedClickListener onSpeedClickListener) {
        this.onSpeedClickListener = onSpeedClickListener;
    }

    /**
     * Receives the tapped SpeedData item itself, not its position.
     */
    public interface OnSpeedClickListener {
        /**
         * 点击倍速选择
         *
         * @param speedData 当前选中的倍速
         */
        void onSpeedClick(SpeedData speedData);
    }
}
