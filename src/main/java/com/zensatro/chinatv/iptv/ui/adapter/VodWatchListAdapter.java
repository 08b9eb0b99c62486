/*
 * Binds favourite videos into watch-list cells with a poster, score, count text and name. The
 * score badge is hidden for entries without a positive score.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.util.DisplayUtils;

public class VodWatchListAdapter extends BaseQuickAdapter<FavoriteVideoData, BaseViewHolder> {

    public VodWatchListAdapter() {
        super(R.layout.item_vod_watchlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoriteVideoData item) {
        ImageView ivPoster = helper.getView(R.id.image_poster);
        RelativeLayout layoutScore = helper.getView(R.id.layout_score);
        ImageLoader.load(ivPoster, item.getImg(), DisplayUtils.dp2px(8), true);
        // The float score is turned into text by concatenation, so 8.5 is shown as "8.5".
        helper.setText(R.id.tv_score,""+item.getScore());

        // Scores of zero or below hide the whole score layout rather than showing "0.0". Because
        // visibility is set on every bind, recycled cells stay consistent.
        layoutScore.setVisibility(item.getScore() <= (float)0? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_count, item.getCountStr());
        helper.setText(R.id.tv_name, item.getName());

    }

}
