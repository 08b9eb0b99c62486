/*
 * Binds a numbered list of recommended cards, each with a rank number, a name and an optional
 * label badge. The rank and the colour of its number come from the row position and the page set
 * through setPage.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.Card;

public class SearchRecommendListAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {
    /**
     * Zero-based page index, 0 by default. Set it before rows bind, because convert reads it on
     * each bind.
     */
    private int page;

    public SearchRecommendListAdapter() {
        super(R.layout.item_recommend_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Card item) {
        TextView sort = helper.itemView.findViewById(R.id.tv_search_recommend_sort);
        TextView detail = helper.itemView.findViewById(R.id.tv_name);
        TextView type = helper.itemView.findViewById(R.id.tv_search_recommend_tag);

        // Only on page 0 do the first three positions get their own rank colours; later positions,
        // and every row on other pages, use color_444f6c.
        if (page < 1) {
            if (helper.getLayoutPosition() < 1) {
                sort.setTextColor(mContext.getResources().getColor(R.color.color_e6311e));
            } else if (helper.getLayoutPosition() < 2) {
                sort.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
            } else if (helper.getLayoutPosition() < 3) {
                sort.setTextColor(mContext.getResources().getColor(R.color.color_rank_third));
            } else {
                sort.setTextColor(mContext.getResources().getColor(R.color.color_444f6c));
            }
        } else {
            sort.setTextColor(mContext.getResources().getColor(R.color.color_444f6c));
        }

        if (TextUtils.isEmpty(item.getLabel())) {
            type.setVisibility(View.GONE);
        } else {
            type.setVisibility(View.VISIBLE);
            // A label equal to 直播 gets the live badge style; any other non-empty label gets the
            // default badge.
            if (item.getLabel().equals("直播")) {
                type.setTextColor(mContext.getResources().getColor(R.color.color_99AAD6));
                type.setBackgroundResource(R.drawable.bg_item_recommend_live);
            } else {
                type.setTextColor(mContext.getResources().getColor(R.color.color_F2C06A));
                type.setBackgroundResource(R.drawable.bg_item_recomend);
            }
            type.setText(item.getLabel());
        }
        detail.setText(item.getName());

        // The formula treats each page as nine rows: page 1, position 0 gives 1*9+0+1 = 10.
        sort.setText(page * 9 + helper.getLayoutPosition() + 1 + "");
    }

    public void setPage(int i) {
        this.page = i;
    }
}
