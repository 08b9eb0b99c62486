/*
 * Lists watch-history entries with a cover image, a title, the last play time and a "watched to
 * N%" label. An optional check icon for multi-select is driven by the shared selectMode flag. The
 * title adds an episode suffix unless the entry's channel name is the one fixed value, or is null.
 * setSelectMode rebinds all rows so that the check icons appear or disappear together.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.util.DateHeaderParser;
import com.zensatro.chinatv.iptv.util.DisplayUtils;

public class VodHistoryListAdapter extends BaseQuickAdapter<WatchHistory, BaseViewHolder> {

    /**
     * While true, each row shows a check icon reflecting item.isChecked(). While false, the icon
     * is hidden. It is toggled only through setSelectMode.
     */
    boolean selectMode = false;

    public VodHistoryListAdapter() {
        super(R.layout.item_vod_history);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WatchHistory item) {
        ImageView ivCover = helper.itemView.findViewById(R.id.image_cover);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvBuildTime = helper.itemView.findViewById(R.id.tv_buildtime);
        TextView tvJump = helper.itemView.findViewById(R.id.tv_go_watch);
        ImageView ivCheck = helper.itemView.findViewById(R.id.image_check);
        // The check image switches between the selected and unselected download icons, so the same
        // drawables serve both screens.
        if(!selectMode){
            ivCheck.setVisibility(View.GONE);
        }else{
            ivCheck.setVisibility(View.VISIBLE);
            if(item.isChecked()){
                ivCheck.setImageResource(R.drawable.icon_download_selected);
            }else{
                ivCheck.setImageResource(R.drawable.icon_download_unselected);
            }
        }
        if (item != null) {
            // The cover is cropped and requested at 100 by 143 dp, converted to pixels. With no
            // image URL, the drawable is cleared so that a recycled row does not show an earlier
            // cover.
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(item.getImg())) {
                ImageLoader.load(ivCover, item.getImg(), DisplayUtils.dp2px(100), DisplayUtils.dp2px(143), true);
            } else {
                ivCover.setImageDrawable(null);
            }
            // Both values must be positive. This keeps the division below from dividing by zero,
            // and entries with no progress hide the label.
            if (item.getPlayProgress() > 0 && item.getTotalProgress() > 0) {
                tvJump.setVisibility(View.VISIBLE);
                String progressInfo = "initData: "+item.getPlayProgress() + " " + item.getTotalProgress() +" "+item.getPlayProgress() / item.getTotalProgress()*100L;

                // Progress is scaled by 100 before dividing by the total. For example, play
                // progress 30 of total 120 gives 3000 / 120 = 25, and the label shows 25%.
                tvJump.setText("观看至"+(((item.getPlayProgress()*100L) / item.getTotalProgress()))+"%");
            } else {
                tvJump.setVisibility(View.GONE);
            }
            // A null channel name, or the one fixed value, shows the bare name. Any other channel
            // name appends the episode number from getNum around the name.
            if (item.getChName() != null){
                if (!item.getChName().equals("电影")){
                    if (!TextUtils.isEmpty(item.getName())) {
                        tvName.setText(item.getName() + " 第" + item.getNum() + "集");
                    } else {
                        tvName.setText("");
                    }
                }else {
                    if (!TextUtils.isEmpty(item.getName())) {
                        tvName.setText(item.getName());
                    } else {
                        tvName.setText("");
                    }
                }
            }else {
                if (!TextUtils.isEmpty(item.getName())) {
                    tvName.setText(item.getName());
                } else {
                    tvName.setText("");
                }
            }

            // The play time is multiplied by 1000 before being formatted with MM-dd HH:mm:ss. When
            // it is zero or negative, the text view is left as it was.
            if(item.getPlayTime() > 0) {
                tvBuildTime.setText(DateHeaderParser.formatInZone("MM-dd HH:mm:ss", item.getPlayTime() * 1000L));
            }

        }

    }

    /**
     * Rebinding every row is what makes the check icons appear or disappear on all visible entries
     * at once.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        this.notifyDataSetChanged();
    }

}
