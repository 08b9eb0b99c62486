/*
 * Lays out the detail screen's card list in a RecyclerView. Each item's getType() becomes its view
 * type. onCreateViewHolder maps that type to a holder inflated from a matching layout, and
 * onBindViewHolder hands the item to the holder. setItems replaces the whole list and triggers a
 * full redraw.
 */
package com.zensatro.chinatv.iptv.ui.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.model.bean.CardDetailData;
import com.zensatro.chinatv.iptv.ui.detail.viewholder.BaseDetailViewHolder;
import com.zensatro.chinatv.iptv.ui.detail.viewholder.DetailEpisodeListViewHolder;
import com.zensatro.chinatv.iptv.ui.detail.viewholder.DetailRecommendListViewHolder;
import com.zensatro.chinatv.iptv.ui.detail.viewholder.DetailVodInfoViewHolder;

import java.util.List;
import com.zensatro.chinatv.iptv.R;

public class DetailMainInfoListAdapter extends RecyclerView.Adapter<BaseDetailViewHolder> {
    private Context context;
    /**
     * Null until setItems is called; getItemCount then reports 0, so the bind and type methods are
     * never reached.
     */
    private List<CardDetailData> items;

    public DetailMainInfoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseDetailViewHolder baseDetailViewHolder, int i) {
        baseDetailViewHolder.bindData(this.items.get(i));
    }

    @Override
    @NonNull
    public BaseDetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Types 0, 1 and 3 map to holders; any other type, including 2, returns null.
        if (i == 0) {
            return new DetailVodInfoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_detail_vod_info, viewGroup, false));
        } else if (i == 1) {
            return new DetailEpisodeListViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_detail_episode_list, viewGroup, false));
        } else if (i != 3) {
            return null;
        } else {
            return new DetailRecommendListViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_detail_recommend_list, viewGroup, false));
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void setItems(List<CardDetailData> list) {
        // The caller's list is kept by reference, and notifyDataSetChanged rebinds every row.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<CardDetailData> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The value returned here is the i that onCreateViewHolder switches on.
        return this.items.get(i).getType();
    }
}
