/*
 * Pages banner cards in a ViewPager, one inflated image per card, sized to a 16:9 box derived from
 * the screen width. instantiateItem builds each page and adds it to the container, and destroyItem
 * removes it again. isViewFromObject matches the two by identity because the page view is itself
 * the key object. A click on a page reports its position to the listener from
 * setOnBannerClickListener; the handler reads the field at click time, so the listener can be set
 * after pages exist.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.GlideImageLoader;
import com.zensatro.chinatv.iptv.imagelib.ImageRequest;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.ViewSizeHelper;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

  private LayoutInflater inflater;
  private List<TabDetailData.HomeDetail.HorizontalData.CardData> items;

  /**
   * When true a banner spans the full screen width; otherwise 75dp is taken off the width. Fixed
   * at construction.
   */
  private boolean fullWidth;

  private OnBannerClickListener clickListener;

  public interface OnBannerClickListener {

    void onBannerClick(View view, int position);
  }

  public BannerAdapter(Context context, List<TabDetailData.HomeDetail.HorizontalData.CardData> items, boolean fullWidth) {
    this.inflater = LayoutInflater.from(context);
    this.items = items;
    this.fullWidth = fullWidth;
  }

  /**
   * The position is captured when the page is built, and the listener is looked up only on click,
   * so clicks do nothing while no listener is set.
   */
  private void bindClickListener(final View v, final int position) {
    v.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (clickListener != null) {
          clickListener.onBannerClick(v, position);
        }
      }
    });
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    // A null list gives zero pages instead of failing.
    return items == null ? 0 : items.size();
  }

  @SuppressLint({"InflateParams", "MissingInflatedId"})
  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View view = inflater.inflate(R.layout.home_banner_item_layout, null);
    TabDetailData.HomeDetail.HorizontalData.CardData info = items.get(position);
    ImageView imageView = view.findViewById(R.id.image_view);

    // Width is the screen width less 75dp unless fullWidth is set, and height keeps 16:9 with
    // integer division. For example, a 1080px screen where 75dp is 225px gives a width of 855 and
    // a height of 855*9/16 = 480, truncated from 480.9.
    int width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(fullWidth ? 0 : 75);
    int height = (width * 9) / 16;
    ViewSizeHelper.setSize(imageView, width, height);
    GlideImageLoader.getInstance().loadImage(
        imageView,
        new ImageRequest.Builder()
            .url(info.getPostUrl())
            .placeholderResId(R.drawable.home_image_default)
            .size(width, height)
            .fallbackResId(DisplayUtils.dp2px(fullWidth ? 0 : 10))
            .placeholderResId(R.drawable.home_image_default)
            .build()
    );
    // The page was inflated without a parent and has no layout params, so it is added with the
    // same explicit width and height as the image.
    container.addView(view, new ViewGroup.LayoutParams(width, height));
    bindClickListener(view, position);
    return view;
  }

  @SuppressLint("InflateParams")
  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  public void setOnBannerClickListener(OnBannerClickListener listener) {
    this.clickListener = listener;
  }


}
