package com.zensatro.chinatv.iptv.widget.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A banner pager: an inner ViewPager that can loop endlessly, show parts of its neighbour pages
 * (scroll margin), space its pages (item margin) and keep a width:height ratio. Positions given
 * to and reported by it are those of the wrapped adapter.
 */
public class UltraViewPager extends FrameLayout {
    /**
     * A looping pager holds this many copies of the pages per infinite ratio step.
     */
    private static final int LOOP_COPIES = 100;

    private final ViewPager viewPager;
    private PagerAdapter realAdapter;
    private boolean infiniteLoop;
    private int infiniteRatio = 1;
    private boolean autoMeasureHeight;
    private int ratioWidth;
    private int ratioHeight;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) pageChangeListener.onPageSelected(toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        realAdapter = adapter;
        viewPager.setAdapter(adapter == null ? null : infiniteLoop ? new LoopAdapter(adapter) : adapter);
        if (infiniteLoop && adapter != null) {
            setCurrentItem(0);
        }
    }

    /**
     * Takes effect with the next setAdapter.
     */
    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    public void setInfiniteRatio(int infiniteRatio) {
        this.infiniteRatio = Math.max(1, infiniteRatio);
    }

    public void setCurrentItem(int item) {
        if (viewPager.getAdapter() instanceof LoopAdapter) {
            int realCount = realAdapter.getCount();
            if (realCount > 0) {
                int middle = viewPager.getAdapter().getCount() / 2;
                viewPager.setCurrentItem(middle - middle % realCount + item % realCount, false);
            }
            return;
        }
        viewPager.setCurrentItem(item);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    /**
     * Space (px) left and right of the current page, through which the neighbour pages show.
     */
    public void setScrollMargin(int left, int right) {
        viewPager.setPadding(left, viewPager.getPaddingTop(), right, viewPager.getPaddingBottom());
    }

    /**
     * Space (px) around each page: left plus right between pages, top and bottom above and below.
     */
    public void setItemMargin(int left, int top, int right, int bottom) {
        viewPager.setPageMargin(left + right);
        viewPager.setPadding(viewPager.getPaddingLeft(), top, viewPager.getPaddingRight(), bottom);
    }

    /**
     * Height follows width * height / width; a zero value in either turns the ratio off.
     */
    public void setPageRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    /**
     * true makes the pager as tall as its tallest page.
     */
    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
        this.autoMeasureHeight = autoMeasureHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * ratioHeight / ratioWidth, MeasureSpec.EXACTLY);
        } else if (autoMeasureHeight) {
            int tallest = 0;
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View page = viewPager.getChildAt(i);
                page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                tallest = Math.max(tallest, page.getMeasuredHeight());
            }
            if (tallest > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(tallest + viewPager.getPaddingTop()
                        + viewPager.getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int toReal(int position) {
        if (viewPager.getAdapter() instanceof LoopAdapter && realAdapter.getCount() > 0) {
            return position % realAdapter.getCount();
        }
        return position;
    }

    /**
     * Repeats the real pages so the pager can be swiped on in both directions.
     */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    LoopAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            return count <= 1 ? count : count * LOOP_COPIES * infiniteRatio;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, position % adapter.getCount());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, position % adapter.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }
    }
}
