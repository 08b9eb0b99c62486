/*
 * Fills a titled three-column grid from one of three item types, each handled by its own branch.
 * HomeDetail cards get a title-card adapter with one spacing decoration, and CardList cards get an
 * adapter built with the holder's click listener. A VodPageData.Cards item sets the title and grid
 * layout and stores its cards. Each branch shows the item name as the title, hides it when the
 * name is empty, and returns before touching the list when there is no card data.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.CardList;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.ui.adapter.CardAdapterFactory;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.widget.itemdecoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TitleThreeListCardViewHolder extends BaseHomeCardViewHolder {
    private List<Card> cards = new ArrayList<>();
    private List<TabDetailData.HomeDetail.HorizontalData.CardData> cardDataList = new ArrayList<>();

    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;
    private AdapterUtils.ItemClickListener listener;

    public TitleThreeListCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(AbsMultiListItem item) {
        if (item instanceof TabDetailData.HomeDetail) {
            TabDetailData.HomeDetail homeDetail = (TabDetailData.HomeDetail) item;
            //设置头标题
            TextView tvTitle = cardView.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(homeDetail.getName())) {
                tvTitle.setText(homeDetail.getName());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // Reset before the null check, so an early return leaves an empty list instead of the
            // previous item's cards.
            cardDataList = new ArrayList<>();
            if (homeDetail.getData() == null || homeDetail.getData().getData() == null) {
                return;
            }
            cardDataList = homeDetail.getData().getData();
            RecyclerView rv = cardView.findViewById(R.id.rv_card_list);
            // Each bind installs a new layout manager, replacing the one from the previous item,
            // which may have been another type.
            rv.setLayoutManager(new GridLayoutManager(context, 3));
            rv.setHasFixedSize(true);
            // Walks backwards so that removing index i does not shift any index not yet visited.
            // For example, [A, G, B, G] loses both G entries and becomes [A, B], then the add
            // below gives [A, B, G]. Only spacing decorations are removed, so exactly one remains
            // after this branch.
            for (int i = rv.getItemDecorationCount() - 1; i >= 0; i--) {
                if (rv.getItemDecorationAt(i) instanceof GridSpacingItemDecoration) {
                    rv.removeItemDecorationAt(i);
                }
            }
            rv.addItemDecoration(new GridSpacingItemDecoration(context, 3, 8));
            adapter = CardAdapterFactory.createTitleCardAdapter(context, cardDataList);
            rv.setAdapter(adapter);
        } else if (item instanceof CardList) {
            //设置头标题
            CardList cardList = (CardList) item;
            TextView tvTitle = cardView.findViewById(R.id.tv_title);
            // Hidden first, then shown only when the name is non-empty.
            tvTitle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cardList.getName())) {
                tvTitle.setText(cardList.getName());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // An empty or null card list returns before the RecyclerView is touched, so its
            // previous adapter and layout stay in place.
            if (cardList.getCards() == null || cardList.getCards().size() <= 0) {
                return;
            }
            cards = cardList.getCards();
            RecyclerView rv = cardView.findViewById(R.id.rv_card_list);
            // This branch leaves decorations as they are, so any spacing added by an earlier
            // HomeDetail bind on this holder still applies.
            rv.setLayoutManager(new GridLayoutManager(context, 3));
            rv.setHasFixedSize(true);
            adapter = CardAdapterFactory.createCardAdapterWithListener(context, cards, listener);
            rv.setAdapter(adapter);
        } else if (item instanceof VodPageData.Cards) {
            VodPageData.Cards vodCards = (VodPageData.Cards) item;
            //设置头标题
            TextView tvTitle = cardView.findViewById(R.id.tv_title);
            tvTitle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(vodCards.getName())) {
                tvTitle.setText(vodCards.getName());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (vodCards.getCard() == null || vodCards.getCard().size() <= 0) {
                return;
            }
            // Stored in the shared cards field, overwriting any list from an earlier CardList
            // bind.
            cards = vodCards.getCard();
            RecyclerView rv = cardView.findViewById(R.id.rv_card_list);
            rv.setLayoutManager(new GridLayoutManager(context, 3));
            rv.setHasFixedSize(true);
        }
    }
}
