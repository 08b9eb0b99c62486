/*
 * Binds FavoriteVideoData items to rows with a channel image, a name, a small icon and a row
 * background. The icon and background are chosen as a pair by a test on the item id.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.util.AppUtils;

public class LiveWatchListAdapter extends BaseQuickAdapter<FavoriteVideoData, BaseViewHolder> {

    public LiveWatchListAdapter() {
        super(R.layout.item_live_watch_list_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FavoriteVideoData item) {
        ImageView flagImageView = holder.itemView.findViewById(R.id.flagImageView);
        TextView tvChannelName = holder.itemView.findViewById(R.id.tvChannelName);
        ImageView ivIcon = holder.itemView.findViewById(R.id.ivIcon);

        // Ids passing AppUtils.isEightPrefixedNumber get the ic_theme_2 icon and the second
        // background; all others get the VIP icon and the default background. Both branches set
        // both views, so recycled rows are always reset.
        if (AppUtils.isEightPrefixedNumber(item.getId())) {
            ivIcon.setImageResource(R.drawable.ic_theme_2);
            holder.getView(R.id.llContainer).setBackgroundResource(R.drawable.item_live_watch_list_view_background_2);
        }else {
            ivIcon.setImageResource(R.drawable.vip_small_icon);
            holder.getView(R.id.llContainer).setBackgroundResource(R.drawable.item_live_watch_list_view_background);
        }

        if (!TextUtils.isEmpty(item.getImg())) {
            ImageLoader.load(flagImageView, item.getImg(), 0, false);
        }else {
            flagImageView.setImageResource(R.drawable.default_icon);
        }
        tvChannelName.setText(item.getName());

    }
}
