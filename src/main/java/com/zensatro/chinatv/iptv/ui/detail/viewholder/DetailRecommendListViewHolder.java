/*
 * Fills a section with a title and a horizontal row of described cards taken from the bound
 * CardDetailData. The constructor does no view setup. Each bindData call looks up the views, then
 * sets or hides the title from the name. When nested card data exists, it builds a fresh adapter
 * over that list.
 */
package com.zensatro.chinatv.iptv.ui.detail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.CardDetailData;
import com.zensatro.chinatv.iptv.ui.adapter.CardAdapterFactory;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;

import java.util.ArrayList;
import java.util.List;

public class DetailRecommendListViewHolder extends BaseDetailViewHolder {
    private List<CardDetailData.CardItemData> items = new ArrayList<>();
    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;

    public DetailRecommendListViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(CardDetailData data) {
        // On null data the views keep whatever they showed from the last bind.
        if(data == null) return;

        // 刷新数据
        TextView titleTextView = rootView.findViewById(R.id.detail_title);
        if(!TextUtils.isEmpty(data.getName())){
            titleTextView.setText(data.getName());
            titleTextView.setVisibility(View.VISIBLE);
        }else{
            titleTextView.setVisibility(View.GONE);
        }

        // Reset first, so that when the card data is missing, items is empty rather than the
        // earlier list.
        items = new ArrayList<>();
        if(data.getData() != null && data.getData().getData() != null){
            // Raw cast: the nested list is used as CardItemData without checking each element.
            items = (List)data.getData().getData();
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            adapter = CardAdapterFactory.createDescribedCardAdapter(context, (List) items);
            // Holders are rebound many times, so the 8.6 dp spacing is added only when none exists
            // yet. Otherwise the spacing would stack up on every bind.
            if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2pxWithContext(context, 8.6F)));
            recyclerView.setAdapter(adapter);
        }
    }
}
