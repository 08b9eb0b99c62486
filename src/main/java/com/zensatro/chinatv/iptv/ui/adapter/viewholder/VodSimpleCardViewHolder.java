/*
 * Shows a titled, horizontally scrolling row of cards for either a HomeDetail item or a
 * VodPageData.Cards item. HomeDetail data uses a described-card adapter with a 10 dp
 * SimpleListItemSpacDecoration. Cards data uses a scored-card adapter with stable ids, no item
 * animator and a HorizontalItemDecoration. Both paths add a decoration only when none exists, so a
 * reused holder keeps whichever decoration its first bind added, even if a later bind takes the
 * other path.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.ui.adapter.CardAdapterFactory;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.HorizontalItemDecoration;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 豆腐块 横向滑动
 */
public class VodSimpleCardViewHolder extends BaseHomeCardViewHolder {
    private List<TabDetailData.HomeDetail.HorizontalData.CardData> cardDataList = new ArrayList<>();
    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;


    /**
     * Field initializers run after the super constructor, so context is already set from the item
     * view here. The 5 dp value is converted to pixels once per holder.
     */
    private final int spacing = DisplayUtils.dp2pxWithContext(context, 5.0F);


    public VodSimpleCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(AbsMultiListItem item) {
        if (item instanceof TabDetailData.HomeDetail) {
            TabDetailData.HomeDetail detail = (TabDetailData.HomeDetail) item;
            TextView tvTitle = cardView.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(detail.getName())) {
                tvTitle.setText(detail.getName());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // Reset before the null check, so missing data leaves an empty list instead of the
            // previous item's cards.
            cardDataList = new ArrayList<>();

            if (detail.getData() != null && detail.getData().getData() != null) {
                cardDataList = detail.getData().getData();
                RecyclerView rv = cardView.findViewById(R.id.rv_card_list);
                rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                adapter = CardAdapterFactory.createDescribedCardAdapter(context, cardDataList);
                // Added only when the RecyclerView has no decoration at all, because reused
                // holders would otherwise stack spacing.
                if (rv.getItemDecorationCount() == 0) {
                    rv.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2pxWithContext(context, 10.0F)));
                }
                rv.setAdapter(adapter);
            }
        }

        if (item instanceof VodPageData.Cards) {
            VodPageData.Cards cards = (VodPageData.Cards) item;
            TextView tvTitle = cardView.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(cards.getName())) {
                tvTitle.setText(cards.getName());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // A null card list returns before the RecyclerView is touched. An empty list still
            // goes on to get an adapter.
            if (cards.getCard() == null) {
                return;
            }

            RecyclerView rv = cardView.findViewById(R.id.rv_card_list);
            rv.setHasFixedSize(true);
            // With no item animator, adapter changes show without change animations.
            rv.setItemAnimator(null);

            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = CardAdapterFactory.createScoredCardAdapter(context, cards.getCard(), cards.getTabName(), cards.getName());

            // Must come before setAdapter below: RecyclerView.Adapter throws IllegalStateException
            // if stable ids are changed after an observer is registered.
            adapter.setHasStableIds(true);

            if (rv.getItemDecorationCount() == 0) {
                HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(rv);
                // The offsets are three and two times the 5 dp spacing. If spacing comes to 10 px,
                // they are 30 px and 20 px.
                itemDecoration.setOffset(spacing * 3, spacing * 2);
                rv.addItemDecoration(itemDecoration);
            }
            rv.setAdapter(adapter);
        }
    }
}
