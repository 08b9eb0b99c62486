/*
 * Binds content cards in a filter result list: the image through ImageLoader, plus the score,
 * count text and title.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.util.DisplayUtils;

public class FilterContentListAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {
    public FilterContentListAdapter() {
        super(R.layout.item_search_result_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Card card) {
        ImageView imgView = baseViewHolder.getView(R.id.item_search_result_img);
        ImageLoader.load(imgView, card.getImg(), DisplayUtils.dp2px(8), true);

        RelativeLayout layout = baseViewHolder.getView(R.id.item_search_result_score_layout);
        baseViewHolder.setText(R.id.item_search_result_score_txt, card.getScore() + "");
        // The score text is always set, but its layout is hidden when the score is 0 or negative,
        // so only positive scores are visible.
        layout.setVisibility(card.getScore() <= 0 ? View.GONE : View.VISIBLE);

        // getCountStr and getName are shown as returned, with no empty check.
        baseViewHolder.setText(R.id.item_count_txt, card.getCountStr());
        baseViewHolder.setText(R.id.item_title_txt, card.getName());

    }
}
