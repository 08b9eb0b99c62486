/*
 * Shows a three-column grid of cards taken from a HomeDetail item. Each bind resets the card list
 * and returns early when the nested data is missing. Otherwise it sets a new grid layout manager
 * and a new title-card adapter on the card list.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.ui.adapter.CardAdapterFactory;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FeedCardViewHolder extends BaseHomeCardViewHolder {

    private List<TabDetailData.HomeDetail.HorizontalData.CardData> cardDataList = new ArrayList<>();
    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;

    public FeedCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(AbsMultiListItem item) {
        if (item instanceof TabDetailData.HomeDetail) {
            TabDetailData.HomeDetail homeDetail = (TabDetailData.HomeDetail) item;
            // Reset before the null check, so an early return leaves an empty list instead of the
            // previous item's cards. The RecyclerView keeps its old adapter in that case.
            cardDataList = new ArrayList<>();
            if (homeDetail.getData() == null || homeDetail.getData().getData() == null) {
                return;
            }
            cardDataList = homeDetail.getData().getData();
            RecyclerView rv = cardView.findViewById(R.id.rv_card_list);
            // Three columns, matching the span count given to the spacing decoration below.
            rv.setLayoutManager(new GridLayoutManager(context, 3));
            rv.setHasFixedSize(false);
            // Holders are reused and decorations stack, so spacing is added only on the first
            // bind. Without this check, gaps would grow with every rebind.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new GridSpacingItemDecoration(context, 3, 8));
            }
            adapter = CardAdapterFactory.createTitleCardAdapter(context, cardDataList);
            rv.setAdapter(adapter);
        }
    }
}
