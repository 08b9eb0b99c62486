/*
 * Shows each discovered ClingDevice in a row by the friendly name held in the device's details.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.yanbo.lib_screen.entity.ClingDevice;

public class CastDeviceListAdapter extends BaseQuickAdapter<ClingDevice, BaseViewHolder> {

  public CastDeviceListAdapter() {
    super(R.layout.cast_item_layout);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder baseViewHolder, ClingDevice item) {
    TextView deviceNameTextView = baseViewHolder.itemView.findViewById(R.id.device_name);
    if (!TextUtils.isEmpty(item.getDevice().getDetails().getFriendlyName())) {
      deviceNameTextView
          .setText(item.getDevice().getDetails().getFriendlyName());
    } else {
      // An empty name gives blank text, so a recycled row never shows another device's name.
      deviceNameTextView.setText("");
    }
  }
}
