/*
 * Lets the user pick the player's decoding mode from a list of three options: intelligent,
 * hardware and software decoding. initViews builds the RecyclerView and adapter, and initData
 * fills the list once and hands it to the adapter. A row tap stores the chosen type's int value in
 * the settings and rebinds the list. Visible time is reported as a page view event on each pause.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.DecoderTypeData;
import com.zensatro.chinatv.iptv.ui.adapter.DecoderAdapter;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.telneria.playersdk.api.DecoderType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecoderActivity extends BaseNewActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.rvDecoder)
    RecyclerView rvDecoder;

    /**
     * Created in initViews; initData calls setNewData on it, so initViews has to have run first.
     */
    private DecoderAdapter decoderAdapter;

    private long startTime;
    private long endTime;

    /**
     * Shared by the adapter and the click listener, which indexes it by adapter position.
     */
    private List<DecoderTypeData> decoderList = new ArrayList<>();

    /**
     * Returns early when entries already exist, so repeated calls keep exactly three items.
     * Position 0 is intelligent, 1 hardware and 2 software, and the click listener maps positions
     * back through this list.
     */
    private void loadDecoderTypes() {
        if (decoderList.size() > 0) {
            return;
        }

        decoderList.add(new DecoderTypeData(DecoderType.INTELLIGENT_DECODER, "智能解码（推荐）"));
        decoderList.add(new DecoderTypeData(DecoderType.HARDWARE, "硬解码"));
        decoderList.add(new DecoderTypeData(DecoderType.SOFTWARE, "软解码"));
    }

    @Override
    protected void initData() {
        loadDecoderTypes();
        decoderAdapter.setNewData(decoderList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decoder;
    }

    @Override
    protected void initViews() {
        startTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.default_color_17);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDecoder.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not change its own size, so it need not
        // request a layout pass of its parent for them.
        rvDecoder.setHasFixedSize(true);
        decoderAdapter = new DecoderAdapter();
        rvDecoder.setAdapter(decoderAdapter);
        decoderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes decoderList directly, e.g. tapping row 1 stores HARDWARE's int
                // value.
                SettingsPrefsManager.getInstance().setDecodeMode(decoderList.get(position).getType().toInt());
                // Every row is rebound after the stored mode changes.
                decoderAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        try {
            Map<String,Object> eventMap = new HashMap<>();
            eventMap.put("page_name","解码方式");
            // Rounded up to whole seconds, e.g. 61000 ms reports 61 and 61001 ms reports 62.
            eventMap.put("duration",(int) Math.ceil((float) (endTime - startTime)/(float)1000));
            EventReporter.track("page_view", eventMap);
        }catch (Exception e){

        }
    }
}
