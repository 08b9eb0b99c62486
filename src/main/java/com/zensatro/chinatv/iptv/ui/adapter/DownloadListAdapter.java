/*
 * Binds one row per downloaded title: poster, name, episode count with the summed size of finished
 * episodes, and a progress label. When NetworkDetector reports a connection the poster comes from
 * the remote picture URL, otherwise from the local picture file. A default drawable is used when
 * the chosen source is empty. setEditMode shows or hides each row's check image.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.bean.DownloadData;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.tg.virtualbox.utils.NetworkDetector;

import java.io.File;

public class DownloadListAdapter extends BaseQuickAdapter<DownloadData, BaseViewHolder> {
    boolean editMode = false;

    public DownloadListAdapter() {
        super(R.layout.item_download_list_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DownloadData data) {
        ImageView posterImg = baseViewHolder.itemView.findViewById(R.id.item_download_poster_img);
        TextView posterTitleTxt = baseViewHolder.itemView.findViewById(R.id.item_title_txt);
        TextView posterTotalEpiTxt = baseViewHolder.itemView.findViewById(R.id.item_download_progress_txt);
        TextView estimatedSizeTxt = baseViewHolder.itemView.findViewById(R.id.item_count_txt);
        ImageView checkImg = baseViewHolder.itemView.findViewById(R.id.item_check_img);
        if (!TextUtils.isEmpty(data.getName())) {
            posterTitleTxt.setText(data.getName());
        }
        if (!editMode) {
            checkImg.setVisibility(View.GONE);
        } else {
            checkImg.setVisibility(View.VISIBLE);
            checkImg.setImageResource(data.isChecked() ? R.drawable.icon_download_details_item_checked : R.drawable.icon_download_details_item_unchecked);
        }
        posterImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Connectivity is read on every bind, so rows bound after a network change switch between
        // the remote and the local poster.
        if (NetworkDetector.isConnected(mContext)) {
            if (!TextUtils.isEmpty(data.getPicUrl())) {
                ImageLoader.load(posterImg, data.getPicUrl(), DisplayUtils.dp2px(100), DisplayUtils.dp2px(143), true);
            } else {
                posterImg.setImageResource(R.drawable.icon_default_download_placeholder);
            }
        } else {
            if (!TextUtils.isEmpty(data.getPicLocalUrl())) {
                Uri imgUri = Uri.fromFile(new File(data.getPicLocalUrl()));
                posterImg.setImageURI(imgUri);
            } else {
                posterImg.setImageResource(R.drawable.icon_default_download_placeholder);
            }
        }
        // Only completed episodes add to the size, while the count uses all episodes. For example,
        // three episodes with two completed at 100 MB each show a count of 3 and the getSizeStr
        // text for 200 MB.
        if (data.getList() != null && data.getList().size() > 0) {
            long totalSize = 0;
            for (int i = 0; i < data.getList().size(); i++) {
                if (data.getList().get(i).isCompleted()) {
                    totalSize += data.getList().get(i).getDownloadSize();
                }
            }
            String strSize = VideoStorageUtils.getSizeStr(totalSize);
            estimatedSizeTxt.setText(data.getList().size() + "集 | " + strSize);
        }

        if (data.getList() != null && data.getList().size() > 0) {
            int sumCp = 0;
            for (int l = 0; l < data.getList().size(); l++) {
                if (data.getList().get(l).isCompleted()) {
                    sumCp += 1;
                }
            }
            // With the same three episodes the label is the downloaded prefix followed by 2/3.
            // When every episode is complete it is the completed text instead. A null or empty
            // list sets neither this text nor the size text.
            posterTotalEpiTxt.setText(sumCp == data.getList().size() ? "已完成" : "已下载" + sumCp + "/" + data.getList().size());
        }


    }

    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        notifyDataSetChanged();
    }
}
