/*
 * Binds ImportChannelGroup items to list rows showing a name, an id, a source count out of 100, a
 * colored strip and, in edit mode, a checkbox. The editMode flag is shared by all rows.
 * setEditMode changes it and rebinds the whole list, so the checkboxes appear or hide together.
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
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroup;

public class ImportChannelGroupListAdapter extends BaseQuickAdapter<ImportChannelGroup, BaseViewHolder> {

    /**
     * Four strip backgrounds; the random index picked in convert must stay below this length.
     */
    private int[] backgroundResIds = {R.drawable.channel_group_background1,
            R.drawable.channel_group_background2,
            R.drawable.channel_group_background3,
            R.drawable.channel_group_background4};
    boolean editMode = false;

    public ImportChannelGroupListAdapter() {
        super(R.layout.import_channel_group_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImportChannelGroup item) {
        TextView tvGroupName = holder.itemView.findViewById(R.id.tvGroupName);
        TextView tvGroupId = holder.itemView.findViewById(R.id.tvGroupId);
        TextView tvCount = holder.itemView.findViewById(R.id.tvCount);
        ImageView ivCheckbox = holder.itemView.findViewById(R.id.ivCheckbox);
        View colorView = holder.itemView.findViewById(R.id.colorView);
        // The checkbox icon reflects the item's own isChecked value, read again on each bind.
        if (!editMode) {
            ivCheckbox.setVisibility(View.GONE);
        } else {
            ivCheckbox.setVisibility(View.VISIBLE);
            ivCheckbox.setImageResource(item.isChecked() ? R.drawable.big_ic_option_checked : R.drawable.big_ic_option);
        }
        if (item != null) {
            // A null or empty name falls back to the placeholder 未知, and the id below does the
            // same.
            if (TextUtils.isEmpty(item.getName())) {
                tvGroupName.setText("未知");
            } else {
                tvGroupName.setText(item.getName());
            }
            if (TextUtils.isEmpty(item.getId())) {
                tvGroupId.setText("未知");
            } else {
                tvGroupId.setText(item.getId());
            }
            // The count is the source list size over a fixed 100, so 37 sources give "37/100", and
            // a null or empty list gives "0/100".
            if (item.getSource() == null || item.getSource().size() == 0) {
                tvCount.setText("0/100");
            } else {
                tvCount.setText (item.getSource().size()+"/100");
            }
            // Math.random() returns a value in [0,1), so multiplying by 4 and truncating yields 0
            // to 3; for example 0.76 gives 3. The pick is made anew on every bind.
            int randomIndex = (int) (Math.random() * 4);
            colorView.setBackgroundResource(backgroundResIds[randomIndex]);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
