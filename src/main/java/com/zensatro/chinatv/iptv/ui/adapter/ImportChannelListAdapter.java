/*
 * Binds ImportChannelSource items to rows with a name and an on/off switch. Each toggle by the
 * user is passed to one OnItemCheckListener along with the row position.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.bean.ImportChannelSource;
import com.zensatro.chinatv.iptv.util.LogUtils;

public class ImportChannelListAdapter extends BaseQuickAdapter<ImportChannelSource, BaseViewHolder> {

    private OnItemCheckListener listener;

    public ImportChannelListAdapter() {
        super(R.layout.import_channel_source_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImportChannelSource item) {
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        Switch aSwitch = holder.itemView.findViewById(R.id.aSwitch);
        // The listener is detached before setChecked, so restoring the item's alive state on a
        // recycled switch does not fire the previous row's callback.
        aSwitch.setOnCheckedChangeListener(null);
        aSwitch.setChecked(item.getAlive());
        tvName.setText(item.getName());
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.logMessage("onCheckedChanged: isChecked = " + isChecked + " item = " + item.getName());
                if (listener != null) {
                    // The position is read from the holder at toggle time rather than captured at
                    // bind, so it follows later moves of the row.
                    listener.onItemChecked(isChecked, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the new switch state and the layout position of the toggled row.
     */
    public interface OnItemCheckListener {
        void onItemChecked(boolean isChecked, int position);
    }
}
