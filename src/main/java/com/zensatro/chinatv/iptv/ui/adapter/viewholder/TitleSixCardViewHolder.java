/*
 * Shows a titled three-column grid of up to six ranked cards from a VodPageData.Cards item, plus a
 * switch control that cycles through further groups of six. bindItem splits the card list into
 * pages of six and shows page 0. It also installs a click listener on the switch that advances
 * pageIndex, wrapping back to 0 after the last page, and sets a new ranked-card adapter for that
 * page. The pages and the index are shared between bindItem and the listener, so a rebind resets
 * both for the new item.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.ui.adapter.CardAdapterFactory;
import com.zensatro.chinatv.iptv.util.AdapterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小标题  + 6个点播视频
 */
public class TitleSixCardViewHolder extends BaseHomeCardViewHolder {
    private List<Card> cards = new ArrayList<>();
    /**
     * Each page is a subList view of cards, so a structural change to the card list after
     * splitting would invalidate these pages.
     */
    private List<List<Card>> cardPages = new ArrayList<>();

    /**
     * Index into cardPages; each bind starts again at the first page.
     */
    private int pageIndex = 0;
    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;
    private RecyclerView recyclerView;

    public TitleSixCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(AbsMultiListItem item) {
        if (item instanceof VodPageData.Cards) {
            VodPageData.Cards vodCards = (VodPageData.Cards) item;
            TextView tv = cardView.findViewById(R.id.tv_title);
            recyclerView = cardView.findViewById(R.id.rv_card_list);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            LinearLayout llSwitch = cardView.findViewById(R.id.ll_switch);
            // The listener reads cardPages and pageIndex when it is clicked, not when it is set,
            // so it always uses the pages of the latest bind.
            llSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, 14 cards give 3 pages, and successive clicks move the index 0,
                    // 1, 2, then back to 0.
                    if (pageIndex < cardPages.size() - 1) {
                        pageIndex++;
                    } else {
                        pageIndex = 0;
                    }
                    adapter = CardAdapterFactory.createRankedCardAdapter(context, cardPages.get(pageIndex), vodCards.getTabName(), vodCards.getName());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            });
            tv.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(vodCards.getName())) {
                tv.setText(vodCards.getName());
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }

            // Cleared and reset before splitting, so pages from a previous item are never mixed in
            // and the grid starts on the first page.
            cardPages.clear();
            pageIndex = 0;
            // A null or empty card list skips the adapter step, so the RecyclerView keeps whatever
            // adapter it had before.
            if (vodCards.getCard() != null && vodCards.getCard().size() > 0) {
                cards = vodCards.getCard();
                // Steps through the list six at a time, clamping the last page. For 14 cards this
                // gives [0,6), [6,12) and [12,14).
                for (int i = 0; i < cards.size(); i += 6) {
                    cardPages.add(cards.subList(i, Math.min(i + 6, cards.size())));
                }
                adapter = CardAdapterFactory.createRankedCardAdapter(context, cardPages.get(pageIndex), vodCards.getTabName(), vodCards.getName());
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
