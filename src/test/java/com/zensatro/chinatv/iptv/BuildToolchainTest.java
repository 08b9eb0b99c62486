package com.zensatro.chinatv.iptv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.OnTabSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The toolchain: the app's R and packaged resources inflate a layout, and a widget in it keeps its rule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildToolchainTest {

    @Test
    public void competitionLayoutTabsDrivePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_competition, null);
        DsjTabLayout tabs = root.findViewById(R.id.tb_layout);
        ViewPager pager = root.findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(@NonNull View v, @NonNull Object o) { return v == o; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup c, int p) { View v = new View(c.getContext()); c.addView(v); return v; }
            @Override public void destroyItem(@NonNull ViewGroup c, int p, @NonNull Object o) { c.removeView((View) o); }
        });
        List<String> events = new ArrayList<>();
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) { events.add("select " + position); }
            @Override public void onTabReselect(int position) { events.add("reselect " + position); }
        });
        tabs.setViewPager(pager, new String[]{"昨天", "今天", "明天"});

        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        assertEquals("明天", ((TextView) strip.getChildAt(2)).getText().toString());
        strip.getChildAt(2).performClick();
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of("select 2", "reselect 2"), events);
    }
}
