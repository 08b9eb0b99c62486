/*
 * Lists DateInfo entries as text labels and picks each label's background by comparing its text
 * first with todayLabel, then with selectedDate. When selectedDate is non-empty, its check runs
 * second and overrides the today result, so only the selected label gets ic_draw_bag. With
 * selectedDate empty, the label whose text equals todayLabel is the highlighted one.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.model.pagedata.DateInfo;

public class DateAdapter extends BaseQuickAdapter<DateInfo, BaseViewHolder> {

  /**
   * Compared exactly against each DateInfo's label text, not against a computed date.
   */
  private String todayLabel = "今天";
  private String selectedDate = "";

  public DateAdapter() {
    super(R.layout.date_item_layout);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder baseViewHolder, DateInfo dateInfo) {
    TextView labelTextView = baseViewHolder.itemView.findViewById(R.id.date_view);
    labelTextView.setText(dateInfo.getDateLabel());
    long timestamp = System.currentTimeMillis() / 1000;
    if (!TextUtils.isEmpty(todayLabel)) {
      labelTextView.setBackground(
          (todayLabel
              .equals(dateInfo.getDateLabel()) ? mContext
              .getResources()
              .getDrawable(R.drawable.ic_draw_bag) : mContext.getResources()
              .getDrawable(R.drawable.date_label_bg)));
    }
    // Runs after the today check and replaces its background, so a selected date takes precedence;
    // since selectedDate starts empty, this branch is skipped until it is set.
    if (!TextUtils.isEmpty(selectedDate)) {
      labelTextView.setBackground(
          (selectedDate.equals(dateInfo.getDateLabel()) ? mContext
              .getResources()
              .getDrawable(R.drawable.ic_draw_bag) : mContext.getResources()
              .getDrawable(R.drawable.date_label_bg)));
    }


  }
}
