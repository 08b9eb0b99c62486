/*
 * Shows a right-side dialog fragment with one tab per channel group and a horizontal list of that
 * group's channels, and reports a chosen channel id to a listener. onCreateView must run before
 * setChannelGroups, which fills the tabs, creates the adapter and wires tab and item clicks. The
 * cards field holds the channels of the selected tab, and item clicks index into it. Tab changes
 * and list scrolling restart the base class's auto-hide, and a touch delivered to the root view
 * dismisses the dialog.
 */
package com.zensatro.chinatv.iptv.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.ChannelGroups;
import com.zensatro.chinatv.iptv.ui.adapter.DialogChannelListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseAutoHideDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelListDialog extends BaseAutoHideDialogFragment {
    private List<ChannelGroups> channelGroups = new ArrayList<>();
    /**
     * Channels of the tab now shown; replaced on each tab change and read by item clicks by
     * position.
     */
    private List<Card> cards = new ArrayList<>();
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private DialogChannelListAdapter adapter;
    private OnChannelClickListener channelClickListener;
    /**
     * Given to the adapter when setChannelGroups creates it, so setSelectedIndex must be called
     * first to take effect; it is also the position scrolled to.
     */
    private int selectedIndex = 0;
    private int targetTab = -1;
    private boolean hasFavorites = false;

    public static ChannelListDialog newInstance() {
        ChannelListDialog dialog = new ChannelListDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.RightDialogFragment);
        return dialog;
    }

    public void setSelectedIndex(int selected) {
        this.selectedIndex = selected;
    }


    /**
     * Preconditions: the views must already exist, since tabLayout and recyclerView are used
     * directly, and channelGroups must not be null, because the loop below iterates it first.
     */
    public void setChannelGroups(final List<ChannelGroups> channelGroups, int selectTab, long channelId) {
        this.channelGroups = channelGroups;
        this.targetTab = 0;
        // If any group has the literal name checked here, the tab index shifts by one; otherwise
        // it stays selectTab. For example, selectTab 2 with groups [A, that name, B] gives 3, with
        // [A, B] it gives 2, and an empty list leaves 0.
        for (ChannelGroups groups : channelGroups) {
            if (groups.getName().equals("我的收藏")) {
                this.targetTab = selectTab + 1;
                hasFavorites = true;
                break;
            }
            this.targetTab = selectTab;
            hasFavorites = false;
        }

        if (channelGroups != null && channelGroups.size() > 0) {
            for (int i = 0; i < channelGroups.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(channelGroups.get(i).getName()));
            }
            // Posted, so selection runs after the tabs are attached and after the adapter is
            // created further down in this method; targetTab must be a valid tab index, or
            // getTabAt returns null.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.getTabAt(targetTab).select();
                    cards = ChannelListDialog.this.channelGroups.get(targetTab).getChannels();
                    adapter.setNewData(cards);
                }
            });
        }
        String s = "streamList:" + this.channelGroups.toString();
        // Created on each call and given selectedIndex and channelId before any data arrives.
        adapter = new DialogChannelListAdapter();
        adapter.setSelection(selectedIndex, channelId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Shows whatever cards holds now; the posted runnable then replaces it with the target
        // group's channels.
        adapter.setNewData(cards);
        recyclerView.scrollToPosition(selectedIndex);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Nothing happens without a listener; with one, the id is reported, the selection
                // moves to the tapped position and the dialog closes.
                if (channelClickListener != null) {
                    channelClickListener.onChannelClick(cards.get(position).getId());
                    ChannelListDialog.this.adapter.setSelection(position, cards.get(position).getId());
                    dismiss();
                }
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab choice restarts auto-hide through the base class, then the list switches
                // to that group's channels.
                resetAutoHide();
                String s = "tab:" + tab.getPosition();
                cards = ChannelListDialog.this.channelGroups.get(tab.getPosition()).getChannels();
                ChannelListDialog.this.adapter.setNewData(cards);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the inflater applies no layout params from the root tag.
        View v = inflater.inflate(R.layout.dilog_player_channel_list, null);
        tabLayout = v.findViewById(R.id.tab_layout);
        recyclerView = v.findViewById(R.id.recycle_view);
        // Every change of scroll state restarts auto-hide, which keeps the dialog open while the
        // list is being browsed.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                resetAutoHide();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // v here is the root view, so the id test compares the root's own id; the dialog is
        // dismissed and returning false leaves the event unconsumed.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.tab_layout && v.getId() != R.id.recycle_view) {
                    ChannelListDialog.this.dismissAllowingStateLoss();
                }
                return false;
            }
        });
        return v;
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        channelClickListener = listener;
    }

    public interface OnChannelClickListener {
        void onChannelClick(long channelId);
    }
}
