/*
 * Shows episode groups for fullscreen playback. Each outer row has a tab name and an inner
 * seven-column grid driven by a new FullVodEpisodeListAdapter. A tap in a grid computes a 1-based
 * episode value, marks it in that grid and passes it to the ProgramClickListener. Touches on any
 * grid also notify the listener. setSelectedEpisode stores the selection that every row's grid
 * receives on its next bind.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.IVodEpisodeItem;

public class FullEpisodeListAdapter<D extends IVodEpisodeItem> extends BaseQuickAdapter<D, BaseViewHolder> {
    private int selectedIndex = 0;
    private int selectedEpisode = 0;

    private ProgramClickListener programClickListener;
    private FullVodEpisodeListAdapter episodeAdapter;

    public FullEpisodeListAdapter() {
        super(R.layout.item_fullscreen_episode_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IVodEpisodeItem item) {
        RecyclerView episodeList = baseViewHolder.itemView.findViewById(R.id.item_episode_content_list);
        episodeList.setLayoutManager(new GridLayoutManager(mContext, 7));
        // A new inner adapter is made on every bind. The field holds only the most recently bound
        // one.
        episodeAdapter = new FullVodEpisodeListAdapter();

        episodeList.setAdapter(episodeAdapter);
        episodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            onEpisodeItemClick(item, baseViewHolder, adapter, view, position);
        });
        episodeAdapter.setNewData(item.getAllEpisodes());
        episodeAdapter.setSelection(selectedEpisode, selectedIndex);
        baseViewHolder.setText(R.id.item_episode_tab, item.getEpisodeName());
        episodeList.setOnTouchListener((v, event) -> onListTouch(v, event));
    }

    /**
     * When a listener is set, returning true marks the touch as handled, so the grid's own touch
     * handling does not run. With no listener the touch proceeds normally.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        if (programClickListener != null) {
            programClickListener.onListTouched();
            return true;
        };
        return false;
    }

    private void onEpisodeItemClick(IVodEpisodeItem item, BaseViewHolder baseViewHolder, BaseQuickAdapter adapter, View view, int position) {
        if (programClickListener != null) {
            try {
                int order = item.getAllEpisodes().get(position).getEporder();
                // The order is capped at the row's layout position times 50 plus the tapped index.
                // For row 0, index 4 and eporder 5 this gives min(5, 4) = 4, then 5 is selected,
                // which matches that episode's eporder.
                order = Math.min(order, (baseViewHolder.getLayoutPosition() * 50) + position);
                ((FullVodEpisodeListAdapter) adapter).setSelection(order + 1, position);
                programClickListener.onEpisodeClick(order + 1, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSelectedEpisode(int selectEp, int selectedListIndex) {
        this.selectedEpisode = selectEp;
        this.selectedIndex = selectedListIndex;
        notifyDataSetChanged();
    }

    public interface ProgramClickListener {
        void onEpisodeClick(int episode, int episodeListIndex);

        void onListTouched();
    }

    public void setOnProgramClickListener(ProgramClickListener programClickListener) {
        this.programClickListener = programClickListener;
    }
}
