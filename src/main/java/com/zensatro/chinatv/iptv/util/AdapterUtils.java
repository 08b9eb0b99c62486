/*
 * Builds RecyclerView adapters from a list, one item layout and a bind callback, so callers need
 * no adapter class of their own. Each factory returns an anonymous adapter. It inflates the layout
 * into a RecyclerViewHolder and passes each position, the holder and the matching list item to the
 * callback. The clickable variant also attaches a click handler per item. The list is read afresh
 * on every bind and count, so changes to it appear once the adapter is notified.
 */
package com.zensatro.chinatv.iptv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class AdapterUtils {

    public static <T> RecyclerView.Adapter<RecyclerViewHolder> createAdapter(
            Context context, List<T> dataList, @LayoutRes int layoutRes, BindCallback<T> bindCallback) {
        return new RecyclerView.Adapter<RecyclerViewHolder>() {

            @NonNull
            @Override
            public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating against the parent without attaching keeps the item root's layout
                // params.
                @SuppressLint("InflateParams") View itemView = LayoutInflater.from(context).inflate(
                        layoutRes, parent, false);
                return new RecyclerViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                // A position past the list end binds with null data instead of throwing, so
                // callbacks must accept null.
                T data = (position < dataList.size()) ? dataList.get(position) : null;
                bindCallback.onBind(position, holder, data);
            }

            @Override
            public int getItemCount() {
                // A null list counts as zero items.
                return dataList != null ? dataList.size() : 0;
            }
        };
    }

    public static <T> RecyclerView.Adapter<RecyclerViewHolder> createClickableAdapter(
            Context context, List<T> dataList, @LayoutRes int layoutRes,
            BindCallback<T> bindCallback, ItemClickListener<T> clickListener) {
        return new RecyclerView.Adapter<RecyclerViewHolder>() {

            @Override
            public long getItemId(int position) {
                // The id is the position itself, so an item's id changes whenever it moves.
                return position;
            }

            @NonNull
            @Override
            public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                @SuppressLint("InflateParams") View itemView = LayoutInflater.from(context).inflate(
                        layoutRes, parent, false);
                return new RecyclerViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                final T data = (position < dataList.size()) ? dataList.get(position) : null;
                bindCallback.onBind(position, holder, data);
                // When the listener is null or the item is null, the view's existing click
                // listener is left untouched.
                if (clickListener != null && data != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any Throwable from the handler is swallowed, so a failing click
                            // handler cannot crash the app. The position passed is the one
                            // captured at bind time.
                            try {
                                clickListener.onItemClick(position, data);
                            } catch (Throwable ignored) {
                            }
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return dataList != null ? dataList.size() : 0;
            }
        };
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The generic return lets callers assign the result without a cast; a mismatched target
         * type fails with ClassCastException at the assignment.
         */
        public <T extends View> T findView(int id) {
            return ViewFinder.findView(this.itemView, id);
        }
    }

    public static class ViewFinder {

        public static <T extends View> T findView(View base, int id) {
            return base.findViewById(id);
        }
    }

    public interface BindCallback<T> {
        void onBind(int pos, RecyclerViewHolder parent, T data);
    }

    public interface ItemClickListener<T> {
        void onItemClick(int position, T data);
    }

}
