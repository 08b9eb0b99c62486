/*
 * Lists imported channel sources by name and URL. In edit mode each row also shows a checkbox
 * whose image follows the item's own checked flag. setEditMode switches the mode and redraws every
 * row. Selection is stored on each ImportChannelSource, so changing a selection means changing the
 * item and refreshing the list.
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
import com.zensatro.chinatv.iptv.model.bean.ImportChannelSource;

public class BuildChannelListAdapter extends BaseQuickAdapter<ImportChannelSource, BaseViewHolder> {

  public BuildChannelListAdapter() {
    super(R.layout.build_item_layout);
  }

  /**
   * Package-visible, but setEditMode is the path that also redraws the rows.
   */
  boolean showCheckbox = false;

  @Override
  protected void convert(@NonNull BaseViewHolder baseViewHolder, ImportChannelSource item) {
    TextView nameTextView = baseViewHolder.itemView.findViewById(R.id.source_name_view);
    TextView urlTextView = baseViewHolder.itemView.findViewById(R.id.url_view);
    ImageView checkboxImageView = baseViewHolder.itemView.findViewById(R.id.checkbox_view);
    if (!showCheckbox) {
      checkboxImageView.setVisibility(View.GONE);
    } else {
      checkboxImageView.setVisibility(View.VISIBLE);
      // channel_select is drawn for checked items and channel_check for unchecked ones.
      checkboxImageView.setImageResource(
          item.isChecked() ? R.drawable.channel_select : R.drawable.channel_check);
    }
    if (item != null) {
      if (!TextUtils.isEmpty(item.getName())) {
        nameTextView.setText(item
            .getName());
      } else {
        // An empty or null name or URL clears the text, so a recycled row does not keep the
        // previous item's values.
        nameTextView.setText("");
      }

      if (!TextUtils.isEmpty(item.getUrl())) {
        urlTextView.setText(item
            .getUrl());
      } else {
        urlTextView.setText("");
      }
    }
  }

  public void setEditMode(boolean edit) {
    showCheckbox = edit;
    notifyDataSetChanged();
  }

}
