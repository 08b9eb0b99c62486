/*
 * Shows the episode tasks of a download as rows with a title, size text and a DownloadPercentView.
 * A tap on that view becomes a start, pause or resume call on VideoDownloadManager. Completed
 * tasks get status 5; other tasks go through setTaskStatus and then updateProgressView.
 * setEditMode switches every row between showing and hiding a check image driven by each item's
 * isChecked.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.widget.DownloadPercentView;

import java.util.List;

public class DownloadDetailsListAdapter extends BaseQuickAdapter<VideoTaskItem, BaseViewHolder> {
    boolean editMode = false;

    public DownloadDetailsListAdapter() {
        super(R.layout.item_download_details_layout);
    }

    /**
     * Maps task states to view statuses: -1, 1, 2 and 3 give 3; 5 gives 5; 7 gives 4; 6 and any
     * other state give 1.
     */
    private void setTaskStatus(DownloadPercentView downloadPercentView, VideoTaskItem task) {
        switch (task.getTaskState()) {
            case -1:
            case 1:
            case 2:
            case 3:
                downloadPercentView.setStatus(3);
                break;
            case 5:
                downloadPercentView.setStatus(5);
                break;
            case 7:
                downloadPercentView.setStatus(4);
                break;
            case 6:
            default:
                downloadPercentView.setStatus(1);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, VideoTaskItem data) {
        TextView titleTxt = baseViewHolder.itemView.findViewById(R.id.item_title_txt);
        TextView addStatusTxt = baseViewHolder.itemView.findViewById(R.id.item_download_details_add_status);
        ImageView checkImg = baseViewHolder.itemView.findViewById(R.id.item_check_img);
        DownloadPercentView percentView = baseViewHolder.itemView.findViewById(R.id.item_download_details_percent_layout);

        if (!editMode) {
            checkImg.setVisibility(View.GONE);
        } else {
            checkImg.setVisibility(View.VISIBLE);
            checkImg.setImageResource(data.isChecked() ? R.drawable.icon_download_details_item_checked : R.drawable.icon_download_details_item_unchecked);
        }

        if (data != null) {
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleTxt.setText(data.getTitle());
            }
            if (!TextUtils.isEmpty(data.getDownloadSizeString())) {
                addStatusTxt.setText(data.getDownloadSizeString());
            }
            percentView.setProgress((int) data.getPercent());
            if (data.isCompleted()) {
                percentView.setStatus(5);
            } else {
                setTaskStatus(percentView, data);
                // Runs after setTaskStatus. For state 3 it also rewrites the size text and
                // progress, for 5 and 7 it sets the same status again, and other states keep what
                // setTaskStatus chose.
                updateProgressView(addStatusTxt, percentView, data);
            }
        }
        // The branches are checked in order and at most one call is made, so a task that is none
        // of initial, running or interrupted ignores the tap. Pause and resume address the task by
        // its URL.
        percentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isInitialTask()) {
                    VideoDownloadManager.getInstance().startDownload(data);
                } else if (data.isRunningTask()) {
                    VideoDownloadManager.getInstance().pauseDownloadTask(data.getUrl());
                } else if (data.isInterruptTask()) {
                    VideoDownloadManager.getInstance().resumeDownload(data.getUrl());
                }
            }
        });
    }

    /**
     * Writes data into list at every index where the adapter's own item equals it, so list must be
     * indexed the same way as the adapter's data. notifyDataSetChanged runs once per match.
     */
    public void replaceItem(List<VideoTaskItem> list, VideoTaskItem data) {
        for (int i = 0; i < list.size(); i++) {
            if (getItem(i).equals(data)) {
                list.set(i, data);
                notifyDataSetChanged();
            }
        }
    }

    public void updateProgressView(TextView addTxt, DownloadPercentView downloadProcessView, VideoTaskItem data) {
        switch (data.getTaskState()) {
            case 3:
                addTxt.setText(data.getDownloadSizeString());
                downloadProcessView.setStatus(3);
                downloadProcessView.setProgress((int) data.getPercent());
                break;
            case 5:
                downloadProcessView.setStatus(5);
                break;
            case 7:
                downloadProcessView.setStatus(4);
                break;
        }
    }

    /**
     * Rebinds all rows so each one shows or hides its check image.
     */
    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        notifyDataSetChanged();
    }


}
