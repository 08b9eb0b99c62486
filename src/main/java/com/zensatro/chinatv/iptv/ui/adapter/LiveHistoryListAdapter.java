/*
 * Binds WatchHistory entries to rows with a channel image and name, plus a checkbox while edit
 * mode is on. setEditMode stores the single flag shared by all rows and rebinds every row, so the
 * checkboxes show or hide together.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;

public class LiveHistoryListAdapter extends BaseQuickAdapter<WatchHistory, BaseViewHolder> {

    /**
     * Off by default, so the list starts without checkboxes.
     */
    boolean editMode = false;

    public LiveHistoryListAdapter() {
        super(R.layout.item_live_watch_list_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WatchHistory watchHistory) {
        ImageView flagImageView = holder.itemView.findViewById(R.id.flagImageView);
        TextView tvChannelName = holder.itemView.findViewById(R.id.tvChannelName);
        ImageView ivCheckbox = holder.itemView.findViewById(R.id.ivCheckbox);
        if (!editMode) {
            ivCheckbox.setVisibility(View.GONE);
        } else {
            ivCheckbox.setVisibility(View.VISIBLE);
            // The icon follows each entry's own checked flag, read again on every bind.
            ivCheckbox.setImageResource(watchHistory.isChecked() ? R.drawable.big_ic_option_checked : R.drawable.big_ic_option);
        }
        // Without an image URL the view is cleared, so a recycled row does not show another
        // channel's picture.
        if (!TextUtils.isEmpty(watchHistory.getImg())) {
            ImageLoader.load(flagImageView, watchHistory.getImg(), 0, false);
        } else {
            flagImageView.setImageDrawable(null);
        }
        tvChannelName.setText(watchHistory.getName());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
