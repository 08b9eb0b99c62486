/*
 * Shows a list of languages and restarts the app when a pick changes the locale. initData finds
 * the views and wires the back button. initListeners builds the adapter over languageList and
 * fills the list. bindItem draws each row and attaches the click handler that calls
 * onLanguageSelected. The list holds one fixed entry, Simplified Chinese with code 'zh'.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import locale.support.core.LocaleHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.model.pagedata.SetBean;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.util.AppRestarter;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity {


    private RelativeLayout topBar;

    private SafeRecyclerView recyclerView;

    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter;

    private ImageView backButton;

    /**
     * Backing list shared with the adapter. Entries are added after the adapter is created, so
     * each change needs a notify call.
     */
    private List<SetBean> languageList = new ArrayList<>();

    private void onLanguageSelected(SetBean language, View v) {

        // When setLocale reports no change, nothing else happens; otherwise the app restarts, as
        // long as a context is available.
        boolean changed = LocaleHelper.setLocale(mContext, new Locale(language.getCode()));
        if (changed) {
            // 重启应用
            if (mContext != null) {
                AppRestarter.restartApp(mContext);
            }
        }
    }

    private void bindItem(int position, AdapterUtils.RecyclerViewHolder holder, SetBean model) {
        ImageView icon = (ImageView) holder.findView(R.id.iv_icon);
        TextView title = (TextView) holder.findView(R.id.tv_name);
        ImageView check = (ImageView) holder.findView(R.id.iv_selected);
        title.setText(model.getName());
        icon.setImageDrawable(getResources().getDrawable(model.getIcon()));
        // The check mark shows only on the row whose code equals the language AppUtils reports,
        // e.g. the 'zh' row when that call returns 'zh'.
        check.setVisibility(AppUtils.getSupportedLanguage().equals(model.getCode()) ? View.VISIBLE : View.GONE);
        // The listener is reattached on every bind, so a recycled row always selects the model it
        // currently shows.
        holder.itemView.setOnClickListener(v -> onLanguageSelected(model, v));
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        recyclerView = (SafeRecyclerView) findViewById(R.id.list);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(v -> onBackClick(v));
        topBar = findViewById(R.id.top_view);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // recyclerView is assigned in initData, so this method needs initData to have run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = AdapterUtils.createAdapter(mContext, languageList, R.layout.item_language,
                (AdapterUtils.BindCallback<SetBean>) (i, holder, data) -> {
                    bindItem(i, holder, data);
                });
        recyclerView.setAdapter(adapter);

        SetBean languageBean = new SetBean();
        languageBean.setIcon(R.mipmap.zhuti_xuanzhong);
        languageBean.setCode("zh");
        languageBean.setName("简体中文");

        languageList.add(languageBean);
        // The entry is added after setAdapter, so without this call the adapter is not told about
        // the new row.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        StatusBarUtils.setStatusBarInset(this);
        StatusBarUtils.setLightStatusBar(this, true);
    }
}
