/*
 * Shows a horizontal strip of numbered episode buttons, one for each entry in the episodes list.
 * The constructor builds the adapter once over that same list object, so bindData refills the list
 * in place and then notifies the adapter instead of replacing the list. Tapping a button stores
 * its position in selectedIndex and redraws every item. bindEpisodeItem then paints the item at
 * that position as selected and all others as plain.
 */
package com.zensatro.chinatv.iptv.ui.detail.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.CardDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DetailEpisodeListViewHolder extends BaseDetailViewHolder {
    /**
     * The adapter holds this list. It must be changed in place and never reassigned, or the
     * adapter keeps showing the old entries.
     */
    private List<FavoriteVideoData> episodes = new ArrayList<>();
    /**
     * Position of the highlighted episode. It starts at the first item and keeps its value across
     * bindData calls.
     */
    private int selectedIndex = 0;
    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;

    public DetailEpisodeListViewHolder(@NonNull View itemView) {
        super(itemView);

        RecyclerView recyclerView = itemView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        adapter = AdapterUtils.createAdapter(context, episodes, R.layout.adapter_detail_episode_item,
                (int position, AdapterUtils.RecyclerViewHolder holder, FavoriteVideoData item) -> {
                    bindEpisodeItem(position, holder, item);
                });
        // Adds 7.6 dp of spacing between items, converted to pixels for this context.
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2pxWithContext(context, 7.6f)));
        recyclerView.setAdapter(adapter);

        itemView.setOnClickListener((view)->{
        });
    }

    /**
     * Uses a full refresh because both the previously selected item and the new one must be
     * repainted. The view argument is not read.
     */
    private void selectEpisode(int index, View view){
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }


    private void bindEpisodeItem(int position, AdapterUtils.RecyclerViewHolder holder, FavoriteVideoData item){
        TextView numberTextView = (TextView) holder.findView(R.id.episode_number);
        // Labels are one-based: position 0 shows 1 and position 4 shows 5.
        numberTextView.setText(String.valueOf(position + 1));

        int color;
        if(position == selectedIndex){
            numberTextView.setBackgroundResource(R.drawable.detail_episode_number_bg_selected);
            color = Color.WHITE;
        }else{
            numberTextView.setBackgroundResource(R.drawable.detail_episode_number_bg);
            color = context.getResources().getColor(R.color.color_text_tertiary);
        }
        numberTextView.setTextColor(color);

        // The listener captures the bound position. It is set again on every bind, so a recycled
        // item always reports its current index.
        holder.itemView.setOnClickListener((view)->{
            selectEpisode(position, view);
        });
    }

    @Override
    public void bindData(CardDetailData data) {
        episodes.clear();
        // nextInt(10) returns 0 to 9, so size is 1 to 10. Each entry is a new, empty
        // FavoriteVideoData, and the data argument is not read.
        int size = new Random().nextInt(10) + 1;
        for(int i = 0; i < size; ++i){
            episodes.add(new FavoriteVideoData());
        }
        adapter.notifyDataSetChanged();
    }
}
