/*
 * Lists decoder choices and marks the one whose type, converted by toInt, equals the decode mode
 * read from SettingsPrefsManager on each bind. The matching row shows its check image and
 * ultramarine text. Every other row hides the image and uses the foreground color.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.DecoderTypeData;

public class DecoderAdapter extends BaseQuickAdapter<DecoderTypeData, BaseViewHolder> {
    public DecoderAdapter() {
        super(R.layout.item_decoder_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DecoderTypeData data) {
        TextView name = holder.itemView.findViewById(R.id.item_decoder_name);
        name.setText(data.getName());

        ImageView selectImg = holder.itemView.findViewById(R.id.item_decoder_selected_img);
        // Both branches set visibility and color because a recycled row may still carry the
        // previous row's selected look.
        if (SettingsPrefsManager.getInstance().getDecodeMode() == data.getType().toInt()) {
            selectImg.setVisibility(View.VISIBLE);
            name.setTextColor(mContext.getResources().getColor(R.color.text_ultramarine));
        } else {
            selectImg.setVisibility(View.GONE);
            name.setTextColor(mContext.getResources().getColor(R.color.text_foreground));
        }
    }

}
