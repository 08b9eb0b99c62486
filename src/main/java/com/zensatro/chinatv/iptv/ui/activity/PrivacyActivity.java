/*
 * Shows the privacy agreement screen. onCreate sets the layout, initData looks up the title and
 * content views and wires the back button to finish, and initListeners loads the zh_privacy.txt
 * asset into the content view and makes it scrollable. Time on screen is measured from each
 * onResume to the following onPause and reported as a page_view event.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.util.IoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐私协议
 */
public class PrivacyActivity extends BaseActivity {

    private TextView titleView;
    private TextView contentView;
    private RelativeLayout topView;

    @Override
    protected void initData() {
        super.initData();
        titleView = (TextView)findViewById(R.id.tv_privacy_title);
        contentView = (TextView) findViewById(R.id.tv_privacy_content);
        titleView.setText("隐私协议");
        topView = (RelativeLayout)findViewById(R.id.top_view);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // contentView is assigned in initData, so this works only if initData has run before
        // initListeners.
        String str = IoUtils.readAsset("zh_privacy.txt");
        contentView.setText(str);
        // Lets the TextView scroll its own text when the text is longer than the view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    //统计时长
    private long startTime;
    private long endTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        // onResume overwrites this value, so the reported span starts at the latest resume.
        startTime = System.currentTimeMillis();

        StatusBarUtils.setStatusBarColor(this, R.color.page_status_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#141414"));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();

        endTime = System.currentTimeMillis();
        // Reporting errors are caught here so they never interrupt the pause.
        try {
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("page_name", "隐私协议");
            // Rounded up to whole seconds. For example, 1500 ms gives 1.5 and reports 2, and any
            // span between 1 and 1000 ms reports 1.
            properties.put(
                    "duration",
                    (int) Math.ceil((endTime - startTime) / 1000f));
            EventReporter.track("page_view", properties);
        } catch (Exception e) {

        }
    }
}
