/*
 * Binds tag rows on layout item_right_tags. Each Project supplies the text for one TextView and an
 * icon URL that ImageLoader loads into one ImageView. The adapter keeps no state of its own;
 * BaseQuickAdapter calls convert for each row, and convert reads both views from that row's
 * itemView.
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
import com.zensatro.chinatv.iptv.model.bean.Project;

public class ProjectAdapter extends BaseQuickAdapter<Project, BaseViewHolder> {

    public ProjectAdapter() {
        super(R.layout.item_right_tags);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, Project item) {
        ImageView i = helper.itemView.findViewById(R.id.iv_right_tag);
        TextView t = helper.itemView.findViewById(R.id.tv_right_tag);
        // Null items are skipped; empty fields clear the reused view's previous text or
        // image.
        if(null != item){
            if(!TextUtils.isEmpty(item.getName()))
                t.setText(item.getName());
            else
                t.setText("");

            if(!TextUtils.isEmpty(item.getIcon())){
                ImageLoader.load(i, item.getIcon());
            } else {
                i.setImageDrawable(null);
            }
        }
    }
}
