/*
 * Builds the "Me" tab: a profile header with login and VIP state, a vertical shortcut menu, and a
 * horizontal strip of recent watch history. lazyLoad first draws the header from cached values, or
 * fetches user info when the cache is incomplete. It then attaches the menu adapter to menuItems,
 * fills that list, and loads history. Login state from SettingsPrefsManager decides which history
 * endpoint is called and whether taps open a screen or the email login flow. Sticky EventBus
 * events (ShortcutStub, SwitchState) clear and reload the history strip and redraw the header
 * while the fragment is registered between onStart and onStop. onPause reports how long the page
 * stayed open, timed from the latest reset of initTimeMillis.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.network.ShortcutInfo;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.event.ShortcutStub;
import com.zensatro.chinatv.iptv.network.event.SwitchState;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.model.bean.WatchHistoryData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.activity.CollectActivity;
import com.zensatro.chinatv.iptv.ui.activity.DownloadActivity;
import com.zensatro.chinatv.iptv.ui.activity.HistoryActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfBuildChannelActivity;
import com.zensatro.chinatv.iptv.ui.activity.SettingActivity;
import com.zensatro.chinatv.iptv.ui.activity.WebActivity;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.HideModuleDialogUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.InputEmailNavigator;
import com.zensatro.chinatv.iptv.widget.MeRowView;
import com.zensatro.chinatv.iptv.widget.MeVipView;
import com.zensatro.chinatv.iptv.widget.RoundImageView;
import com.zensatro.chinatv.iptv.widget.dialog.SendVipDialog;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fields marked with BindView are bound by ButterKnife from the layout returned by
 * getFragmentLayoutResId. The network callbacks check isAdded() before touching the history row
 * because they can finish after the fragment has detached.
 */
public class MeFragment extends LazyFragment {
    @BindView(R.id.cl_head_layout)
    LinearLayout clHeadLayout;
    @BindView(R.id.riv_me_head)
    RoundImageView ivHead;
    @BindView(R.id.ll_me_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_me_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_me_benefit)
    TextView tvBenefit;
    /**
     * refreshView receives the cached expiry and server time when logged in, and the pair (-1, -1)
     * when logged out.
     */
    @BindView(R.id.vip_view)
    MeVipView vipView; //会员时间
    /**
     * Made VISIBLE only when VipManager reports a VIP user. Otherwise it is set INVISIBLE rather
     * than GONE, so it keeps its space in the header.
     */
    @BindView(R.id.iv_vip_view_label)
    ImageView vipViewLabel; //会员标志

    @BindView(R.id.rv_list)
    SafeRecyclerView rvList;

    /**
     * Starts hidden. Each successful history load makes it visible and appends a newly built
     * RecyclerView through addRecycleView. onHiddenChanged and the ShortcutStub handler call
     * removeViews before reloading so that strips do not pile up.
     */
    @BindView(R.id.mr_watchlist_history)
    MeRowView mrWatchlistHistory;

    /**
     * Created in lazyLoad over menuItems, so it is null until lazyLoad has run. Any change to
     * menuItems must be followed by notifyDataSetChanged.
     */
    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> menuAdapter;

    /**
     * The order of entries sets adapter positions, and onMenuItemClick treats position 4
     * specially, so reordering this list changes which entry opens the download page.
     */
    private List<ShortcutInfo> menuItems = new ArrayList<>();
    /**
     * initTimeMillis is reset in initViews, onResume and setUserVisibleHint(true). pauseTimeMillis
     * is written only in onPause, where the two are subtracted to get dwell time.
     */
    private long initTimeMillis, pauseTimeMillis; // 开始与暂停时间戳

    /**
     * Holds the most recent dialog so showSendVipDialog can toggle it and onStop can dismiss it.
     */
    private SendVipDialog sendVipDialog;

