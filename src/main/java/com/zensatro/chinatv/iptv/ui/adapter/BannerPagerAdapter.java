/*
 * Pages BannerInfo items in a ViewPager; each page is an inflated image with a one-line name laid
 * over its bottom edge. instantiateItem sizes the image to a 16:9 box from the screen width, loads
 * it, builds the title TextView and adds the page to the container. destroyItem removes the page,
 * and isViewFromObject matches the page view against itself as the key object. Clicks report the
 * page position to the listener set through setOnBannerClickListener, which is read at click time.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.imagelib.GlideImageLoader;
import com.zensatro.chinatv.iptv.imagelib.ImageRequest;
import com.zensatro.chinatv.iptv.model.pagedata.BannerInfo;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.ViewSizeHelper;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

  private LayoutInflater inflater;
  private List<BannerInfo> items;

  /**
   * While false, pages are 75dp narrower than the screen and the title backdrop uses the
   * corner-shaped gradient.
   */
  private boolean fullWidth = false;

  private OnBannerClickListener clickListener;

  public interface OnBannerClickListener {

    void onBannerClick(View view, int position);
  }

  public BannerPagerAdapter(Context context, List<BannerInfo> banners) {
    this.inflater = LayoutInflater.from(context);
    this.items = banners;
  }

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
    return items == null ? 0 : items.size();
  }

  @SuppressLint({"InflateParams", "MissingInflatedId"})
  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View view = inflater.inflate(R.layout.home_banner_item_layout, null);
    BannerInfo info = items.get(position);
    ImageView imageView = view.findViewById(R.id.image_view);

    // Width is the screen width less 75dp unless fullWidth is set; height is width*9/16 with
    // integer division. For example, 855 px wide gives 480 px high (480.9 truncated).
    int width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(fullWidth ? 0 : 75);
    int height = (width * 9) / 16;
    ViewSizeHelper.setSize(imageView, width, height);
    GlideImageLoader.getInstance().loadImage(
        imageView,
        new ImageRequest.Builder()
            .url(info.getImage())
            .placeholderResId(R.drawable.home_image_default)
            .size(width, height)
            .fallbackResId(DisplayUtils.dp2px(fullWidth ? 0 : 10))
            .placeholderResId(R.drawable.home_image_default)
            .build()
    );


    FrameLayout titleLayout = view.findViewById(R.id.title_layout);
    // A fresh TextView is built for every page and goes into the freshly inflated title_layout, so
    // titles never pile up in one frame.
    TextView titleTextView = new TextView(view.getContext());
    titleTextView.setTextSize(16);
    titleTextView.setTextColor(Color.parseColor("#ffffff"));
    titleTextView.setMaxLines(1);
    titleTextView.setEllipsize(TextUtils.TruncateAt.END);
    titleTextView.setPadding(
        DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(15), 0);
    // The name is cut to one line with a trailing ellipsis, kept within 20 ems, and given 15dp of
    // padding on each side.
    titleTextView.setMaxEms(20);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // The name is pinned to the bottom-start corner, 20dp above the frame's bottom edge.
    layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
    layoutParams.bottomMargin = DisplayUtils.dp2px(20);
    titleLayout.addView(titleTextView, layoutParams);

    titleLayout.setBackgroundResource(fullWidth ? R.drawable.bottom_trans_linear :
        R.drawable.bottom_conner_trans_linear);
    // The title frame takes the image width so its gradient spans the whole banner; its height
    // follows the text.
    ViewSizeHelper.setSize(titleLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleTextView.setText(info.getName());
    // Added with the same explicit size as the image, because the page was inflated without a
    // parent.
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
