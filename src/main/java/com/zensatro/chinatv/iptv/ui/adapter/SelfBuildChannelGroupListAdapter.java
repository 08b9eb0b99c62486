/*
 * Shows the user's self-built channel groups as list rows, each with its name, code, video count
 * and activation count, plus either a share icon or a check icon. The adapter-wide selectMode flag
 * picks which icon a row shows, and setSelectMode rebinds every row so that a change appears at
 * once. Tapping a row's share icon sends the group's name and code as plain text through the
 * system chooser and then reports an analytics event for the tap.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroup;

import java.util.HashMap;
import java.util.Map;

public class SelfBuildChannelGroupListAdapter extends BaseQuickAdapter<SelfBuildChannelGroup, BaseViewHolder> {

    /**
     * Shared by every row. When false, rows show the share icon. When true, they show a check icon
     * whose image follows item.isChecked(). Change it only through setSelectMode so that the rows
     * are redrawn.
     */
    boolean selectMode = false;

    public SelfBuildChannelGroupListAdapter() {
        super(R.layout.item_self_build_channel_group);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SelfBuildChannelGroup item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_group_name);
        TextView tvCode = helper.itemView.findViewById(R.id.tv_code);
        TextView tvVideoNum = helper.itemView.findViewById(R.id.tv_video_num);
        TextView activationNum = helper.itemView.findViewById(R.id.tv_activation_num);
        ImageView ivShare = helper.itemView.findViewById(R.id.image_share);
        ImageView ivCheck = helper.itemView.findViewById(R.id.image_check);
        // The two icons swap visibility in both branches. A recycled row therefore never keeps an
        // icon left over from the other mode.
        if(!selectMode){
            ivCheck.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
        }else{
            ivShare.setVisibility(View.GONE);
            ivCheck.setVisibility(View.VISIBLE);
            if(item.isChecked()){
                ivCheck.setImageResource(R.drawable.icon_download_selected);
            }else{
                ivCheck.setImageResource(R.drawable.icon_download_unselected);
            }
        }
        // An empty or missing name or id is written as an empty string rather than skipped. A
        // recycled row therefore cannot keep the previous group's text.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getName())) {
                tvName.setText(item.getName());
            } else {
                tvName.setText("");
            }
            if (!TextUtils.isEmpty(item.getId())) {
                tvCode.setText(item.getId());
            } else {
                tvCode.setText("");
            }
            // Concatenating with an empty string turns the numeric counts into text, so setText
            // receives a string.
            tvVideoNum.setText(""+item.getNum());
            activationNum.setText(""+item.getActivationNum());
        }
        // The listener is reattached on every bind, so it always captures the item currently shown
        // in this row. The shared text embeds both the group name and its id, which works as the
        // code another user enters.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, "“"+item.getName()+"”，拿走不谢！自建码："+item.getId()+"，快去星视界添加自建播放吧");
                mContext.startActivity(Intent.createChooser(textIntent, "分享"));
                // Reporting runs after the chooser is started, and any exception is caught and
                // printed. A failure in analytics therefore never breaks the share action.
                try {
                    Map<String, Object> em = new HashMap<>();
                    em.put("bon_name", "分享");
                    em.put("channel_id", item.getId());
                    EventReporter.track("releasemanag_bonclick", em);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * notifyDataSetChanged makes convert run again for all visible rows, which swaps every share
     * icon for a check icon or back.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }


}