    /**
     * Appends six entries in a fixed order: collect, download, self-built channel, feedback,
     * TV/set-top-box download, settings. Each call appends again, so calling it twice would
     * duplicate the menu.
     */
    private void initMenuItems() {
        ShortcutInfo collectInfo = new ShortcutInfo();
        collectInfo.setIcon(getResources().getDrawable(R.mipmap.ic_collect));
        collectInfo.setName(getString(R.string.my_collect));
        collectInfo.setActivity(CollectActivity.class);
        menuItems.add(collectInfo);

        ShortcutInfo downloadInfo = new ShortcutInfo();
        downloadInfo.setIcon(getResources().getDrawable(R.mipmap.ic_download));
        downloadInfo.setName("我的下载");
        downloadInfo.setActivity(DownloadActivity.class);
        menuItems.add(downloadInfo);

        ShortcutInfo selfBuild = new ShortcutInfo();
        selfBuild.setIcon(getResources().getDrawable(R.mipmap.ic_self_build));
        selfBuild.setName("自建频道");
        selfBuild.setActivity(SelfBuildChannelActivity.class);
        menuItems.add(selfBuild);

        ShortcutInfo feedbackInfo = new ShortcutInfo();
        feedbackInfo.setIcon(getResources().getDrawable(R.mipmap.ic_feedback));
        feedbackInfo.setName(getString(R.string.feedback));
        // WebActivity here serves only as a marker. onMenuItemClick sends any WebActivity entry
        // except position 4 to the Telegram group instead of opening WebActivity.
        feedbackInfo.setActivity(WebActivity.class); //进入telegram
        menuItems.add(feedbackInfo);

        ShortcutInfo downloadWebAddressInfo = new ShortcutInfo();
        downloadWebAddressInfo.setIcon(getResources().getDrawable(R.mipmap.ic_dowoad_web_address));
        downloadWebAddressInfo.setName("电视/机顶盒下载");
        // This entry also carries WebActivity, but the position == 4 check in onMenuItemClick
        // catches it first. It must stay at index 4, or it will be routed to Telegram.
        downloadWebAddressInfo.setActivity(WebActivity.class); //进入下载页面
        menuItems.add(downloadWebAddressInfo);

        ShortcutInfo settingInfo = new ShortcutInfo();
        settingInfo.setIcon(getResources().getDrawable(R.mipmap.ic_setting));
        settingInfo.setName(getString(R.string.setting));
        settingInfo.setActivity(SettingActivity.class);
        menuItems.add(settingInfo);
    }

    /**
     * Both strings are labels passed through to the email login flow to say which page and which
     * element asked for login.
     */
    private void showLoginTip(String secondaryPageName, String elementName) {
        InputEmailNavigator.INSTANCE.startInputEmail(secondaryPageName, elementName, getHostActivity());
    }

