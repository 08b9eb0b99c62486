/*
 * Base for the detail-list row holders. It keeps the row view and its context from construction so
 * that subclasses can find child views and resources when bindData fills the row.
 */
package com.zensatro.chinatv.iptv.ui.detail.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.model.bean.CardDetailData;

public abstract class BaseDetailViewHolder extends RecyclerView.ViewHolder {
    protected Context context;
    protected View rootView;

    public BaseDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.rootView = itemView;
    }

    /**
     * Each subclass chooses how to treat null data. The recommend list returns early on null; the
     * other holders ignore the argument.
     */
    public abstract void bindData(CardDetailData data);
}
