/*
 * Adapts two lists to DiffUtil.Callback: sizes come from the lists, and item identity, content
 * equality and change payloads are delegated to three abstract comparisons on the items at the
 * given positions. A null list counts as empty.
 */
package com.zensatro.chinatv.iptv.base;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class DefaultDiffUtilCallback<T> extends DiffUtil.Callback{
    private List<T> oldData, newData;

    public abstract boolean checkItemIdentical(T oldItem, T newItem);

    public abstract boolean checkContentConsistent(T oldItem, T newItem);

    public abstract Object getChangeContent(T oldItem, T newItem);

    public DefaultDiffUtilCallback(List<T> oldData, List<T> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        // Because a null list reports size zero, DiffUtil never asks for a position in it, so the
        // get calls below are never made on null.
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return checkItemIdentical(oldData.get(oldItemPosition), newData.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return checkContentConsistent(oldData.get(oldItemPosition), newData.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks for a payload only when items match but contents differ; the object
        // reaches the adapter as a bind payload, and null requests a full rebind.
        return getChangeContent(oldData.get(oldItemPosition), newData.get(newItemPosition));
    }
}