    /**
     * Routing is decided first by position, then by comparing the entry's activity class. After
     * navigation, every path except position 4 reports mypage_bonclick. For example, tapping
     * settings (index 5) falls to the default branch, launches SettingActivity and reports
     * bon_name "设置". Tapping feedback (index 3) opens Telegram and reports an empty bon_name,
     * because no mapping below matches WebActivity.
     */
    private void onMenuItemClick(int position, ShortcutInfo item, View view) {
        // Returns straight after opening the web page, so this entry sends neither the feedback
        // event nor mypage_bonclick.
        if (position == 4) { //电视/机顶盒下载页面
            WebActivity.start(getHostActivity(), "https://www.bluesea-tv.example/download", "蓝海");
            return;
        }
        if (item.getActivity() == WebActivity.class) { //进入telegram
            //上报加入群组点击
            try {
                // Exceptions from tracking are swallowed so that an analytics failure cannot block
                // the Telegram intent below.
                Map<String, Object> params = new HashMap<>();
                params.put("bon_name", "加入蓝海电视群组");
                EventReporter.track("mypage_feedback_click", params);
            } catch (Exception e) {
            }

            // getPackageInfo throws NameNotFoundException when the Telegram app is not installed,
            // and that exception chooses between the two intents.
            PackageManager packageManager = getHostActivity().getPackageManager();
            try {
                packageManager.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
                Intent viewIntent = new  Intent("android.intent.action.VIEW", Uri.parse("https://t.me/+ExampleInvite"));
                // Pinning the package makes the invite link open directly in the Telegram app
                // instead of showing a chooser.
                viewIntent.setPackage("org.telegram.messenger");
                startActivity(viewIntent);
            } catch (PackageManager.NameNotFoundException e) {
                // Fallback when Telegram is missing: the same VIEW intent with no package, so the
                // system picks any app that can handle the link, such as a browser.
                Intent viewIntent = new  Intent("android.intent.action.VIEW", Uri.parse("https://t.me/+ExampleInvite"));
                startActivity(viewIntent);
            }
        } else if (item.getActivity() == CollectActivity.class) {
            // The collection screen needs login. Logged-out users get the email login flow
            // instead, and mypage_bonclick is still reported afterwards.
            if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                Intent collectIntent = new Intent(getHostActivity(), CollectActivity.class);
                startActivity(collectIntent);
            } else {
                showLoginTip("我的页面", "我的收藏列表");
            }
        } else if (item.getActivity() == SelfBuildChannelActivity.class) { //自建频道
            if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent(getHostActivity(), SelfBuildChannelActivity.class);
                startActivity(intent);
            } else {
                showLoginTip("我的页面", "我的自建");
            }
        } else {
            // Entries with no login requirement, download and settings, open directly through
            // ActivityNavigator.
            ActivityNavigator.launch(getHostActivity(), item.getActivity());
        }
        // Maps the tapped entry's activity to a tracking label. Any entry not listed reports an
        // empty string.
        String bonName = "";
        if (item.getActivity() == HistoryActivity.class) { //观看历史
            bonName = "观看历史";
        } else if (item.getActivity() == CollectActivity.class) {
            bonName = "我的收藏";
        } else if (item.getActivity() == SettingActivity.class) {
            bonName = "设置";
        } else if (item.getActivity() == SelfBuildChannelActivity.class) {
            bonName = "自建频道";
        } else if (item.getActivity() == DownloadActivity.class) {
            bonName = "我的下载";
        }
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("bon_name", bonName);
            EventReporter.track("mypage_bonclick", params);
        } catch (Exception e) {
        }
    }

    /**
     * Used through this::bindMenuItem in lazyLoad. The click listener captures the position passed
     * at bind time, and that position is what onMenuItemClick compares with 4.
     */
    private void bindMenuItem(final int position, AdapterUtils.RecyclerViewHolder viewHolder, ShortcutInfo data) {
        MeRowView mrMenuItem;
        mrMenuItem = viewHolder.findView(R.id.mr_menu_item);
        mrMenuItem.setIcon(data.getIcon());
        mrMenuItem.setText(data.getName());
        viewHolder.itemView.setOnClickListener(view -> onMenuItemClick(position, data, view));
    }

    // 更新用户数据
    private void updateUserView() {
        // Reads only cached values from SettingsPrefsManager and VipManager and makes no network
        // call. It is therefore cheap enough to call from onResume and from event handlers.
        if (SettingsPrefsManager.getInstance().isLoggedIn()) { //登录
            ViewExt.showViews(tvNickname);
            tvNickname.setText(SettingsPrefsManager.getInstance().getName());
            ViewExt.hideViews(tvBenefit);
            if (TextUtils.isEmpty(SettingsPrefsManager.getInstance().getAvatar())) {
                ivHead.setImageResource(R.drawable.img_user_head_logined);
            } else {
                ImageLoader.load(ivHead, SettingsPrefsManager.getInstance().getAvatar()); //加载头像
            }
            // Logged-in users make the avatar and nickname non-clickable, so the login prompt in
            // onClick cannot fire for them.
            tvNickname.setClickable(false);
            ivHead.setClickable(false);

            // The VIP flag is recomputed from cached times on every redraw. For example,
            // expireTime 1000 and currTime 999 give VIP, while equal values give non-VIP.
            long expireTime = VipManager.INSTANCE.getExpireTime();
            long currTime = VipManager.INSTANCE.getCurrTime();
            VipManager.INSTANCE.setVip(expireTime > currTime);
            vipView.refreshView(expireTime, currTime); //VIP判断、刷新时间
            if (VipManager.INSTANCE.isVipUser()) { //会员样式
                ivHead.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#FFBD8D")));
                vipViewLabel.setVisibility(View.VISIBLE);
            } else {
                vipViewLabel.setVisibility(View.INVISIBLE);
            }
        } else { //未登录
            ivHead.setStrokeColor(ColorStateList.valueOf(Color.TRANSPARENT));
            vipViewLabel.setVisibility(View.INVISIBLE);
            // (-1, -1) are the values passed for the logged-out state, in place of real times.
            vipView.refreshView(-1, -1);
            ViewExt.showViews(tvNickname);
            tvNickname.setText("登录/注册");
            ViewExt.showViews(tvBenefit);
            ivHead.setImageResource(R.drawable.img_user_head);
            // Logged-out users can tap the avatar or nickname to start login through onClick.
            tvNickname.setClickable(true);
            ivHead.setClickable(true);

            // Clearing the flag here makes sure other readers of VipManager see a non-VIP user
            // after logout.
            VipManager.INSTANCE.setVip(false); //未登录，非VIP
        }
    }

    /**
     * Fetches history from one of two endpoints depending on login state. Each success builds a
     * new horizontal RecyclerView and appends it to mrWatchlistHistory without removing earlier
     * ones, so callers that reload must clear the row first. Failures leave the row unchanged.
     */
    private void loadWatchHistory() {
        if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
            // Logged-out path: the response is a plain list, is cut to five items on the client,
            // and the item kind comes from getType().
            ApiRepository2.getInstance().getWatchHistoryList(0, true,
                    new RequestCallback<List<WatchHistory>>() {
                        @Override
                        public void onFail(int errCode, String errMsg) {
                            String msg = "errCode:" + errCode + " errMsg:" + errMsg;
                        }
                        @Override
                        public void onSuccess(List<WatchHistory> data) {
                            String msg = "data length:" + data.size();
                            // 最多显示5条
                            List<WatchHistory> histories;
                            // subList gives a view over the first five items. For example, 8
                            // returned items show indices 0 to 4.
                            if (data.size() > 5) {
                                histories = data.subList(0, 5);
                            } else {
                                histories = data;
                            }
                            // 显示观看历史列表
                            if (data.size() > 0 && isAdded()) {
                                // An empty list, or a fragment that has detached since the
                                // request, leaves the row as it was.
                                mrWatchlistHistory.setVisibility(View.VISIBLE);
                                mrWatchlistHistory.setIcon(null);
                                mrWatchlistHistory.setText(getResources().getString(R.string.watch_history_label));
                                mrWatchlistHistory.setOnClickListener(view -> {
                                    openHistory(view);
                                });
                                // A fresh RecyclerView is created for every load instead of
                                // reusing one, which is why the row must be cleared before
                                // reloading.
                                RecyclerView recyclerView = new RecyclerView(getHostActivity());
                                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                SimpleListItemSpacDecoration decoration = new SimpleListItemSpacDecoration(DisplayUtils.dp2px(10));
                                recyclerView.addItemDecoration(decoration);
                                // Padding is 16dp left and right, 12dp top and 0 bottom. Clipping
                                // is turned off below so that items can draw into the padding.
                                recyclerView.setPadding(DisplayUtils.dp2px(16), DisplayUtils.dp2px(12), DisplayUtils.dp2px(16), 0);
                                recyclerView.setClipChildren(false);
                                recyclerView.setClipToPadding(false);
                                RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> itemAdapter =
                                        AdapterUtils.createClickableAdapter(getHostActivity(), histories, R.layout.item_watch_history,
                                                new AdapterUtils.BindCallback<WatchHistory>() {
                                                    @Override
                                                    public void onBind(int position, AdapterUtils.RecyclerViewHolder viewHolder, WatchHistory data) {
                                                        ImageView img = viewHolder.findView(R.id.img);
                                                        TextView name = viewHolder.findView(R.id.name);
                                                        ProgressBar pp = viewHolder.findView(R.id.pp);
                                                        TextView num = viewHolder.findView(R.id.num);
                                                        ImageView type = viewHolder.findView(R.id.type);
                                                        if (data != null) {
                                                            // 请求图片
                                                            if (!TextUtils.isEmpty(data.getImg())) {
                                                                // Type 1 is drawn as live: a landscape 90x61dp image
                                                                // scaled FIT_XY, with the live badge. Any other type
                                                                // is drawn as a 90x129dp poster with CENTER_CROP,
                                                                // and its badge is cleared with resource 0. No image
                                                                // is requested when img is empty.
                                                                if (data.getType() == 1) {
                                                                    type.setImageResource(R.drawable.ic_history_type_zb);
                                                                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                                                                    ImageLoader.load(img, data.getImg(), DisplayUtils.dp2px(90), DisplayUtils.dp2px(61), true);
                                                                } else {
                                                                    type.setImageResource(0);
                                                                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                                    ImageLoader.load(img, data.getImg(), DisplayUtils.dp2px(90), DisplayUtils.dp2px(129), true);
                                                                }
                                                            }
                                                            name.setText(data.getName());
                                                            // The bar appears only when both values are
                                                            // positive. For example, play 300 and total 1200
                                                            // show a quarter-filled bar. Both values are cast to
                                                            // int for ProgressBar.
                                                            if (data.getPlayProgress() > 0 && data.getTotalProgress() > 0) {
                                                                pp.setVisibility(View.VISIBLE);
                                                                pp.setMax((int) data.getTotalProgress());
                                                                pp.setProgress((int) data.getPlayProgress());
                                                            } else {
                                                                pp.setVisibility(View.GONE);
                                                            }
                                                            // The episode label shows only for a positive
                                                            // episode number, for example "观看到第3集".
                                                            if (data.getNum() > 0) {
                                                                num.setVisibility(View.VISIBLE);
                                                                num.setText("观看到第" + data.getNum() + "集");
                                                            } else {
                                                                num.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }
                                                }, new AdapterUtils.ItemClickListener<WatchHistory>() {
                                                    @Override
                                                    public void onItemClick(int position, WatchHistory data) {
                                                        // The cid is cast to int for FavoriteVideoData.
                                                        // Image and name are copied only when they are
                                                        // non-empty.
                                                        FavoriteVideoData favorite = new FavoriteVideoData();
                                                        favorite.setId((int) data.getCid());
                                                        if (!TextUtils.isEmpty(data.getImg())) {
                                                            favorite.setImg(data.getImg());
                                                        }
                                                        if (!TextUtils.isEmpty(data.getName())) {
                                                            favorite.setName(data.getName());
                                                        }
                                                        favorite.setType((int) data.getType());
                                                        // If the live or VOD module is configured as hidden,
                                                        // a dialog is shown and the method returns. That
                                                        // skips the launch and both analytics events.
                                                        if (data.getType() == 1) { //直播
                                                            if (AppConfig2.getInstance().hasChannel1) {
                                                                HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel1Module, getParentFragmentManager());
                                                                return;
                                                            }
                                                            LiveNewActivity.launch(getHostActivity(), data.getCid(), favorite);
                                                            // channel_click is reported only for live items,
                                                            // with an empty group name and "历史记录" as its source.
                                                            Map<String, Object> params = new HashMap<>();
                                                            params.put("group_name", "");
                                                            params.put("channel_name", data.getName());
                                                            params.put("channelclick_source", "历史记录");
                                                            EventReporter.track("channel_click", params);
                                                        } else {
                                                            if (AppConfig2.getInstance().hasChannel2) {
                                                                HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel2Module, getParentFragmentManager());
                                                                return;
                                                            }
                                                            VodActivity.launch(getHostActivity(), data.getCid(), favorite, "历史", "");
                                                        }
                                                        // show_type is "直播" for type 1 and "点播" for any
                                                        // other type. Exceptions are swallowed so tracking
                                                        // cannot undo the navigation.
                                                        try {
                                                            Map<String, Object> params = new HashMap<>();
                                                            params.put("show_name", data.getName());
                                                            params.put("show_type", data.getType() == 1? "直播" : "点播");
                                                            //上报历史点击事件
                                                            EventReporter.track("mypage_history_click", params);
                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                });
                                recyclerView.setAdapter(itemAdapter);
                                if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                        }

                                        @Override
                                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);
                                        }
                                    });
                                }
                                // A horizontal, non-reversed layout makes the history a sideways
                                // strip.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
                                mrWatchlistHistory.addRecycleView(recyclerView);
                            }
                        }
                    });
        } else {
            // Logged-in path: the response is a paged wrapper. There is no client-side trimming
            // here, so the records are shown as returned.
            ApiRepository2.getInstance().getWatchHistoryByFilter(0, 0, 5,
                    new RequestCallback<WatchHistoryData>() {
                        @Override
                        public void onFail(int errCode, String errMsg) {
                        }

                        @Override
                        public void onSuccess(WatchHistoryData data) {
                            // The logged-in API returns a paged wrapper. A null or empty records
                            // list, or a detached fragment, returns early and leaves the row untouched.
                            List<WatchHistory> histories = data.getRecords();
                            if (histories == null || histories.size() <= 0 || !isAdded()) {
                                return;
                            }
                            // 显示观看历史列表
                            mrWatchlistHistory.setVisibility(View.VISIBLE);
                            mrWatchlistHistory.setIcon(null);
                            mrWatchlistHistory.setText(getResources().getString(R.string.watch_history_label));
                            mrWatchlistHistory.setOnClickListener(view -> {
                                openHistory(view);
                            });
                            // This branch uses SafeRecyclerView, while the logged-out branch uses
                            // a plain RecyclerView.
                            SafeRecyclerView recyclerView = new SafeRecyclerView(getHostActivity());
                            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                            recyclerView.setClipChildren(false);
                            recyclerView.setClipToPadding(false);
                            SimpleListItemSpacDecoration decoration = new SimpleListItemSpacDecoration(DisplayUtils.dp2px(10));
                            recyclerView.addItemDecoration(decoration);
                            recyclerView.setPadding(DisplayUtils.dp2px(16), DisplayUtils.dp2px(12), DisplayUtils.dp2px(16), 0);
                            RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> itemAdapter =
                                    AdapterUtils.createClickableAdapter(getHostActivity(),
                                            histories, R.layout.item_watch_history,
                                            new AdapterUtils.BindCallback<WatchHistory>() {
                                                @Override
                                                public void onBind(int position, AdapterUtils.RecyclerViewHolder viewHolder, WatchHistory data) {
                                                    ImageView img = viewHolder.findView(R.id.img);
                                                    TextView name = viewHolder.findView(R.id.name);
                                                    ProgressBar pp = viewHolder.findView(R.id.pp);
                                                    TextView num = viewHolder.findView(R.id.num);
                                                    ImageView type = viewHolder.findView(R.id.type);
                                                    if (data != null) {
                                                        // 请求图片
                                                        if (!TextUtils.isEmpty(data.getImg())) {
                                                            // In this branch the item kind comes from chName
                                                            // instead of getType(). An empty chName gets live
                                                            // styling (90x61dp, FIT_XY, badge), and a non-empty
                                                            // chName gets poster styling (90x129dp,
                                                            // CENTER_CROP).
                                                            if (TextUtils.isEmpty(data.getChName())) {
                                                                type.setImageResource(R.drawable.ic_history_type_zb);
                                                                img.setScaleType(ImageView.ScaleType.FIT_XY);
                                                                ImageLoader.load(img, data.getImg(), DisplayUtils.dp2px(90), DisplayUtils.dp2px(61), true);
                                                            } else {
                                                                type.setImageResource(0);
                                                                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                                ImageLoader.load(img, data.getImg(), DisplayUtils.dp2px(90), DisplayUtils.dp2px(129), true);
                                                            }
                                                        }
                                                        name.setText(data.getName());
                                                        if (data.getPlayProgress() > 0 && data.getTotalProgress() > 0) {
                                                            pp.setVisibility(View.VISIBLE);
                                                            pp.setMax((int) data.getTotalProgress());
                                                            pp.setProgress((int) data.getPlayProgress());
                                                        } else {
                                                            pp.setVisibility(View.GONE);
                                                        }
                                                        // Entries whose chName is "电影", or whose episode
                                                        // number is not positive, hide the episode label. A
                                                        // null chName also hides the label.
                                                        if (data.getChName() != null) {
                                                            if (data.getChName().equals("电影") || data.getNum() <= 0) {
                                                                num.setVisibility(View.GONE);
                                                            } else {
                                                                num.setVisibility(View.VISIBLE);
                                                                num.setText("观看到第" + data.getNum() + "集");
                                                            }
                                                        } else {
                                                            num.setVisibility(View.GONE);
                                                        }
                                                    }
                                                }
                                            }, new AdapterUtils.ItemClickListener<WatchHistory>() {
                                                @Override
                                                public void onItemClick(int position, WatchHistory data) {
                                                    FavoriteVideoData favorite = new FavoriteVideoData();
                                                    favorite.setId((int) data.getCid());
                                                    if (!TextUtils.isEmpty(data.getImg())) {
                                                        favorite.setImg(data.getImg());
                                                    }
                                                    if (!TextUtils.isEmpty(data.getName())) {
                                                        favorite.setName(data.getName());
                                                    }
                                                    // Same rule as the binding above: a non-empty chName
                                                    // means type 2, opened with VodActivity. A null or
                                                    // empty chName means type 1, opened with
                                                    // LiveNewActivity. For example, chName "电视剧" gives 2
                                                    // and an empty chName gives 1.
                                                    int type = (data.getChName() != null && !TextUtils.isEmpty(data.getChName())) ? 2 : 1;
                                                    favorite.setType(type);
                                                    // The hidden-module checks return early just as in
                                                    // the logged-out branch, which skips both launch and
                                                    // tracking.
                                                    if (type == 2) {
                                                        if (AppConfig2.getInstance().hasChannel2) {
                                                            HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel2Module, getParentFragmentManager());
                                                            return;
                                                        }
                                                        VodActivity.launch(getHostActivity(), data.getCid(), favorite, "历史", "");
                                                    } else {
                                                        if (AppConfig2.getInstance().hasChannel1) {
                                                            HideModuleDialogUtils.showHideModuleDialog(getHostActivity(), AppConfig2.getInstance().channel1Module, getParentFragmentManager());
                                                            return;
                                                        }
                                                        LiveNewActivity.launch(getHostActivity(), data.getCid(), favorite);
                                                        Map<String, Object> params = new HashMap<>();
                                                        params.put("group_name", "");
                                                        params.put("channel_name", data.getName());
                                                        params.put("channelclick_source", "历史记录");
                                                        EventReporter.track("channel_click", params);
                                                    }
                                                    try {
                                                        Map<String, Object> params = new HashMap<>();
                                                        params.put("show_name", data.getName());
                                                        // show_type here is computed from data.getType(),
                                                        // not from the chName-derived type above.
                                                        params.put("show_type", data.getType() == 1? "直播" : "点播");
                                                        //上报历史点击事件
                                                        EventReporter.track("mypage_history_click", params);
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            });
                            recyclerView.setAdapter(itemAdapter);
                            if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                    }

                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                    }
                                });
                            }
                            recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
                            mrWatchlistHistory.addRecycleView(recyclerView);
                        }
                    });
        }
    }

    /**
     * Opened from the history row header. Logged-out users are sent to the login flow, and
     * logged-in users open HistoryActivity.
     */
    private void openHistory(View view) {
        if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
            showLoginTip("我的页面", "我的历史");
        } else {
            ActivityNavigator.launch(getHostActivity(), HistoryActivity.class);
        }
    }

    /**
     * Logged-out users redraw from local state. Logged-in users fetch from the server when name or
     * avatar is empty, or when currTime is 0. Otherwise the cached values are drawn. fetchUserInfo
     * stores only a non-empty avatar, so an account with no avatar triggers a fetch on every call.
     */
    private void refreshLoginState() {
        if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
            updateUserView();
        } else {
            if (TextUtils.isEmpty(SettingsPrefsManager.getInstance().getName()) ||
                    TextUtils.isEmpty(SettingsPrefsManager.getInstance().getAvatar()) ||
                    VipManager.INSTANCE.getCurrTime() == 0) {//如果登录信息不存在，重新请求登录信息
                fetchUserInfo();
            } else {
                updateUserView(); //调用UI更新方法
            }
        }
    }

    /**
     * Failures and null data change nothing, and the header stays as last drawn. On success, name
     * and avatar are cached only when non-empty, while both VIP times are always overwritten.
     */
    private void fetchUserInfo() {
        ApiRepository2.getInstance().getUserInfo(new RequestCallback<UserInfo>() {
            @Override
            public void onFail(int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(UserInfo data) {
                if (data != null) {
                    if (data.getAvatar() != null && !TextUtils.isEmpty(data.getAvatar())) {
                        SettingsPrefsManager.getInstance().setAvatar(data.getAvatar());
                    }
                    if (data.getName() != null && !TextUtils.isEmpty(data.getName())) {
                        SettingsPrefsManager.getInstance().setName(data.getName());
                    }
                    // Both times are stored before updateUserView, because that method reads them
                    // to recompute the VIP flag.
                    VipManager.INSTANCE.setExpireTime(data.getExpireTime());
                    VipManager.INSTANCE.setCurrTime(data.getCurrTime());
                    updateUserView();
                }
            }
        });
    }

    /**
     * Works as a toggle. If the previous dialog is still attached it is dismissed and nothing new
     * is shown. Otherwise a new dialog is created and shown through the child fragment manager.
     */
    private void showSendVipDialog() {
        if (sendVipDialog != null && sendVipDialog.isAdded()) {
            sendVipDialog.dismiss();
            return;
        }
        sendVipDialog = new SendVipDialog();
        sendVipDialog.showSelf(getChildFragmentManager(), "SendVipDialog");
    }

    /**
     * Order matters here. The header is refreshed first. The menu adapter is built while menuItems
     * is still empty and then initMenuItems fills the list. History loading starts last.
     */
    @Override
    public void lazyLoad() {
        refreshLoginState();
        rvList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        menuAdapter = AdapterUtils.createAdapter(getHostActivity(), menuItems, R.layout.item_me_menu,
                (AdapterUtils.BindCallback<ShortcutInfo>) this::bindMenuItem);
        rvList.setAdapter(menuAdapter);
        initMenuItems();
        loadWatchHistory();
        // Builds a string from the stored token and does nothing else with it.
        String msg = "tokon:" + SettingsPrefsManager.getInstance().getToken();
    }

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_me;
    }

    /**
     * Starts the dwell timer and hides the nickname and benefit text until updateUserView decides
     * what to show.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initTimeMillis = System.currentTimeMillis();
        ViewExt.hideViews(tvBenefit);
        ViewExt.hideViews(tvNickname);
    }

    /**
     * Shows the login flow. updateUserView makes the avatar and nickname clickable only while
     * logged out.
     */
    @OnClick({R.id.iv_head, R.id.tv_nickname})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_head || id == R.id.tv_nickname) {
            showLoginTip("我的页面", "头像点击");
        }
    }

    /**
     * When the fragment is shown again, the history strip is cleared and reloaded, and login state
     * is refreshed, which may fetch user info.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String msg = "onHiddenChanged: " + hidden;
        if (!hidden) {
            if (menuItems.size() == 4) {
                menuItems.remove(0);
                menuAdapter.notifyDataSetChanged();
            }
            // 清空 "我的历史" 列表，随后重新加载
            if (mrWatchlistHistory != null) {
                if (mrWatchlistHistory.getVisibility() == View.VISIBLE) {
                    mrWatchlistHistory.removeViews();
                    mrWatchlistHistory.setVisibility(View.GONE);
                }
            }
            refreshLoginState();
            loadWatchHistory();
        }
    }

    /**
     * Sticky subscription, so a ShortcutStub already posted is delivered as soon as the fragment
     * registers in onStart. It reloads only the history strip. The header is not refreshed here.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(ShortcutStub stub){
        String msg = "onMessageEvent: " + stub;
        EventBusUtils.register(ShortcutStub.class);
        if (menuItems.size() == 4) {
            menuItems.remove(0);
            menuAdapter.notifyDataSetChanged();
        }
        // 清空 "我的历史" 列表，随后重新加载
        if (mrWatchlistHistory != null) {
            if (mrWatchlistHistory.getVisibility() == View.VISIBLE) {
                mrWatchlistHistory.removeViews();
                mrWatchlistHistory.setVisibility(View.GONE);
            }
        }
        loadWatchHistory();
    }

    /**
     * Sticky subscription. It redraws the header from cached values and then posts a ShortcutStub,
     * which this fragment also receives while registered, to reload the history. A selected state
     * also toggles the send-VIP dialog.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(SwitchState state){
        EventBusUtils.register(SwitchState.class);
        updateUserView(); //刷新用户信息
        EventBusUtils.post(new ShortcutStub());
        if (state.getSelected()) {
            showSendVipDialog();
        }
    }

    /**
     * Dwell time is rounded up to whole seconds: 1500 ms gives 2, 1000 ms gives 1, and 1 ms gives
     * 1. A zero or negative interval sends nothing. initTimeMillis is reset in initViews, onResume
     * and setUserVisibleHint(true), so each pause measures from the latest of these.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTimeMillis = System.currentTimeMillis();
        long ms = pauseTimeMillis - initTimeMillis;
        if(ms > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", "我的");
            params.put("duration", (int) (Math.ceil((float) ms / 1000)));
            //追加页面停留事件上报
            EventReporter.track("page_view", params);
        }
    }

    /**
     * Restarts the dwell timer and redraws the header from cached values. Resuming does not fetch
     * user info.
     */
    @Override
    public void onResume() {
        super.onResume();
        initTimeMillis = System.currentTimeMillis();
        updateUserView();
    }

    /**
     * Registering in onStart lets sticky events posted while the fragment was stopped arrive on
     * return. registerIfNotRegistered avoids registering twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.registerIfNotRegistered(this);
    }

    /**
     * Dismisses any send-VIP dialog and unregisters, so event handlers do not run while the
     * fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(sendVipDialog != null){
            sendVipDialog.dismiss();
        }
        EventBusUtils.unregister(this);
    }

    /**
     * Resets the dwell timer when the fragment becomes visible as a page, so the next onPause
     * measures only the time it was on screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initTimeMillis = System.currentTimeMillis();
        }
    }
}
