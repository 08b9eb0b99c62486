/*
 * Shows the download status of each episode in a grid. Each cell has its episode number, plus
 * either a "complete" icon, a round progress bar or neither, chosen from the VideoTaskItem's
 * completion flag and numeric task state. updateItem replaces a matching task with a newer copy
 * and refreshes the list, so progress updates from the downloader appear in the cells.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.RoundProgressBar;

import java.util.List;

public class VodDownloadEpisodeListAdapter extends BaseQuickAdapter<VideoTaskItem, BaseViewHolder> {

    public VodDownloadEpisodeListAdapter() {
        super(R.layout.item_vod_episode_download);
    }

    /**
     * Used by each in-progress state. It hides the complete icon so that a recycled cell never
     * shows the icon and the bar together.
     */
    private void showProgress(ImageView iv, RoundProgressBar rpg, int progress) {
        iv.setVisibility(View.GONE);
        rpg.setVisibility(View.VISIBLE);
        rpg.setProgress(progress);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTaskItem item) {

        TextView tvVodNumber = helper.itemView.findViewById(R.id.tv_vodnumber);
        ImageView ivComplete = helper.itemView.findViewById(R.id.image_download_complete);
        RoundProgressBar rpg = helper.itemView.findViewById(R.id.pg_bar_download);

        tvVodNumber.setText("" + item.getEpisode());
        // The completed flag is checked before the state, so a finished task shows the icon
        // whatever its state value.
        if (item.isCompleted()) {
            ivComplete.setVisibility(View.VISIBLE);
            rpg.setVisibility(View.GONE);
        } else {
            int state = item.getTaskState();
            // States -1 and 1 show an empty bar. States 2, 3 and 7 show the real percentage. State
            // 5 shows the complete icon. Any other value hides both indicators.
            switch (state) {
                case -1:
                    showProgress(ivComplete, rpg, 0);
                    break;
                case 2:
                case 3:
                case 7:
                    // The cast drops the fraction, so 42.7 percent draws as 42.
                    showProgress(ivComplete, rpg, (int) item.getPercent());
                    break;
                case 1:
                    showProgress(ivComplete, rpg, 0);
                    break;
                case 5:
                    // this state is shown like a completed task
                    ivComplete.setVisibility(View.VISIBLE);
                    rpg.setVisibility(View.GONE);
                    break;
                // Both views are hidden explicitly, so a recycled cell does not keep the previous
                // task's indicator.
                default:
                    rpg.setVisibility(View.GONE);
                    ivComplete.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Matching uses VideoTaskItem.equals against the adapter's item at each index, and the
     * replacement is written into the given list at that same index. The caller must therefore
     * pass the list that backs this adapter. The scan continues past a match and refreshes once
     * per match.
     */
    public void updateItem(List<VideoTaskItem> mData, VideoTaskItem newItem) {
        for (int i = 0; i < mData.size(); i++) {
            VideoTaskItem oldItem = getItem(i);

            if (oldItem.equals(newItem)) {
                mData.set(i, newItem);
                notifyDataSetChanged();
            }
        }
    }
}
