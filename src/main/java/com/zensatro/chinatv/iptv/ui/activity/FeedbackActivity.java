/*
 * Shows the feedback screen. onCreate sets the layout and colours the status and navigation bars,
 * and initData looks up the back button and top bar and makes the back button close the screen.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;

public class FeedbackActivity extends BaseActivity {
    private ImageView backButton;
    private RelativeLayout topView;

    @Override
    protected void initData() {
        super.initData();
        // findViewById only finds these views once the layout from onCreate is in place, so these
        // lookups depend on setContentView having run first.
        backButton=findViewById(R.id.back);
        topView=findViewById(R.id.top_view);
        backButton.setOnClickListener(this::onBackClick);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtils.setStatusBarColor(this, R.color.page_status_bar);
        // setNavigationBarColor exists only from API 21, so older devices keep their default
        // navigation bar colour.
        if (Build.VERSION.SDK_INT >= 21){
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}
