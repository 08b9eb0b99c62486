/*
 * Shows each related label string as a tag, one per row, using item_vod_label.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;

public class VodRelatedLabelListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VodRelatedLabelListAdapter() {
        super(R.layout.item_vod_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is set unchanged, so any formatting must already be in the list data.
        helper.setText(R.id.tv_tag, item);
    }

}
