package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.yanbo.lib_screen.OooO0o0.OooO0O0_2;

public class CastDeviceListAdapter extends BaseQuickAdapter<OooO0O0_2, BaseViewHolder> {

  public CastDeviceListAdapter() {
    super(R.layout.cast_item_layout);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder baseViewHolder, OooO0O0_2 item) {
    TextView deviceNameTextView = baseViewHolder.itemView.findViewById(R.id.device_name);
    if (!TextUtils.isEmpty(item.OooO00o().getDetails().getFriendlyName())) {
      deviceNameTextView
          .setText(item.OooO00o().getDetails().getFriendlyName());
    }
  }
}
