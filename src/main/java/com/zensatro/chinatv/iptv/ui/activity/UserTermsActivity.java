/*
 * Shows the user agreement: a fixed title, a back arrow that finishes the screen, and text read
 * from the zh_user.txt asset into a scrolling TextView. initData looks up the views and
 * initListeners fills contentText, so initListeners relies on initData having run first. Time on
 * the page is measured from the last resume and reported as a page_view on each pause.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.util.IoUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class UserTermsActivity extends BaseActivity {

    private TextView titleText;
    private TextView contentText;
    private RelativeLayout topView;

    private long startTime;
    private long pauseTime;
    @Override
    protected void initData() {
        super.initData();

        titleText = (TextView) findViewById(R.id.title_text);
        contentText = (TextView) findViewById(R.id.content_text);
        titleText.setText("用户协议");
        topView = findViewById(R.id.top_view);
        // The back arrow only finishes the activity; nothing is returned to the caller.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The asset text is read on the calling thread, and the whole text is set at once.
        String content = IoUtils.readAsset("zh_user.txt");
        contentText.setText(content);
        // ScrollingMovementMethod lets the TextView scroll its long text by itself, without an
        // enclosing ScrollView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_term);

        // Reset again in onResume, so each pause reports the time since the last resume.
        startTime=System.currentTimeMillis();

        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        startTime=System.currentTimeMillis();
    }
    @Override
    public void onPause() {
        super.onPause();
        pauseTime=System.currentTimeMillis();
        try {
            Map<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("page_name","用户协议");
            // Whole seconds, rounded up, since the last onResume; 0 ms gives 0 and 1 ms gives 1.
            eventProperties.put("duration",(int)Math.ceil((pauseTime-startTime)/1000f));
            EventReporter.track("page_view", eventProperties);
        } catch (Exception e) {
            // Analytics failure should never crash the app
        }
    }
}
