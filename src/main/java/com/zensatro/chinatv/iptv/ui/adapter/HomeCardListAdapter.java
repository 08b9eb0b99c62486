/*
 * Feeds the home page list, which holds AbsMultiListItem entries. Each entry's getType is used as
 * the view type to pick a view holder and layout, and the entry is handed to that holder's
 * bindItem. setItems replaces the list, while addItems and addItem append to it, and every change
 * calls notifyDataSetChanged. The list starts null and counts as empty until one of these methods
 * fills it.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.manager.ChannelListDialog;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.BannerNewViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.BannerViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.BaseHomeCardViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.FeedCardViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.TitleLineTenViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.TitleSixCardViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.TitleThreeListCardViewHolder;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.VodSimpleCardViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeCardListAdapter extends RecyclerView.Adapter<BaseHomeCardViewHolder> {

    private List<AbsMultiListItem> items;
    private Context context;
    private ChannelListDialog.OnChannelClickListener channelClickListener;

    public HomeCardListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<AbsMultiListItem> items) {
        // The given list is stored by reference, so later appends write into the caller's list and
        // the caller's own changes show here.
        this.items = items;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItems(List<? extends Object> items) {
        // Entries that are not AbsMultiListItem are dropped. The list is created only when the
        // first valid entry arrives, and the adapter is notified even if nothing was added.
        for (Object item : items) {
            if (item instanceof AbsMultiListItem) {
                if (this.items == null) {
                    this.items = new ArrayList<>();
                }
                this.items.add((AbsMultiListItem) item);
            }
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItem(Object item) {
        // Unlike addItems, nothing is notified when the item is rejected.
        if (item instanceof AbsMultiListItem) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.add((AbsMultiListItem) item);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    private AbsMultiListItem getItemAt(int position) {
        // Out-of-range positions, including every position while the list is null, yield a fresh
        // TabDetailData.HomeDetail. The view type then comes from that object's getType instead of
        // an exception.
        if (position < 0 || position >= getItemCount()) {
            return new TabDetailData.HomeDetail();
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHomeCardViewHolder holder, int position) {
        // Binds straight from the list, which holds because RecyclerView binds only positions
        // below getItemCount.
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).getType();
    }

    @NonNull
    @Override
    public BaseHomeCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHomeCardViewHolder cardViewHolder;
        // Types 3, 5, 1, 6, 10 and 11 each get their own holder. Type 3 and any unlisted type
        // share the simple card layout but use different holder classes, and type 11 reuses the
        // fullscreen episode layout.
        switch (viewType) {
            case 3:
                cardViewHolder = new TitleThreeListCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vod_simple_card_layout, parent, false));
                break;
            case 5:
                cardViewHolder = new FeedCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_feeds_layout, parent, false));
                break;
            case 1:
                cardViewHolder = new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_banner_layout, parent, false));
                break;
            case 6:
                cardViewHolder = new BannerNewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_banner_new_layout, parent, false));
                break;
            case 10:
                cardViewHolder = new TitleSixCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_title_six_cart_layout, parent, false));
                break;
            case 11:
                cardViewHolder = new TitleLineTenViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fullscreen_episode_layout, parent, false));
                break;
            default:
                cardViewHolder = new VodSimpleCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vod_simple_card_layout, parent, false));
                break;
        }
        return cardViewHolder;
    }


    public void setOnChannelClickListener(ChannelListDialog.OnChannelClickListener clickListener) {
        this.channelClickListener = clickListener;
    }
}
