/*
 * Abstract base for home-page card holders: it keeps the item view and its context, and each
 * subclass checks the item's runtime type in bindItem.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;

/**
 * 基类（对应一个多风格item）
 */
public abstract class BaseHomeCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Taken from the item view; subclasses use it to build layout managers, adapters and
     * decorations.
     */
    protected Context context;
    protected View cardView;

    public BaseHomeCardViewHolder(@NonNull View itemView) {
        super(itemView);
        this.cardView = itemView;
        this.context = itemView.getContext();
    }

    /**
     * 每个item绑定数据
     */
    public abstract void bindItem(AbsMultiListItem item);
}
