/*
 * Lets the viewer choose a playback line from a horizontal row and passes the chosen line to an
 * OnLineClickListener. After the dialog is shown, the caller gives the lines to setVideoList,
 * which builds an adapter through createAdapter. bindItem binds each row by reading the stored
 * list at that position. onItemSelected handles each tap, notifying the listener and dismissing
 * the dialog. A touch on the root view closes the dialog.
 */
package com.zensatro.chinatv.iptv.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.LineNameUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;

import java.util.ArrayList;
import java.util.List;
import com.zensatro.chinatv.iptv.R;

/**
 * 播放线路选择
 */
public class PlayLineDialog extends BaseAutoHideDialogFragment {

    /**
     * bindItem reads rows from this field by position, so it must be the list the adapter was
     * built on; setVideoList keeps the two in step.
     */
    private List<VodInfoData.Videos> videoList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;
    private OnLineClickListener lineClickListener;

    private void bindItem(final Context context1, int position,
                          AdapterUtils.RecyclerViewHolder holder, VodInfoData.Videos video) {
        final ImageView iconLock = (ImageView) holder.findView(R.id.iv_line_lock);
        final FrameLayout shape = (FrameLayout) holder.findView(R.id.fl_line_bg);
        final TextView textView = (TextView) holder.findView(R.id.tv_play_line_name);
        // Reads the stored list instead of the video argument; both refer to the same element when
        // the adapter was built from videoList.
        VodInfoData.Videos line = this.videoList.get(position);

        textView.setText(LineNameUtils.getLineDisplayName(line));
        // The lock icon is shown only for VIP lines.
        iconLock.setVisibility(line.isVip() ? View.VISIBLE : View.GONE);
        // Checked and VIP together give four looks: a checked line gets bg_hebao_focused_vip or
        // bg_hebao_focused with accent text, and an unchecked line gets bg_hebao_vip or bg_hebao
        // with primary text.
        if(line.isChecked()) {
            shape.setBackgroundResource(line.isVip() ? R.drawable.bg_hebao_focused_vip : R.drawable.bg_hebao_focused);
            textView.setTextColor(context1.getResources().getColor(R.color.text_accent));
        } else {
            shape.setBackgroundResource(line.isVip() ? R.drawable.bg_hebao_vip : R.drawable.bg_hebao);
            textView.setTextColor(context1.getResources().getColor(R.color.text_primary));
        }
    }

    private void onItemSelected(int position, VodInfoData.Videos video) {
        // A tap is ignored when no listener is set; otherwise the listener gets the line and then
        // dismiss closes the dialog.
        if(this.lineClickListener != null) {
            this.lineClickListener.onLineClick(video);
            this.dismiss();
        }
    }

    public static PlayLineDialog newInstance() {
        PlayLineDialog dialog = new PlayLineDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.PlayerPanelDialog);
        return dialog;
    }

    /**
     * Wraps bindItem and onItemSelected as the binding and click callbacks of a generic clickable
     * adapter that inflates item_vod_line for each line.
     */
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createAdapter(final Context context, List<VodInfoData.Videos> videos) {
        return AdapterUtils.createClickableAdapter(context, videos, R.layout.item_vod_line,
                new AdapterUtils.BindCallback<VodInfoData.Videos>(){
                    @Override
                    public void onBind(int position, AdapterUtils.RecyclerViewHolder holder, VodInfoData.Videos model) {
                        PlayLineDialog.this.bindItem(context, position, holder, model);
                    }
                }, new AdapterUtils.ItemClickListener<VodInfoData.Videos>(){
                    @Override
                    public void onItemClick(int position, VodInfoData.Videos model) {
                        PlayLineDialog.this.onItemSelected(position, model);
                    }
                });
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        super.onCreateView(inflater, container, saveInstanceState);
        View view = inflater.inflate(R.layout.layout_play_line_dialog, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_play_line);
        // A horizontal row with 10 dp between lines, a tighter gap than the 24 dp of the vertical
        // panels.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        int spac = DisplayUtils.dp2px(10.0F);
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(spac));
        // v is the root view here, so the check compares the root's id with rv_more; returning
        // false leaves the touch unconsumed.
        view.setOnTouchListener((v, event) -> {
            if (v.getId() != R.id.rv_more) {
                PlayLineDialog.this.dismissAllowingStateLoss();
            }
            return false;
        });
        return view;
    }

    /**
     * Must run after onCreateView because it uses recyclerView; it keeps the caller's list itself
     * and replaces any earlier adapter.
     */
    public void setVideoList(List<VodInfoData.Videos> videoList) {
        this.videoList = videoList;
        adapter = createAdapter(getContext(), this.videoList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }

    /**
     * Read when a line is tapped, so it can be set any time before that.
     */
    public void setOnLineClickListener(OnLineClickListener onLineClickListener) {
        this.lineClickListener = onLineClickListener;
    }

    public interface OnLineClickListener {
        void onLineClick(VodInfoData.Videos line);
    }
}
