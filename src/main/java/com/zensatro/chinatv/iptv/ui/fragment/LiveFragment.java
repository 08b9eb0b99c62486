/*
 * Runs the live-TV tab. It loads channel groups from a cache or the server, shows them as a
 * category strip and a channel strip, and plays the chosen channel in a LivePlayController placed
 * inside flVideoContainer. Every channel choice from the strips, the favourite, recent and hot
 * lists or the channel dialog ends in playChannel, unless the VIP check stops it first.
 * playChannel finds the channel in channelGroups, fetches its stream list and passes the first URL
 * to playStream; the player callbacks then move through the other streams when one fails.
 * Time-shift channels also get a programme list, date tabs and a seek bar that switch between the
 * live stream and timeShiftUrl, tracked by isPlayingReview. Shared playback state
 * (currentChannelId, currentCard and the timing fields) feeds reportPlayStats, which saves watch
 * history and sends analytics when a channel is left, hidden or stopped.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralredor.spider.sdk.PluginResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.imagelib.ImageLoader;
import com.zensatro.chinatv.iptv.manager.ChannelListDialog;
import com.zensatro.chinatv.iptv.manager.FeedBackDialog;
import com.zensatro.chinatv.iptv.manager.ProgramListDialog;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.manager.SourceListDialog;
import com.zensatro.chinatv.iptv.manager.ViewTypeDialog;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.ChannelGroups;
import com.zensatro.chinatv.iptv.model.bean.FavoriteData;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.model.bean.NewLiveChannelData;
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.model.pagedata.DateInfo;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.model.pagedata.ProgramBean;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.event.ShortcutMarker;
import com.zensatro.chinatv.iptv.network.event.ShortcutStub;
import com.zensatro.chinatv.iptv.traffic.TrafficMonitor;
import com.zensatro.chinatv.iptv.ui.activity.CollectActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.adapter.CategoryListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ChannelListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.CommonChannelAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ProgramAdapter;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.AppConfig2;
import com.zensatro.chinatv.iptv.util.AppConfigCache;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.ColorUtils2;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.InputEmailNavigator;
import com.zensatro.chinatv.iptv.util.LiveProgramLoader;
import com.zensatro.chinatv.iptv.util.LogUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.vip.callback.BooleanCallback;
import com.zensatro.chinatv.iptv.widget.SearchInputView;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.telneria.playersdk.api.LivePlayController;
import com.telneria.playersdk.api.ViewType;
import com.telneria.playersdk.utils.MainHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BooleanCallback so VipManager can deliver VIP results to onResult while the fragment
 * is started: it is added as a listener in onStart and removed in onStop. onTouch returns false,
 * so the fragment never consumes a touch event.
 */
public class LiveFragment extends LazyFragment implements View.OnTouchListener, BooleanCallback {

    private static final String TAG = LiveFragment.class.getSimpleName();

    /**
     * 分类列表
     */
    private List<ChannelGroups> channelGroups = new ArrayList<>();
    /**
     * Separate list holding the same groups as channelGroups. toggleChannelDialog may insert a
     * '我的收藏' group at index 0 of this list only, so channelGroups keeps matching the category
     * strip positions.
     */
    private List<ChannelGroups> channelGroupsWithFavorites = new ArrayList<>();
    private CategoryListAdapter categoryAdapter;
    /**
     * 频道列表
     */
    private ChannelListAdapter channelAdapter;
    /**
     * Vertical lists under the player for favourite, recent and hot channels. Each click handler
     * reads its card by position from collectCards, recentCards or hotCards, so each of those
     * lists has to be the one last given to its adapter.
     */
    private CommonChannelAdapter collectAdapter;
    private CommonChannelAdapter recentAdapter;
    private CommonChannelAdapter hotAdapter;
    /**
     * 播放器视图
     */
    @BindView(R.id.fl_video_container)
    FrameLayout flVideoContainer;

    @BindView(R.id.fl_video_control)
    FrameLayout flVideoControl;

    /**
     * llTopBar and ivTopBg are looked up by id in initViews instead of being bound by ButterKnife.
     * llTopBar receives the status-bar padding and the theme colour.
     */
    private LinearLayout llTopBar;
    @BindView(R.id.home_header)
    LinearLayout homeHeader;

    @BindView(R.id.tv_join_group)
    TextView tvJoinGroup;

    @BindView(R.id.hide_view)
    ConstraintLayout hideView;
    @BindView(R.id.hide_img)
    ImageView hideImg;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;

    private ImageView ivTopBg;
    @BindView(R.id.search_input_view)
    SearchInputView searchInputView;
    /**
     * 分类列表
     */
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    /**
     * 频道列表
     */
    @BindView(R.id.rv_channel)
    RecyclerView rvChannel;


    @BindView(R.id.rv_collect)
    RecyclerView rvCollect;

    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.tv_collect_title)
    TextView tvCollectTitle;

    @BindView(R.id.rv_hot)
    RecyclerView rvHot;

    @BindView(R.id.ll_hot)
    LinearLayout llHot;

    @BindView(R.id.rv_recent)
    RecyclerView rvRecent;

    @BindView(R.id.ll_recent)
    LinearLayout llRecent;

    @BindView(R.id.tv_recent_title)
    TextView tvRecentTitle;

    /**
     * 竖屏操作区
     */
    @BindView(R.id.rl_operation)
    RelativeLayout rlOperation;
    @BindView(R.id.tv_program_name)
    TextView tvProgramName;
    /**
     * 全屏操作区
     */
    @BindView(R.id.rl_full_operation)
    RelativeLayout rlFullOperation;

    @BindView(R.id.ll_bottom_content)
    LinearLayout llBottomContent;
    @BindView(R.id.ll_bottom_full)
    LinearLayout llBottomFull;

    @BindView(R.id.seekbar_full)
    SeekBar seekbarFull;

    @BindView(R.id.current_text_full)
    TextView currentTextFull;

    @BindView(R.id.end_text_full)
    TextView endTextFull;

    @BindView(R.id.ll_review_view)
    RelativeLayout llReviewView;

    @BindView(R.id.ll_review)
    LinearLayout llReview;

    @BindView(R.id.ll_live)
    LinearLayout llLive;

    @BindView(R.id.ll_top_left)
    LinearLayout llTopLeft;

    @BindView(R.id.ll_top_right)
    LinearLayout llTopRight;

    @BindView(R.id.tb_layout)
    TabLayout tbLayout;

    @BindView(R.id.iv_play_or_pause)
    ImageView ivPlayOrPause;
    @BindView(R.id.iv_play_or_pause_full)
    ImageView ivPlayOrPauseFull;

    @BindView(R.id.tv_net_speed)
    TextView tvNetSpeed;

    @BindView(R.id.rv_program)
    RecyclerView rvProgram;

    @BindView(R.id.ll_back_live)
    LinearLayout llBackLive;

    @BindView(R.id.tv_back_live)
    TextView tvBackLive;

    @BindView(R.id.tv_review_tag)
    TextView tvReviewTag;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * 顶部操作区：返回、标题
     */
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_switch_screen)
    ImageView ivSwitchScreen;
    @BindView(R.id.iv_program)
    ImageView ivProgram;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_live_collect)
    ImageView ivLiveCollect;

    @BindView(R.id.tv_collect)
    TextView tvCollect;

    @BindView(R.id.ll_subtitles)
    LinearLayout llSubtitles;

    @BindView(R.id.ll_definition)
    LinearLayout llDefinition;
    @BindView(R.id.tv_definition)
    TextView tvDefinition;
    @BindView(R.id.ll_view_type)
    LinearLayout llViewType;
    @BindView(R.id.tv_view_type)
    TextView tvViewType;

    //无法播放
    @BindView(R.id.ll_change_channel)
    LinearLayout llChangeChannel;
    @BindView(R.id.tv_change_channel)
    TextView tvChangeChannel;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * 加载/错误提示
     */
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.rl_play_error)
    RelativeLayout rlPlayError;
    @BindView(R.id.iv_play_error)
    ImageView ivPlayError;
    @BindView(R.id.tv_play_error)
    TextView tvPlayError;

    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.tv_network_error)
    TextView tvNetworkError;

    /**
     * 非VIP提示
     */
    @BindView(R.id.not_vip_layout)
    LinearLayout notVipLayout;

    /**
     * URL passed to playStream before the token is appended. It is sent with the source_fail and
     * channel_frozen events.
     */
    private String currentSourceUrl;
    /**
     * 当前频道信息
     */
    private Card currentCard;
    /**
     * Rebuilt from currentCard by buildFavoriteFromCard. Its id is what the favourite status query
     * and the add and cancel requests send.
     */
    private FavoriteVideoData currentFavorite;
    /**
     * Set in initViews and again each time the fragment is shown. onPause turns the gap up to
     * pauseTime into the page_view duration.
     */
    private long visibleStartTime;
    private long pauseTime;
    private long playPosition;
    /**
     * Counts onBufferingStart calls on the current channel. It is sent as 'frozen' in channel_play
     * and reset to 0 whenever a channel switch or a hide reports stats.
     */
    private int frozenCount = 0;
    /**
     * Millisecond timestamps for analytics. loadStartTime to loadEndTime gives load_time,
     * bufferStartTime to frozenEndTime gives the length of one freeze, and playStartTime (set in
     * onPrepared) to lastPlayTime gives the watched time sent as playProgress and play_time.
     */
    private long loadStartTime;
    private long bufferStartTime;
    private long loadEndTime;
    private long frozenEndTime;
    private long playStartTime;
    private long lastPlayTime;
    /**
     * First time-shift URL from the most recent stream response. A response with no time-shift
     * list leaves the earlier value in place, and playReviewAt does nothing while this is empty.
     */
    private String timeShiftUrl = "";
    /**
     * True while a past programme plays from timeShiftUrl. playChannel clears it, onCompletion2
     * reads it to return to live, and switchToLandscape reads it to show or hide the review tag
     * and the back-to-live button.
     */
    private boolean isPlayingReview = false;
    /**
     * Each dialog is created on first use and then reused. Its toggle method dismisses it and
     * returns true when it is already added; otherwise it shows it and returns false.
     */
    private SourceListDialog sourceListDialog;
    private ChannelListDialog channelListDialog;
    private ViewTypeDialog viewTypeDialog;
    private FeedBackDialog feedBackDialog;
    /**
     * Created once in setupPlayer. stopPlayer releases it but keeps the reference, and later
     * playStream calls load new URLs through the same field.
     */
    private LivePlayController player;
    /**
     * Static, so a feedback list fetched once outlives this fragment instance. It is filled from
     * AppConfigCache when the cache has entries, otherwise from the server, and passed to the
     * feedback dialog.
     */
    private static List<FeedBackBean> feedbackList = new ArrayList<>();

    /**
     * VIP result from VipManager. Logged-in users get their favourites reloaded whatever the
     * result; the paywall overlay is cleared and channels are re-fetched from the server only when
     * success is true.
     */
    @Override
    public void onResult(boolean success) {
        if (SettingsPrefsManager.getInstance().isLoggedIn()) {
            loadFavorites();
        }
        if (!success) {
            return;
        }
        notVipLayout.setVisibility(View.GONE);
        loadChannelGroups(true);
    }

    /**
     * Called before the paywall is shown, when the fragment is hidden and in onStop. The null
     * check matters because lazyLoad's channel1 branch never calls setupPlayer.
     */
    private void stopPlayer() {
        //回收播放器
        if (null != player) {
            player.release();
        }
    }


    /**
     * Opens search first and then sends searchbox_click. The analytics call sits in its own try so
     * that a reporting failure cannot affect the navigation that has already started.
     */
    private void onSearchClick(View view) {
        ActivityNavigator.launch(getHostActivity(), SearchActivity.class);
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("search_position", "直播");
            EventReporter.track("searchbox_click", map);
        } catch (Exception e) {

        }
    }

    /**
     * First load when the tab becomes visible. If channel1 is set, the content scroll view is
     * hidden and, when the module has a mobile picture, a banner is shown instead; no player and
     * no lists are created in that case. Otherwise the lists are created before any loader runs
     * and the player is created last.
     */
    @Override
    public void lazyLoad() {

        if (AppConfig2.getInstance().hasChannel1) {

            ViewExt.hideViews(nsvContent);

            ModuleBean module = AppConfig2.getInstance().channel1Module;
            if (module != null && !TextUtils.isEmpty(module.getMobilePic()) && hideView != null) {

                ImageLoader.load(hideImg, module.getMobilePic(), true);
                hideView.setVisibility(View.VISIBLE);


                // The container and the image both handle clicks, so a tap anywhere on the banner
                // asks HomeActivity to download or launch the module's package. The instanceof
                // check skips the call when the host is a different activity.
                hideView.setOnClickListener(v -> {
                    LogUtils.logMessage("-----111");
                    if (getHostActivity() instanceof HomeActivity) {
                        ((HomeActivity) getHostActivity()).startDownload(module.getPackageName(), module.getDownloadUrl(), module.getLaunchUrl());
                    }
                });

                hideImg.setOnClickListener(v -> {
                    if (getHostActivity() instanceof HomeActivity) {
                        ((HomeActivity) getHostActivity()).startDownload(module.getPackageName(), module.getDownloadUrl(), module.getLaunchUrl());
                    }
                });

            }

        } else {
            // The adapters must exist before loadChannelGroups(false). On a cache hit that call
            // fills them synchronously, and it returns early if categoryAdapter is still null.
            setupRecyclerViews();
            loadChannelGroups(false);
            loadFavorites();
            loadRecentChannels();
            loadHotChannels();
            loadFeedbackList();
            initViewTypes();
            setupPlayer();
        }
    }


    /**
     * 加载用户收藏列表
     */
    private void loadFavorites() {

        // Fills collectCards from one of two sources: page 1 of the paged favourites API with 10
        // items for logged-in users, or getFavoriteVideos otherwise. Each entry becomes a Card
        // carrying only id, img and name. The favourites section is shown only when at least one
        // card results, and it is hidden on failure.
        if (SettingsPrefsManager.getInstance().isLoggedIn()) {
            ApiRepository2.getInstance().getFavoritePage(1, 10, new RequestCallback<FavoriteData>() {
                @Override
                public void onFail(int code, String error) {
                    ViewExt.hideViews(rlCollect, rvCollect);
                }

                @Override
                public void onSuccess(FavoriteData result) {
                    // collectCards is cleared and refilled in place, not reassigned. The
                    // favourites click handler reads this list by position, so it has to hold what
                    // setNewData last received.
                    if (collectCards.size() > 0) {
                        collectCards.clear();
                    }
                    if (result != null && result.getList() != null && result.getList().size() > 0) {
                        String s = "data length:" + result.getList().size();
                        for (FavoriteVideoData favoriteVideoData : result.getList()) {
                            Card card = new Card();
                            card.setId(favoriteVideoData.getId());
                            card.setImg(favoriteVideoData.getImg());
                            card.setName(favoriteVideoData.getName());
                            collectCards.add(card);
                        }
                        if (collectCards.size() > 0) {
                            ViewExt.showViews(rlCollect, rvCollect);
                            collectAdapter.setNewData(collectCards);
                        } else {
                            ViewExt.hideViews(rlCollect, rvCollect);
                        }
                    } else {
                        ViewExt.hideViews(rlCollect, rvCollect);
                    }
                }
            });
        } else {
            ApiRepository2.getInstance().getFavoriteVideos(1, true, new RequestCallback<List<FavoriteVideoData>>() {
                @Override
                public void onFail(int code, String error) {
                    ViewExt.hideViews(rlCollect, rvCollect);
                }

                @Override
                public void onSuccess(List<FavoriteVideoData> results) {
                    if (collectCards.size() > 0) {
                        collectCards.clear();
                    }
                    String s = "data length:" + results.size();
                    if (results.size() >= 0) {
                        for (FavoriteVideoData favoriteVideoData : results) {
                            Card card = new Card();
                            card.setId(favoriteVideoData.getId());
                            card.setImg(favoriteVideoData.getImg());
                            card.setName(favoriteVideoData.getName());
                            collectCards.add(card);
                        }
                        if (collectCards.size() > 0) {
                            ViewExt.showViews(rlCollect, rvCollect);
                            collectAdapter.setNewData(collectCards);
                        } else {
                            ViewExt.hideViews(rlCollect, rvCollect);
                        }
                    } else {
                        ViewExt.hideViews(rlCollect, rvCollect);
                    }
                }
            });
        }

    }

    /**
     * Uses AppConfigCache's feedback types when it has any; otherwise it fetches them and stores
     * the reply in the cache. If the fetch fails, feedbackList keeps its earlier value, which may
     * be empty, and the feedback dialog then opens without items.
     */
    private void loadFeedbackList() {

        if (AppConfigCache.getFeedBacks() != null && AppConfigCache.getFeedBacks().size() > 0) {

            feedbackList = AppConfigCache.getFeedBacks();
        } else {
            ApiRepository2.getInstance().getLiveErrorTypes(new RequestCallback<List<FeedBackBean>>() {
                @Override
                public void onFail(int code, String error) {
                    String errorLog = "getFeedbackList onFail, code:   " + code + ", msg:  " + error;
                }

                @Override
                public void onSuccess(List<FeedBackBean> result) {

                    AppConfigCache.setFeedBacks(result);

                    feedbackList = result;
                }
            });
        }


    }

    /**
     * Backing lists for the three vertical sections. recentCards and hotCards are replaced by each
     * successful non-empty response, while collectCards is cleared and refilled.
     */
    private List<Card> recentCards = new ArrayList<>();
    private List<Card> collectCards = new ArrayList<>();
    private List<Card> hotCards = new ArrayList<>();

    /**
     * 重新播放当前频道
     */
    private void replayCurrentChannel() {
        // A currentChannelId of 0 means no channel has been chosen yet. loadChannelGroups sets it
        // to the first channel of group 0 right before calling here, so each successful channel
        // load switches playback to that channel.
        if (currentChannelId == 0) return;
        playChannel(currentChannelId);
    }

    /**
     * 向服务器加载近期访问频道
     */
    private void loadRecentChannels() {
        // Replaces recentCards with the server's recent list; an empty list or a failure hides the
        // section. playChannel calls this one second after every switch.
        ApiRepository2.getInstance().getRecentLivePlay(new RequestCallback<List<Card>>() {
            @Override
            public void onFail(int code, String error) {
                ViewExt.hideViews(llRecent, rvRecent);
            }

            @Override
            public void onSuccess(List<Card> results) {
                if (results.size() > 0) {
                    ViewExt.showViews(llRecent, rvRecent);
                    recentCards = results;
                    recentAdapter.setNewData(recentCards);
                } else {
                    ViewExt.hideViews(llRecent, rvRecent);
                }
            }
        });
    }

    /**
     * Set by onPrepared and onPlaying and cleared by buffering, errors and strip clicks.
     * reportPlayStats reports only when it is passed true, and saveWatchHistory also requires this
     * flag.
     */
    private boolean isPlaying = false;
    /**
     * Recomputed each time the channel dialog opens. It stops a second '我的收藏' group from being
     * inserted into channelGroupsWithFavorites.
     */
    private boolean hasMyFavoriteGroup = false;

    /**
     * 向服务器加载热门频道
     */
    private void loadHotChannels() {

        // When isHidden is true, hot channels come from getLocalSource().getHotLives instead of
        // the default getHotLives. Both branches handle the reply in the same way: a non-empty
        // list replaces hotCards, and anything else hides the section.
        if (SettingsPrefsManager.getInstance().isHidden()) {
            ApiRepository2.getInstance().getLocalSource().getHotLives(new RequestCallback<List<Card>>() {
                @Override
                public void onFail(int code, String error) {
                    ViewExt.hideViews(llHot, rvHot);
                }

                @Override
                public void onSuccess(List<Card> results) {
                    if (results.size() > 0) {
                        ViewExt.showViews(llHot, rvHot);
                        hotCards = results;
                        hotAdapter.setNewData(hotCards);
                    } else {
                        ViewExt.hideViews(llHot, rvHot);
                    }
                }
            });
        } else {
            ApiRepository2.getInstance().getHotLives(new RequestCallback<List<Card>>() {
                @Override
                public void onFail(int code, String error) {
                    ViewExt.hideViews(llHot, rvHot);
                }

                @Override
                public void onSuccess(List<Card> results) {
                    if (results.size() > 0) {
                        ViewExt.showViews(llHot, rvHot);
                        hotCards = results;
                        hotAdapter.setNewData(hotCards);
                    } else {
                        ViewExt.hideViews(llHot, rvHot);
                    }
                }
            });
        }


    }

    /**
     * 收藏当前频道的收藏对象
     */
    private void buildFavoriteFromCard(Card card) {
        // Copies the id in every case, and img and name only when they are non-empty, then sets
        // type 1. The result replaces currentFavorite, which refreshFavoriteState and the collect
        // button use next.
        FavoriteVideoData favoriteVideoData = new FavoriteVideoData();
        favoriteVideoData.setId(card.getId());
        if (!TextUtils.isEmpty(card.getImg())) {
            favoriteVideoData.setImg(card.getImg());
        }
        if (!TextUtils.isEmpty(card.getName())) {
            favoriteVideoData.setName(card.getName());
        }
        favoriteVideoData.setType(1);
        currentFavorite = favoriteVideoData;
    }

    /**
     * Selection state shared by the category strip, the channel strip and the channel dialog. The
     * two indices point into channelGroups and into the chosen group's card list, and
     * currentChannels is that card list, so rvChannel clicks can be resolved by position.
     */
    private int selectedGroupIndex = 0;
    private int selectedChannelIndex = 0;
    private long currentChannelId = 0;
    private List<Card> currentChannels = new ArrayList<>();
    /**
     * Shared TrafficMonitor instance. It is started while loading or buffering and stopped once
     * the stream is prepared or has finally failed; its speed listener writes into tvNetSpeed.
     */
    private TrafficMonitor playerHelper = TrafficMonitor.getInstance();


    /**
     * Alternative streams for the current channel, as returned by getLiveStream. streamIndex moves
     * through this list when a stream fails, and the source dialog shows it.
     */
    private List<LiveStreamData.LiveStream> liveStreams = new ArrayList<>();
    /**
     * 当前播放流索引
     */
    private int streamIndex = 0;
    /**
     * 自动播放标志
     */
    private boolean autoPlayEnabled = true;

    /**
     * The rest of the fragment decides between full-screen and portrait controls by reading
     * getRequestedOrientation, not the actual display orientation, so this request is the state
     * those checks see.
     */
    private void setPortraitOrientation(Activity activity) {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setLandscapeOrientation(Activity activity) {

        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Enters full screen. The video container and the control overlay get one shared LayoutParams
     * set to MATCH_PARENT, the status bar is hidden, rlOperation is moved to the bottom and then
     * hidden, and the loading and error overlays are stretched. Back, title and more show, and the
     * portrait-only switch, programme name and programme button hide.
     */
    private void switchToLandscape(FrameLayout view) {

        setLandscapeOrientation(getHostActivity());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);

        // flVideoControl receives the same LayoutParams object as the container, so the control
        // layer gets exactly the container's full-screen size.
        flVideoControl.setLayoutParams(layoutParams);

        // viewType is applied again after the container changes size, so the current scaling mode
        // is used at the new size.
        player.setViewType(viewType);

        if (getActivity() != null) {
            StatusBarUtils.setFullScreenFlag(getActivity());
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlOperation.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        rlOperation.setLayoutParams(params);


        ivSwitchScreen.setImageResource(R.mipmap.shrink_screen);

        //加载布局
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlLoading.setLayoutParams(layoutParams1);

        //播放错误布局
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlPlayError.setLayoutParams(layoutParams2);

        //网络不可用错误布局
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) rlNetworkError.getLayoutParams();
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlNetworkError.setLayoutParams(layoutParams2);

        ViewExt.showViews(ivBack, tvName, tvReviewTag, ivMore, llBackLive);
        ViewExt.hideViews(ivSwitchScreen, tvProgramName, ivProgram);
        ViewExt.hideViews(rlOperation);

        // The seek bar, the time labels and the review entry appear only for time-shift channels.
        // The review tag and back-to-live button then follow isPlayingReview, overriding the
        // showViews call at the top of this method.
        if (currentCard.isTimeShift()) {
            ViewExt.showViews(seekbarFull, currentTextFull, endTextFull, llReview);
        } else {

            ViewExt.hideViews(seekbarFull, currentTextFull, endTextFull, llReview);
        }

        if (isPlayingReview) {
            ViewExt.showViews(tvReviewTag, llBackLive);
        } else {
            ViewExt.hideViews(tvReviewTag, llBackLive);
        }
    }


    /**
     * Reverses switchToLandscape. The container, control overlay, loading overlay and error
     * overlays return to a height of 211dp. rlOperation sits 166dp from the top, which leaves a
     * 45dp strip at the bottom of the player (211 − 166). The full-screen bottom bar is hidden,
     * and the programme button shows only for time-shift channels.
     */
    private void switchToPortrait(FrameLayout view) {
        setPortraitOrientation(getHostActivity());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DisplayUtils.dp2px(211);
        view.setLayoutParams(layoutParams);

        flVideoControl.setLayoutParams(layoutParams);

        player.setViewType(viewType);

        if (getActivity() != null) {
            StatusBarUtils.clearFullScreenFlag(getActivity());
        }


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlOperation.getLayoutParams();
        params.gravity = Gravity.NO_GRAVITY;
        params.topMargin = DisplayUtils.dp2px(166);
        rlOperation.setLayoutParams(params);

        ivSwitchScreen.setImageResource(R.mipmap.full_screen);
        //加载布局
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams1.height = DisplayUtils.dp2px(211);
        rlLoading.setLayoutParams(layoutParams1);

        //播放错误布局
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = DisplayUtils.dp2px(211);
        rlPlayError.setLayoutParams(layoutParams2);

        //网络不可用错误布局
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) rlNetworkError.getLayoutParams();
        layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = DisplayUtils.dp2px(211);
        rlNetworkError.setLayoutParams(layoutParams2);

        ViewExt.hideViews(ivBack, tvName, tvReviewTag, ivMore, llBackLive);
        ViewExt.showViews(ivSwitchScreen, tvProgramName);
        ViewExt.showViews(rlOperation);
        ViewExt.hideViews(llBottomFull);
        if (null != currentCard && currentCard.isTimeShift()) {
            ViewExt.showViews(ivProgram);
        } else {
            ViewExt.hideViews(ivProgram);
        }
    }

    /**
     * 初始化播放器控件
     */
    private void setupPlayer() {

        // Creates the only player, attaches it to flVideoContainer and installs the callback that
        // drives the overlays: loading shows until onPlaying, a failure moves to the next entry in
        // liveStreams, and the error overlay appears once the last stream has failed.
        player = new LivePlayController(getContext());
        player.attachToContainer(flVideoContainer);
        player.setViewType(viewType);

        player.setCallback(new LivePlayController.PlayCallback() {
            @Override
            public void onPluginResponse(PluginResponse response) {

            }

            @Override
            public void onPrepared(String source) {
                ViewExt.hideViews(rlPlayError);
                playerHelper.stop();
                isPlaying = true;
                if (null != ivPlayOrPause) {
                    ivPlayOrPause.setImageResource(R.drawable.ic_live_player_pause);
                }
                loadEndTime = System.currentTimeMillis();
                playStartTime = System.currentTimeMillis();
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    toggleFullControls(true);
                } else {
                    togglePortraitControls(true);
                }
            }

            @Override
            public void onPlaying() {//准备好了开始播放了
                isPlaying = true;
                ViewExt.hideViews(rlLoading);
                ViewExt.hideViews(rlNetworkError);

                autoPlayEnabled = false;
            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onSourceFailed(int index) {//当前流失败，切换下个流
                loadStartTime = System.currentTimeMillis();
                loadEndTime = System.currentTimeMillis();
                isPlaying = false;
                reportPlayStats(false);

                if (null != liveStreams && liveStreams.size() > 0) {
                    if (streamIndex < liveStreams.size() - 1) {
                        streamIndex++;
                        playStream(liveStreams.get(streamIndex).getUrl(), 0);
                    } else {
                        if (null != playerHelper) {
                            playerHelper.stop();
                        }
                        ViewExt.hideViews(rlLoading);
                        ViewExt.showViews(rlPlayError);
                        if (AppUtils.isEightPrefixedNumber(currentChannelId)) {
                            tvPlayError.setText("该自建源失效了，请换台或是继续寻找自建源");
                            ViewExt.hideViews(tvJoinGroup);
                        } else {
                            tvPlayError.setText("该频道源失效了，请换台或加入官方群反馈");
                            ViewExt.showViews(tvJoinGroup);
                        }

                    }
                } else {
                    if (null != playerHelper) {
                        playerHelper.stop();
                    }
                    ViewExt.hideViews(rlLoading);
                    ViewExt.showViews(rlPlayError);
                    if (AppUtils.isEightPrefixedNumber(currentChannelId)) {
                        tvPlayError.setText("该自建源失效了，请换台或是继续寻找自建源");
                        ViewExt.hideViews(tvJoinGroup);
                    } else {
                        tvPlayError.setText("该频道源失效了，请换台或加入官方群反馈");
                        ViewExt.showViews(tvJoinGroup);
                    }
                }
            }


            @Override
            public void onPaused() {

            }

            @Override
            public void onBufferingStart() {
                isPlaying = false;
                playerHelper.start(getContext());
                ViewExt.showViews(rlLoading);
                ViewExt.hideViews(rlNetworkError);
                frozenCount++;
                bufferStartTime = System.currentTimeMillis();
            }

            @Override
            public void onBufferingEnd() {//缓冲结束显示正常的图层
                ViewExt.hideViews(rlLoading);
                ViewExt.hideViews(rlNetworkError);
                ViewExt.hideViews(rlPlayError);
                frozenEndTime = System.currentTimeMillis();
                reportChannelFrozen();
            }

            @Override
            public void onError(int what, int extra, String orgin) {//播放器播放出错
                String s = "onError what = " + what + " extra = " + extra + " orgin = " + orgin;
                loadStartTime = System.currentTimeMillis();
                loadEndTime = System.currentTimeMillis();
                isPlaying = false;
                reportPlayStats(false);
                if (what == -20000) {
                    ViewExt.hideViews(rlLoading);
                    ViewExt.showViews(rlNetworkError);
                } else {
                    if (null != liveStreams && liveStreams.size() > 0) {
                        if (streamIndex < liveStreams.size() - 1) {
                            streamIndex++;
                            playStream(liveStreams.get(streamIndex).getUrl(), 0);
                        } else {

                            if (null != playerHelper) {
                                playerHelper.stop();
                            }
                            ViewExt.hideViews(rlLoading);
                            ViewExt.showViews(rlPlayError);
                            if (AppUtils.isEightPrefixedNumber(currentChannelId)) {
                                tvPlayError.setText("该自建源失效了，请换台或是继续寻找自建源");
                                ViewExt.hideViews(tvJoinGroup);
                            } else {
                                tvPlayError.setText("该频道源失效了，请换台或加入官方群反馈");
                                ViewExt.showViews(tvJoinGroup);
                            }
                            try {
                                Map<String, Object> map = new HashMap<>();
                                map.put("channel_name", currentCard.getName());
                                map.put("source_link", currentSourceUrl);
                                EventReporter.track("source_fail", map);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        if (null != playerHelper) {
                            playerHelper.stop();
                        }
                        ViewExt.hideViews(rlLoading);
                        ViewExt.showViews(rlNetworkError);

                    }
                }
            }

            @Override
            public void onCompletion2() {
                if (isPlayingReview) {
                    playChannel(currentChannelId);
                }

            }
        });
    }

    /**
     * Starts one URL. It does nothing while the fragment is not visible. For a non-VIP user on a
     * channel whose id fails isEightPrefixedNumber, it shows the paywall and releases the player
     * instead of playing. Other channels get the user token appended as a query parameter. The URL
     * then loads at position, and the speed monitor starts.
     */
    private void playStream(String url, long position) {

        // isVisible() is false while the fragment is hidden or detached, so a stream reply that
        // arrives after the user has left the tab does not restart playback.
        if (!isVisible()) {
            return;
        }

        currentSourceUrl = url;
        autoPlayEnabled = true;
        playPosition = position;

        boolean vipUser = VipManager.INSTANCE.isVipUser();
        // A VIP user, or a channel whose id passes isEightPrefixedNumber, gets past this check;
        // the paywall is then cleared before loading.
        if (!vipUser && !AppUtils.isEightPrefixedNumber(currentChannelId)) {
            notVipLayout.setVisibility(View.VISIBLE);
            stopPlayer();
            return;
        }

        notVipLayout.setVisibility(View.GONE);

        if (AppUtils.isEightPrefixedNumber(currentChannelId)) {
            // A self-built channel's source is on a host of the user's choosing: it gets no token.
        } else if (!url.contains("?")) {
            url += "?token=" + SettingsPrefsManager.getInstance().getToken();
        } else {
            url += "&token=" + SettingsPrefsManager.getInstance().getToken();
        }
        player.loadUrl(url, position);
        playerHelper.setSpeedListener(new TrafficMonitor.SpeedListener() {
            @Override
            public void onSpeedChanged(String speed) {
                if (null != tvNetSpeed) {
                    if (!tvNetSpeed.isShown()) {
                        ViewExt.showViews(tvNetSpeed);
                    }
                    tvNetSpeed.setText("" + speed);
                }
            }
        });
        ViewExt.showViews(rlLoading);
        playerHelper.start(getContext());
    }

    /**
     * 切换频道
     *
     * @param id 频道ID
     */
    private void playChannel(long id) {

        // An id of 0 or below means no channel has been chosen, so the method does nothing.
        if (id <= 0) {
            return;
        }
        // Stats are reported before any selection state changes, so reportPlayStats still sees the
        // outgoing currentCard. frozenCount is reset so the next channel counts its own freezes.
        if (isPlaying) {
            loadStartTime = System.currentTimeMillis();
            lastPlayTime = System.currentTimeMillis();
            if (!player.isPlaying()) {
                loadEndTime = System.currentTimeMillis();
            }
            reportPlayStats(true);
            frozenCount = 0;

        }
        // Linear search over every group and every card. The first match wins, so a channel listed
        // in several groups is selected in the earliest of them. An id that is not found leaves
        // the selection state, title and currentCard unchanged, but its streams are still
        // requested below.
        for (int i = 0; i < channelGroups.size(); i++) {
            ChannelGroups group = channelGroups.get(i);
            List<Card> cards = group.getChannels();
            if (null == cards) {
                continue;
            }
            for (int j = 0; j < cards.size(); j++) {
                Card card = cards.get(j);
                if (card.getId() == id) {
                    selectedGroupIndex = i;
                    selectedChannelIndex = j;
                    currentChannelId = id;
                    currentChannels = cards;
                    currentCard = currentChannels.get(j);
                    // Both strips scroll to the channel and highlight it, so a channel picked from
                    // the favourite, recent or hot lists or from the dialog also shows as selected
                    // in the strips.
                    rvCategory.scrollToPosition(selectedGroupIndex);
                    if (null != categoryAdapter) {
                        categoryAdapter.setSelectedPosition(selectedGroupIndex);
                    }
                    if (!TextUtils.isEmpty(currentCard.getName())) {
                        if (null != tvName) {
                            tvName.setText(currentCard.getName());
                        }
                    }
                    buildFavoriteFromCard(currentCard);
                    refreshFavoriteState();
                    if (null != channelAdapter) {
                        channelAdapter.setNewData(currentChannels);
                        rvChannel.scrollToPosition(selectedChannelIndex);
                        channelAdapter.setSelectedPosition(selectedChannelIndex);
                        channelAdapter.setSelectedId(currentChannelId);
                    }
                    break;
                }
            }
        }

        // Time-shift channels get the programme button and a seek bar that spans the current
        // programme from LiveProgramLoader. When no current programme is known, the seek bar keeps
        // its previous range.
        if (null != currentCard && currentCard.isTimeShift()) {
            ViewExt.showViews(ivProgram);
            ProgramBean currentProgram = LiveProgramLoader.getInstance().getCurrentProgram(getContext(), String.valueOf(currentCard.getId()));
            if (null != currentProgram) {
                updateTimeShiftSeekbar(currentProgram.startTime, currentProgram.endTime, System.currentTimeMillis());
            }
        } else {
            ViewExt.hideViews(ivProgram);
        }

        // Favourite buttons are hidden for channel ids that pass isEightPrefixedNumber.
        if (null != currentCard && AppUtils.isEightPrefixedNumber(currentCard.getId())) {
            ViewExt.hideViews(ivCollect, ivLiveCollect);
        } else {
            ViewExt.showViews(ivCollect, ivLiveCollect);
        }

        // Any channel switch returns to live playback, so the review tag and back-to-live button
        // are hidden and the loading overlay replaces both error overlays.
        isPlayingReview = false;

        ViewExt.hideViews(tvReviewTag, llBackLive);
        ViewExt.showViews(rlLoading);
        ViewExt.hideViews(rlPlayError);
        ViewExt.hideViews(rlNetworkError);

        // Fetches the channel's stream list. On failure the network overlay replaces the loading
        // overlay and the error is logged with its code.
        ApiRepository2.getInstance().getLiveStream(String.valueOf(id), new RequestCallback<LiveStreamData>() {
            @Override
            public void onFail(int code, String error) {
                ViewExt.hideViews(rlLoading);
                ViewExt.showViews(rlNetworkError);
                TelneRiaLogger.logError(TAG, "liveStream, errCode: " + code + ",errMsg: " + error);
            }

            @Override
            public void onSuccess(LiveStreamData data) {
                try {
                    // streamIndex restarts at 0 for the new list. liveStreams is assigned before
                    // the emptiness check, so an empty reply also leaves the failure callbacks
                    // with no next stream to try.
                    streamIndex = 0;
                    liveStreams = data.getList();
                    if (data.getList() == null || data.getList().isEmpty()) {
                        ViewExt.hideViews(rlLoading);
                        ViewExt.showViews(rlPlayError);
                        return;
                    }
                    LiveStreamData.LiveStream stream = data.getList().get(0);
                    // Only the first time-shift entry is used. Replies without one keep the
                    // timeShiftUrl that was already stored.
                    if (data.getTimeShift() != null && data.getTimeShift().size() > 0) {
                        LiveStreamData.LiveStream liveStream2 = data.getTimeShift()
                                .get(0);
                        timeShiftUrl = liveStream2.getUrl();
                    }
                    String url = stream.getUrl();
                    String s = "onSuccess: " + url;

                    LiveProgramLoader.getInstance().showProgramName(tvProgramName, String.valueOf(id), getContext());
                    // Channel ids passing isEightPrefixedNumber hide the definition row; other
                    // channels show the first stream's definition label. Playback always starts
                    // with the first stream at position 0.
                    if (AppUtils.isEightPrefixedNumber(id)) {
                        ViewExt.hideViews(llDefinition);
                    } else {
                        tvDefinition.setText(stream.getHd());
                    }
                    playerHelper.start(getContext());
                    playStream(url, 0);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    ViewExt.hideViews(rlLoading);
                    ViewExt.showViews(rlPlayError);
                }
            }
        });
        MainHandler.postDelayed(new Runnable() {//延迟1秒刷新最近观看频道
            @Override
            public void run() {
                loadRecentChannels();
            }
        }, 1000);

        //自建源频道播放上报
        if (null != currentCard && AppUtils.isEightPrefixedNumber(currentCard.getId())) {
            try {
                Map<String, Object> map = new HashMap<>();
                // channelGroups.get(selectedGroupIndex) throws when there are no groups, so the
                // try block keeps a reporting failure from interrupting the switch.
                map.put("group_name", channelGroups.get(selectedGroupIndex).getName());
                map.put("channel_name", currentCard.getName());
                EventReporter.track("selfchannel_click", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更新频道收藏状态
     */
    private void refreshFavoriteState() {

        // Runs only for logged-in users. It asks the server whether currentFavorite's id is a
        // favourite and sets the label and icon to match. The collect case in onClick later
        // compares this label text to choose between add and cancel, so the label holds the
        // favourite state. A failure or a reply that cannot be parsed leaves the previous label.
        if (SettingsPrefsManager.getInstance().isLoggedIn()) {
            ApiRepository2.getInstance().getLiveCollect(currentFavorite.getId(), new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        JSONObject jsonObject = new JSONObject(result.toString());
                        boolean isFavorite = jsonObject.optBoolean("isFavorite", false);
                        if (isFavorite) {
                            tvCollect.setText("已收藏");
                            ivCollect.setImageResource(R.drawable.collected);
                        } else {
                            tvCollect.setText("收藏频道");
                            ivCollect.setImageResource(R.drawable.collect);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(int code, String error) {
                }
            });
        }

    }

    private void setupRecyclerViews() {

        // Creates the horizontal category and channel strips and the three vertical lists, each
        // with its adapter and click handler. All five adapters exist before any loader delivers
        // data.
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        categoryAdapter = new CategoryListAdapter();
        rvCategory.setAdapter(categoryAdapter);

        rvChannel.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        channelAdapter = new ChannelListAdapter();
        rvChannel.setAdapter(channelAdapter);

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Picking a group changes only which channels the strip shows; playback goes on.
                // The scroll to 0 is posted so it runs after the adapter has taken the new list,
                // and the playing channel's index and id are applied to the new list again.
                selectedGroupIndex = position;
                categoryAdapter.setSelectedPosition(position);
                currentChannels = channelGroups.get(position).getChannels();
                channelAdapter.setNewData(currentChannels);
                rvChannel.post(() -> {
                    rvChannel.scrollToPosition(0);
                });
                // 更新频道列表选中状态
                channelAdapter.setSelectedPosition(selectedChannelIndex);
                channelAdapter.setSelectedId(currentChannelId);
            }
        });

        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes out the old channel first: lastPlayTime ends its watch time, and it is
                // reported only if isPlaying is set. isPlaying is then cleared so that playChannel
                // does not report the same channel a second time.
                lastPlayTime = System.currentTimeMillis();
                reportPlayStats(isPlaying);
                isPlaying = false;
                frozenCount = 0;

                selectedChannelIndex = position;
                channelAdapter.setSelectedPosition(position);
                currentChannelId = currentChannels.get(position).getId();
                channelAdapter.setSelectedId(currentChannelId);
                currentCard = currentChannels.get(position);
                // The VIP check runs after the new selection is stored, so a blocked channel still
                // shows as selected and its id is what reportVipEvent sends.
                boolean shouldInterrupt = checkVipRestricted();
                if (shouldInterrupt) {
                    return;
                }

                buildFavoriteFromCard(currentCard);
                refreshFavoriteState();
                // A newly picked channel starts at today's programme list with no programme
                // selected, which is the state ProgramListDialog reads next.
                setDateLabel("今天");
                setProgramIndex(-1);
                playChannel(currentChannelId);
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("group_name", channelGroups.get(selectedGroupIndex).getName());
                    map.put("channel_name", currentCard.getName());
                    map.put("channelclick_source", "直播首页");
                    EventReporter.track("channel_click", map);
                } catch (Exception e) {
                }
            }
        });

        ViewExt.hideViews(ivBack, tvName, tvReviewTag, ivMore, llBackLive);

        LinearLayoutManager collectLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvCollect.setLayoutManager(collectLinearLayoutManager);

        rvCollect.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(8)));

        rvCollect.setHasFixedSize(false);
        collectAdapter = new CommonChannelAdapter();
        rvCollect.setAdapter(collectAdapter);

        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only currentChannelId is set here. playChannel finds the card in channelGroups
                // and then updates currentCard, the title and both strips.
                currentChannelId = collectCards.get(position).getId();
                boolean shouldInterrupt = checkVipRestricted();
                if (shouldInterrupt) {
                    return;
                }
                //上报频道点击
                Map<String, Object> map = new HashMap<>();
                map.put("channel_name", collectCards.get(position).getName());
                map.put(" collect_source", "");
                EventReporter.track("homepage_click", map);

                playChannel(currentChannelId);
                // These lists sit below the player, so the outer scroll view goes back to the top
                // to bring the new channel's player into view.
                if (null != nsvContent) {
                    nsvContent.scrollTo(0, 0);
                }

            }
        });

        LinearLayoutManager recentLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvRecent.setLayoutManager(recentLinearLayoutManager);
        rvRecent.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(8)));
        rvRecent.setHasFixedSize(false);
        recentAdapter = new CommonChannelAdapter();
        rvRecent.setAdapter(recentAdapter);

        recentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same flow as the favourites list: only the id is set before the VIP check, and
                // playChannel resolves the card.
                currentChannelId = recentCards.get(position).getId();
                boolean shouldInterrupt = checkVipRestricted();
                if (shouldInterrupt) {
                    return;
                }

                //上报频道点击
                Map<String, Object> map = new HashMap<>();
                map.put("channel_name", recentCards.get(position).getName());
                EventReporter.track("homepage_click", map);
                playChannel(currentChannelId);

                //播放频道时，滚动到顶部
                if (null != nsvContent) {
                    nsvContent.scrollTo(0, 0);
                }
            }
        });

        LinearLayoutManager hotLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvHot.setLayoutManager(hotLinearLayoutManager);

        rvHot.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(8)));
        rvHot.setHasFixedSize(false);
        hotAdapter = new CommonChannelAdapter();
        rvHot.setAdapter(hotAdapter);

        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same flow as the recent list, reading the card from hotCards by position.
                currentChannelId = hotCards.get(position).getId();
                boolean shouldInterrupt = checkVipRestricted();
                if (shouldInterrupt) {
                    return;
                }
                //上报频道点击
                Map<String, Object> map = new HashMap<>();
                map.put("channel_name", hotCards.get(position).getName());
                EventReporter.track("homepage_click", map);
                playChannel(currentChannelId);
                //播放频道时，滚动到顶部
                if (null != nsvContent) {
                    nsvContent.scrollTo(0, 0);
                }
            }
        });
    }

    private void initViewTypes() {
        // The three choices for the view-type dialog are built only once; the size guard stops
        // repeated calls from adding duplicates. The first entry matches the default value of
        // viewType.
        if (viewTypes.size() > 0) return;
        viewTypes.add(new ViewTypeData(ViewType.INTELLIGENT_MATCH_PARENT, "智能全屏"));
        viewTypes.add(new ViewTypeData(ViewType.MATCH_PARENT, "全屏拉伸"));
        viewTypes.add(new ViewTypeData(ViewType.WRAP_CONTENT, "原始比例"));
    }

    /**
     * Current scaling mode. It is applied when the player is created, on each orientation switch,
     * and whenever the view-type dialog makes a choice.
     */
    private ViewType viewType = ViewType.INTELLIGENT_MATCH_PARENT;

    /**
     * Last progress the user dragged to. It is read when the thumb is released, and start +
     * seekProgress gives the target time.
     */
    private int seekProgress = 0;

    /**
     * Sets the seek bar to span one programme: max is end − start, and the labels show start and
     * end as HH:mm. Because start and end are multiplied by 1000 to format them and to compare
     * with the clock, they are in seconds. Example: a programme from 20:00 to 21:00 gives max
     * 3600, and releasing at 1800 targets 20:30.
     */
    private void updateTimeShiftSeekbar(long start, long end, long current) {

        if (null != seekbarFull) {
            seekbarFull.setMax((int) (end - start));
            seekbarFull.setProgress((int) ((current / 1000) - start));
        }

        if (null != currentTextFull) {
            currentTextFull.setText(DateUtils.formatWithPattern(start * 1000L, "HH:mm"));

        }
        if (null != endTextFull) {
            endTextFull.setText(DateUtils.formatWithPattern(end * 1000L, "HH:mm"));
        }

        seekbarFull.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    String s = "seekbarFull onProgressChanged duration = " + player.getDuration();
                    s = "seekbarFull onProgressChanged position: = " + player.getCurrentPosition();
                    s = "seekbarFull onProgressChanged i = " + i;
                    s = "seekbarFull onProgressChanged start = " + start;
                    seekProgress = i;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged. The resume at the end of the release
                // handler restarts whichever stream was picked.
                player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A target time later than the wall clock has not been broadcast yet, so the live
                // channel plays instead of the time-shift stream. Otherwise timeShiftUrl plays
                // from start + seekProgress, and the review tag and back-to-live button appear.
                if ((seekProgress + start) * 1000 > System.currentTimeMillis()) {
                    //若大于当前直播播放时间，跳转到直播当前频道
                    isPlayingReview = false;
                    CommonToast.showToast("已经在直播中");
                    playChannel(currentChannelId);
                    ViewExt.hideViews(llBackLive, tvReviewTag);
                } else {
                    isPlayingReview = true;
                    playStream(timeShiftUrl, start + seekProgress);
                    ViewExt.showViews(llBackLive, tvReviewTag);
                }


                player.resume();
            }
        });
    }

    private ProgramAdapter programAdapter;

    /**
     * Static, so the chosen programme and date outlive this fragment and are passed to
     * ProgramListDialog when it opens. Strip clicks and the back-to-live button reset them to -1
     * and '今天'.
     */
    private static int programIndex = -1;
    private static String dateLabel = "今天";

    public static String getDateLabel() {
        return dateLabel;
    }

    public static void setDateLabel(String dateLabel) {
        LiveFragment.dateLabel = dateLabel;
    }

    public static void setProgramIndex(int programIndex) {
        LiveFragment.programIndex = programIndex;
    }

    private void setupProgramList() {
        // Scrolling the programme list restarts the three-second auto-hide of the full-screen
        // controls, so they stay up while the user browses.
        rvProgram.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvProgram.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scheduleHideControls();
            }
        });
        //默认获取当前日期的节目单数据
        if (!selectedDate.equals("今天")) {
            // Converts selectedDate to the yyyyMMdd string the request needs. '今天', or a label
            // that matches no tab, falls back to today's compact date. Example: a label matching
            // the tab for two days ago yields that tab's stored date.
            int position = -1;
            for (int i = 0; i < dateList.size(); i++) {
                if (dateList.get(i).getWeek().equals(selectedDate)) {
                    position = i;
                    break;
                }
            }
            programDate = position >= 0 ? dateList.get(position).getDate() : DateUtils.getTodayCompact();
        } else {
            programDate = DateUtils.getTodayCompact();
        }
        // Every date change starts a new thread with no cancellation; a response for a date that
        // is no longer selected is dropped.
        new Thread(loadProgramRunnable).start();

    }

    private String programDate;

    private List<DateInfo> dateList = new ArrayList<>();

    private List<Program> programs = new ArrayList<>();

    /**
     * Builds the four date tabs only once. The tab listener is installed after setupProgramList,
     * so the selectTab call during the first build does not start a second fetch; setupProgramList
     * makes the one request.
     */
    private void setupDateTabs() {
        if (dateList.isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The calendar starts three days back and moves one day forward after each tab, giving
            // tabs for three days ago, two days ago, yesterday and today. Each tab stores its
            // weekday label, MM-dd and yyyyMMdd.
            calendar.add(Calendar.DATE, -3);
            //获取最近四天的日期
            for (int i = 0; i < 4; i++) {
                long itemMillionSeconds = calendar.getTimeInMillis();
                String week = DateUtils.formatRelativeWeekday(itemMillionSeconds);
                String month = DateUtils.formatWithPattern(itemMillionSeconds, "MM-dd");
                String date = DateUtils.formatWithPattern(itemMillionSeconds, "yyyyMMdd");

                dateList.add(new DateInfo(week, month, date));

                tbLayout.addTab(tbLayout.newTab().setText(week));
                calendar.add(Calendar.DATE, 1);
                if (!TextUtils.isEmpty(selectedDate))
                    if (selectedDate.equals(week)) {
                        tbLayout.selectTab(tbLayout.getTabAt(i));
                    }
            }
        }

        setupProgramList();

        tbLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                scheduleHideControls();
                // Both values are stored: selectedDate picks the tab the next time the panel is
                // built, and programDate is what the worker requests and what late replies are
                // checked against.
                selectedDate = dateList.get(tab.getPosition()).getWeek();
                programDate = dateList.get(tab.getPosition()).getDate();
                new Thread(loadProgramRunnable).start();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Date label and programme row for the in-player programme panel. The ll_review click copies
     * them from dateLabel and programIndex.
     */
    private String selectedDate = "今天";
    private int selectedProgramPos = 0;

    /**
     * This runs on a worker thread because the EPG request returns its JSON directly. The result
     * goes back to programHandler as a Bundle string under "value", with the requested date under
     * "date".
     */
    Runnable loadProgramRunnable = new Runnable() {
        @Override
        public void run() {
            //获取节目单
            String requestDate = programDate;
            String json = LiveProgramLoader.getInstance().requestEpgJson(getActivity(), String.valueOf(currentChannelId), requestDate);

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", json);
            data.putString("date", requestDate);
            msg.setData(data);
            programHandler.sendMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler programHandler = new Handler() {

        // Parses the EPG reply through data, then the current channel id, then programs. It keeps
        // programmes that have already started, rebuilds the adapter with its click handler, and
        // scrolls to the selected programme or to the one airing now.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String res = msg.getData().getString("value");
            if (!TextUtils.equals(msg.getData().getString("date"), programDate)) {
                return;
            }

            String s = "请求结果为-->" + res;

            try {
                // programs is cleared before parsing, so a malformed reply or a missing channel
                // entry leaves an empty list instead of the previous date's programmes. The
                // exception is swallowed and the empty adapter is still installed.
                if (programs.size() > 0) {
                    programs.clear();
                }

                JSONObject jsonObject = new JSONObject(res);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject channel = data.getJSONObject(String.valueOf(currentChannelId));
                JSONArray programsArray = channel.getJSONArray("programs");

                List<Program> availableProgramList = new Gson().fromJson(programsArray.toString(), new TypeToken<List<Program>>() {
                }.getType());

                long currentTimeSecond = System.currentTimeMillis() / 1000;

                // The loop stops at the first programme that has not started, so every entry after
                // it is dropped as well. Example: at 20:30, with programmes starting at 20:00,
                // 21:00 and 22:00, only the 20:00 one is kept.
                for (Program epgProgram : availableProgramList) {

                    long epgStartTime = epgProgram.getStartTime();
                    if (currentTimeSecond < epgStartTime) {//如果当前时间在节目开始时间之前，则节目未开播
                        break;
                    }
                    programs.add(epgProgram);
                }

            } catch (Exception e) {

            }
            programAdapter = new ProgramAdapter();
            rvProgram.setAdapter(programAdapter);

            programAdapter.setSelectedIndex(selectedProgramPos);
            programAdapter.setPlayingChannelId(selectedDate);
            programAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Three cases, based on the current time in seconds. A programme airing now
                    // plays the live channel. One that has not started is ignored. A finished one
                    // plays from its start through the time-shift URL, with the seek bar set to
                    // its span. Each accepted choice is also stored in the static dateLabel and
                    // programIndex for ProgramListDialog.
                    boolean shouldInterrupt = checkVipRestricted();
                    if (shouldInterrupt) {
                        return;
                    }

                    long currentTimeMillis = System.currentTimeMillis();
                    long currentTimeSecond = currentTimeMillis / 1000;
                    Program program = (Program) programs.get(position);
                    if (currentTimeSecond >= program.getStartTime() && currentTimeSecond <= program.getEndTime()) {
                        //点击直播
                        ViewExt.showViews(rlLoading);
                        isPlayingReview = false;
                        playerHelper.start(getContext());
                        playChannel(currentChannelId);

                        if (isPlayingReview) {
                            ViewExt.showViews(tvReviewTag, llBackLive);
                        } else {
                            ViewExt.hideViews(tvReviewTag, llBackLive);
                        }
                        // -1 marks that no past programme is selected, because live is playing.
                        selectedProgramPos = -1;
                        programAdapter.setSelectedIndex(-1);
                    } else if (currentTimeSecond <= program.getEndTime()) {
                        //点击未播
                        return;
                    } else {
                        //点击回拉
                        isPlayingReview = true;
                        playerHelper.start(getContext());
                        ViewExt.showViews(rlLoading);
                        playReviewAt(program.getStartTime());
                        updateTimeShiftSeekbar(program.getStartTime(), program.getEndTime(), program.getStartTime());
                        if (isPlayingReview) {
                            ViewExt.showViews(tvReviewTag, llBackLive);
                        } else {
                            ViewExt.hideViews(tvReviewTag, llBackLive);
                        }
                        selectedProgramPos = position;
                        programAdapter.setSelectedIndex(position);
                    }
                    programAdapter.setPlayingChannelId(selectedDate);
                    setDateLabel(selectedDate);
                    setProgramIndex(position);
                }
            });

            programAdapter.setNewData(programs);

            // When programIndex is above 0, the list scrolls to selectedProgramPos, so an index of
            // 0 falls into the second case. Today's list then scrolls to the programme airing now
            // (the last match wins), and any other date scrolls to the top.
            if (programs.size() > 0) {
                if (programIndex > 0) {
                    rvProgram.scrollToPosition(selectedProgramPos);
                } else {
                    //如果是今天自动滚动到当前播放节目所在位置
                    if (programDate.equals(DateUtils.getTodayCompact())) {
                        for (int i = 0; i < programs.size(); i++) {
                            Program program = (Program) programs.get(i);
                            long currentTimeMillis = System.currentTimeMillis();
                            long currentTimeSecond = currentTimeMillis / 1000;
                            if (currentTimeSecond >= program.getStartTime() && currentTimeSecond <= program.getEndTime()) {
                                rvProgram.scrollToPosition(i);
                            }
                        }
                    } else {
                        rvProgram.scrollToPosition(0);
                    }
                }

            }

        }

    };

    /**
     * Plays the channel's time-shift stream from startTime, which callers pass in seconds from the
     * programme data. It does nothing without a player or a time-shift URL.
     */
    public void playReviewAt(long startTime) {
        if (null == player || TextUtils.isEmpty(timeShiftUrl)) {
            return;
        }
        playStream(timeShiftUrl, startTime);
    }

    /**
     * Leaves full screen without checking the current orientation. It restores the top bar and the
     * bottom content, returns to the portrait layout and asks HomeActivity to show its tab bar.
     */
    public void exitToSmallScreen() {
        ViewExt.showViews(llTopBar, llBottomContent);
        switchToPortrait(flVideoContainer);

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof HomeActivity) {
            ((HomeActivity) activity).showTabBar();
        }
    }

    /**
     * Returns true when it closed an open dialog and false when it opened one. The feedback types
     * are passed 100 ms after showSelf and only when the list is non-empty; a pick goes to
     * submitFeedback.
     */
    public boolean toggleFeedbackDialog() {
        if (feedBackDialog != null && feedBackDialog.isAdded()) {
            feedBackDialog.dismissAllowingStateLoss();
            return true;
        }
        if (feedBackDialog == null) {
            feedBackDialog = FeedBackDialog.newInstance();
        }

        feedBackDialog.showSelf(getParentFragmentManager(), "SourceListDialog");
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                String s = "run: " + feedbackList.size();

                if (feedbackList.size() > 0) {
                    feedBackDialog.setFeedBackList(feedbackList);
                }

            }
        }, 100);

        feedBackDialog.setOnFeedbackClickListener(new FeedBackDialog.OnFeedbackClickListener() {
            @Override
            public void onFeedBackClick(FeedBackBean index) {
                submitFeedback(index);
            }
        });

        return false;
    }

    /**
     * Sends the chosen error type, the current streamIndex (a position in liveStreams) under
     * streamId, and the channel id as JSON. On success it shows a toast and sends
     * channel_feedback; failures are silent.
     */
    public void submitFeedback(FeedBackBean bean) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", bean.getId());
            jsonObject.put("streamId", streamIndex);
            jsonObject.put("channelId", currentChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiRepository2.getInstance().reportLiveError(body, new RequestCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                CommonToast.showToast("反馈成功");
                Map<String, Object> map = new HashMap<>();
                map.put("content_name", currentCard.getName());
                map.put("feed_error", bean.getName());
                EventReporter.track("channel_feedback", map);
            }

            @Override
            public void onFail(int code, String error) {
            }
        });

    }

    /**
     * Same open and close contract as toggleFeedbackDialog. The dialog lists liveStreams, 100 ms
     * later and only when the list is non-empty, with streamIndex selected, and a pick goes to
     * selectStream.
     */
    public boolean toggleSourceDialog() {
        if (sourceListDialog != null && sourceListDialog.isAdded()) {
            sourceListDialog.dismissAllowingStateLoss();
            return true;
        }
        if (sourceListDialog == null) {
            sourceListDialog = SourceListDialog.newInstance();
        }

        sourceListDialog.showSelf(getParentFragmentManager(), "SourceListDialog");
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveStreams.size() > 0) {
                    sourceListDialog.setSourceList(liveStreams);
                }
            }
        }, 100);
        sourceListDialog.setSelectedIndex(streamIndex);
        sourceListDialog.setOnSourceClickListener(new SourceListDialog.OnSourceClickListener() {
            @Override
            public void onSourceClick(int index) {
                selectStream(index);
            }
        });

        return false;
    }

    /**
     * Plays the picked stream from position 0 and updates the definition label. streamIndex
     * becomes the starting point for automatic failover, so if stream 1 of 3 fails after being
     * picked, playback moves on to stream 2.
     */
    public void selectStream(int index) {

        streamIndex = index;
        if (liveStreams.size() > 0) {
            tvDefinition.setText(liveStreams.get(streamIndex).getHd());
        }
        playerHelper.start(getContext());
        ViewExt.showViews(rlLoading);
        playStream(liveStreams.get(streamIndex).getUrl(), 0);
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("content_name", currentCard.getName());
            map.put("definition_type", liveStreams.get(streamIndex).getHd());
            EventReporter.track("channeldefinition_click", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pick updates viewType, its label and the player's scaling together. While player is null,
     * a pick changes nothing.
     */
    public boolean toggleViewTypeDialog() {
        if (viewTypeDialog != null && viewTypeDialog.isAdded()) {
            viewTypeDialog.dismissAllowingStateLoss();
            return true;
        }
        if (viewTypeDialog == null) {
            viewTypeDialog = ViewTypeDialog.newInstance();
        }

        viewTypeDialog.showSelf(getParentFragmentManager(), "SourceListDialog");
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewTypes.size() > 0) {
                    viewTypeDialog.setViewTypeList(viewTypes);
                }
            }
        }, 100);
        viewTypeDialog.setSelectedViewType(viewType);
        viewTypeDialog.setOnViewTypeClickListener(new ViewTypeDialog.OnViewTypeClickListener() {
            @Override
            public void onViewTypeClick(ViewTypeData index) {
                if (player != null) {
                    viewType = index.getType();
                    tvViewType.setText(index.getName());
                    player.setViewType(viewType);
                }
            }
        });

        return false;
    }

    /**
     * Opens the full channel list. If favourites exist and no '我的收藏' group is present yet, a group
     * built from collectCards goes in at the front of channelGroupsWithFavorites. The groups,
     * selectedGroupIndex and the playing id are then passed on 100 ms later, and picking a channel
     * goes straight to playChannel.
     */
    public boolean toggleChannelDialog() {
        if (channelListDialog != null && channelListDialog.isAdded()) {
            channelListDialog.dismissAllowingStateLoss();
            return true;
        }
        if (channelListDialog == null) {
            channelListDialog = ChannelListDialog.newInstance();
        }

        channelListDialog.showSelf(getParentFragmentManager(), "SourceListDialog");
        // The flag is reset and the name check runs each time the dialog opens.
        hasMyFavoriteGroup = false;
        for (ChannelGroups channelGroup : channelGroupsWithFavorites) {
            if (channelGroup.getName().equals("我的收藏")) {
                hasMyFavoriteGroup = true;
            }
        }

        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (channelGroupsWithFavorites.size() > 0) {
                    if (collectCards.size() > 0 && !hasMyFavoriteGroup) {
                        ChannelGroups channelGroups = new ChannelGroups();
                        channelGroups.setChannels(collectCards);
                        channelGroups.setName("我的收藏");
                        channelGroupsWithFavorites.add(0, channelGroups);
                    }

                    channelListDialog.setChannelGroups(channelGroupsWithFavorites, selectedGroupIndex, currentChannelId);
                }
            }
        }, 100);
        channelListDialog.setSelectedIndex(selectedChannelIndex);
        channelListDialog.setOnChannelClickListener(new ChannelListDialog.OnChannelClickListener() {
            @Override
            public void onChannelClick(long index) {
                playChannel(index);
            }
        });

        return false;

    }


    /**
     * Auto-hide task for the portrait controls, posted three seconds after they are shown.
     */
    private Runnable hidePortraitControls = new Runnable() {
        @Override
        public void run() {
            ViewExt.hideViews(rlOperation, topView);
        }
    };

    /**
     * Taps on the video call this with the opposite of rlOperation's current visibility. When
     * shown, the controls hide again after 3000 ms unless a tap hides them first, which also
     * removes the pending task.
     */
    private void togglePortraitControls(boolean show) {

        if (hidePortraitControls == null) {
            return;
        }
        if (show) {
            ViewExt.showViews(rlOperation, topView);
            MainHandler.postDelayed(hidePortraitControls, 3000);
        } else {
            MainHandler.removeAllCallbacks();
            MainHandler.removeCallback(hidePortraitControls);
            ViewExt.hideViews(rlOperation, topView);
        }
    }

    /**
     * Auto-hide task for the full-screen bars. scheduleHideControls and toggleFullControls post
     * it.
     */
    private Runnable hideFullControls = new Runnable() {
        @Override
        public void run() {
            ViewExt.hideViews(llBottomFull, topView, rlFullOperation);
        }
    };

    /**
     * Restarts the three-second auto-hide of the full-screen bars. Programme-list scrolling and
     * tab changes call it, so the bars stay visible while the user is interacting.
     */
    protected void scheduleHideControls() {
        MainHandler.removeCallback(hideFullControls);
        MainHandler.postDelayed(hideFullControls, 3000);
    }

    /**
     * Showing brings up the full-screen bars with the live panel and hides the programme panel.
     * Hiding does the reverse, so the programme panel is visible whenever the bars are not.
     */
    private void toggleFullControls(boolean show) {

        if (hideFullControls == null) {
            return;
        }
        if (show) {
            ViewExt.showViews(llBottomFull, topView, rlFullOperation);
            MainHandler.postDelayed(hideFullControls, 3000);

            ViewExt.hideViews(llReviewView);
            ViewExt.showViews(llLive);


        } else {
            MainHandler.removeAllCallbacks();
            MainHandler.removeCallback(hideFullControls);
            ViewExt.hideViews(llBottomFull, topView, rlFullOperation);

            ViewExt.showViews(llReviewView);
            ViewExt.hideViews(llLive);
        }
    }

    /**
     * Opens the VIP page with a source label, the current channel id and currentCard's name. Both
     * come from shared state, so callers set them before calling.
     */
    private void reportVipEvent(String source) {
        VipManager.INSTANCE.openVipPage(source, String.valueOf(currentChannelId), currentCard.getName());
    }

    /**
     * Returns true when playback has to stop for lack of VIP. Channel ids that pass
     * isEightPrefixedNumber are exempt and nothing is changed. For all other channels the player
     * is released in either case and the overlay follows VIP status, so even a VIP user's current
     * playback stops until playChannel starts the next stream.
     */
    private boolean checkVipRestricted() {
        if (AppUtils.isEightPrefixedNumber(currentChannelId)) {
            return false;
        }

        boolean isVipUser = VipManager.INSTANCE.isVipUser();
        stopPlayer();
        notVipLayout.setVisibility(isVipUser ? View.GONE : View.VISIBLE);
        if (!isVipUser) {
            reportVipEvent("直播&直播首页点击VIP频道");
            return true;
        }

        return false;
    }

    @OnClick
    public void onClick(View view) {
        // Dispatches the player and page buttons by view id. The orientation cases check the
        // requested orientation first, so a tap that is already in the target mode does nothing.
        switch (view.getId()) {
            case R.id.iv_back: {
                //横屏返回竖屏
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ViewExt.showViews(llTopBar, llBottomContent);
                    switchToPortrait(flVideoContainer);
                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof HomeActivity) {
                        ((HomeActivity) activity).showTabBar();
                    }
                }
                break;
            }
            // Sends channelshare_click and then opens the system share chooser with a plain-text
            // link that carries the current channel's id.
            case R.id.iv_share:
                //频道控制区：分享
                //频道信息收集埋点
                Map<String, Object> shareMap = new HashMap<>();
                shareMap.put("channel_name", currentCard.getName());
                shareMap.put("share_name", "");
                EventReporter.track("channelshare_click", shareMap);

                Intent shareIntent = new Intent();
                // 设置Intent的Action为发送操作
                shareIntent.setAction(Intent.ACTION_SEND);
                // 设置Intent的类型为文本
                shareIntent.setType("text/plain");

                // 设置要分享的文本内容
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://share.tvlive.example/share/?type=live&id=" + currentCard.getId());

                Intent chooserIntent = Intent.createChooser(shareIntent, "分享");
                startActivity(chooserIntent);
                break;
            // The label set by refreshFavoriteState decides the action: '收藏频道' means the channel
            // is not a favourite, so the tap adds it, and any other label cancels. Logged-out
            // users are sent to email entry when adding; nothing happens when they cancel.
            case R.id.iv_collect:
                //直播页面收藏按钮
                if (tvCollect.getText().equals("收藏频道")) {
                    if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", currentFavorite.getId());
                            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                            ApiRepository2.getInstance().addLiveCollect(body, new RequestCallback<Object>() {

                                @Override
                                public void onSuccess(Object result) {
                                    //频道信息收集埋点
                                    Map<String, Object> collectMap = new HashMap<>();
                                    collectMap.put("group_name", channelGroups.get(selectedGroupIndex).getName());
                                    collectMap.put("channel_name", currentCard.getName());
                                    EventReporter.track("channel_watchlist", collectMap);
                                    CommonToast.showToast("收藏成功");
                                    tvCollect.setText("已收藏");
                                    // ShortcutMarker reaches onMessageEvent in this fragment,
                                    // which reloads the favourites list so the change also shows
                                    // there.
                                    EventBusUtils.post(new ShortcutMarker());
                                    ivCollect.setImageResource(R.drawable.collected);
                                }

                                @Override
                                public void onFail(int code, String error) {
                                    CommonToast.showToast(error);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        InputEmailNavigator.INSTANCE.startInputEmail("直播", "收藏", getHostActivity());
                    }

                } else {
                    if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                        ApiRepository2.getInstance().cancelFavorite(currentFavorite.getId(), new RequestCallback<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                //频道信息收集埋点
                                Map<String, Object> collectMap = new HashMap<>();
                                collectMap.put("group_name", channelGroups.get(selectedGroupIndex).getName());
                                collectMap.put("channel_name", currentCard.getName());
                                EventReporter.track("undo_channel_watchlist", collectMap);
                                CommonToast.showToast("取消收藏");
                                tvCollect.setText("收藏频道");
                                EventBusUtils.post(new ShortcutMarker());
                                ivCollect.setImageResource(R.drawable.collect);
                            }

                            @Override
                            public void onFail(int code, String error) {
                                CommonToast.showToast(error);
                            }
                        });
                    }

                }
                break;
            case R.id.iv_switch_screen: {
                //频道控制区：切换屏，小屏=》横屏
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ViewExt.hideViews(llTopBar, topView, llBottomContent);
                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof HomeActivity) {
                        ((HomeActivity) activity).hideTabBar();
                    }

                    switchToLandscape(flVideoContainer);
                }
                break;
            }
            // Only time-shift channels open the programme dialog. Its choices either return to
            // live through playChannel, or play a past programme from its start and set the seek
            // bar to its span.
            case R.id.iv_program:

                //频道控制区：回拉/节目单
                if (currentCard != null && currentCard.isTimeShift()) {
                    Map<String, Object> epgMap = new HashMap<>();
                    epgMap.put("channel_name", currentCard.getName());
                    EventReporter.track("epg_click", epgMap);

                    // The dialog height is the screen height minus the player and header heights
                    // plus the status bar height. Example: a 2000 px screen, a 600 px player, a
                    // 150 px header and a 60 px status bar give 1310 px. The saved dateLabel and
                    // programIndex reopen the dialog at the last choice.
                    new ProgramListDialog().showProgramList(getContext(), DisplayUtils.getScreenHeight() - flVideoContainer.getHeight() - homeHeader.getHeight() + StatusBarUtils.getStatusBarHeight(getHostActivity()), currentCard.getName(), String.valueOf(currentChannelId), dateLabel, programIndex, new ProgramListDialog.OnProgramClickListener() {
                        @Override
                        public void onLiveProgramSelected() {
                            ViewExt.showViews(rlLoading);
                            isPlayingReview = false;
                            playerHelper.start(getContext());
                            playChannel(currentChannelId);
                        }

                        @Override
                        public void onPastProgramSelected(long startTime, long endTime) {

                            isPlayingReview = true;
                            playerHelper.start(getContext());
                            ViewExt.showViews(rlLoading);
                            playReviewAt(startTime);
                            updateTimeShiftSeekbar(startTime, endTime, startTime);
                        }
                    });
                } else {
                    CommonToast.showToast("暂时没有节目单");
                }


                break;
            //频道控制区：播放/暂停
            case R.id.iv_play_or_pause:
                // Returns from onClick when there is no player. The icon shows the action the next
                // tap will take: while playing, the tap pauses and shows the start icon.
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                    ivPlayOrPause.setImageResource(R.drawable.ic_live_player_start);

                } else {
                    player.resume();
                    ivPlayOrPause.setImageResource(R.drawable.ic_live_player_pause);
                }
                break;

            case R.id.iv_play_or_pause_full:
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_full_live_player_start);
                } else {
                    player.resume();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_full_live_player_pause);
                }
                break;
            // Each full-screen dialog button hides the bars first and then toggles its dialog.
            case R.id.ll_change_channel:
                //频道控制区：切换频道
                toggleFullControls(false);
                toggleChannelDialog();
                break;
            // Reloads the current channel's streams from the start; playChannel itself ignores an
            // id of 0.
            case R.id.tv_refresh:
                //频道控制区：无法播放：刷新
                playChannel(currentChannelId);
                break;
            case R.id.tv_join_group:
                AppUtils.openTelegramLink(getContext());
                break;
            case R.id.rl_collect:
                Intent intent = new Intent(getHostActivity(), CollectActivity.class);
                startActivity(intent);

                break;
            //===========全屏按钮===============
            case R.id.ll_definition:
                toggleFullControls(false);
                //全屏按钮：清晰度
                toggleSourceDialog();
                break;
            case R.id.ll_view_type:
                //全屏按钮：显示比例
                toggleFullControls(false);
                toggleViewTypeDialog();
                break;
            case R.id.iv_more:
                //反馈
                toggleFullControls(false);
                toggleFeedbackDialog();
                break;
            case R.id.tv_overlay:
                // 开通VIP
                reportVipEvent("直播&直播首页");
                break;
            // Opens the in-player programme panel at the date and programme last chosen, taken
            // from the static dateLabel and programIndex. The date tabs are built on first use and
            // the list is fetched again on each open.
            case R.id.ll_review:
                //切换到节目单tab
                selectedDate = dateLabel;
                selectedProgramPos = programIndex;
                setupDateTabs();
                ViewExt.showViews(llReviewView);
                ViewExt.hideViews(llLive);
                break;
            // Returns to live. The programme choice resets to today with none selected, and
            // playChannel clears isPlayingReview.
            case R.id.ll_back_live:
                Map<String, Object> map = new HashMap<>();
                map.put("channel_name", currentCard.getName());
                map.put("program_name", "");
                EventReporter.track("playback_click", map);

                //点击返回直播
                setDateLabel("今天");
                setProgramIndex(-1);
                playChannel(currentChannelId);
                ViewExt.hideViews(llBackLive, tvReviewTag);
                break;
            default:
                break;
        }
    }

    /**
     * Styles the top bar: color becomes its background, the live background image is set, and the
     * search field gets the primary background, the search icon, the accent colour and the night
     * text colour.
     */
    private void applyThemeColor(int color) {
        ColorUtils2.isLightColor(ColorUtils2.toHexString(color));
        int colorTextMainNight = getResources().getColor(R.color.text_main_night);
        getResources().getColor(R.color.text_main_day);
        int searchTextColor = getResources().getColor(R.color.text_accent);
        llTopBar.setBackgroundColor(color);
        ivTopBg.setImageResource(R.mipmap.bg_live_top);
        searchInputView.setBackground(R.drawable.search_bg_primary);
        searchInputView.setIcon(R.mipmap.icon_search);
        searchInputView.setTextColor(searchTextColor, colorTextMainNight);
    }

    private List<ViewTypeData> viewTypes = new ArrayList<>();

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.layout_fragment_live;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The page_view duration is measured from here until onPause.
        visibleStartTime = System.currentTimeMillis();

        ViewExt.hideViews(llBottomFull);
        ViewExt.hideViews(llSubtitles);
        ViewExt.showViews(rlOperation);

        ivTopBg = (ImageView) rootView.findViewById(R.id.iv_top_bg);
        searchInputView = (SearchInputView) rootView.findViewById(R.id.search_input_view);
        llTopBar = (LinearLayout) rootView.findViewById(R.id.ll_top_bar);
        searchInputView.setOnlyShow(true);
        searchInputView.setOnClickListener(this::onSearchClick);
        // All player controls start hidden and appear only when onPrepared or a tap shows them.
        ViewExt.hideViews(rlOperation, llBottomFull, topView);
        // Top padding equal to the status bar height keeps the bar's content below the status bar.
        llTopBar.setPadding(0, StatusBarUtils.getStatusBarHeight(getHostActivity()), 0, 0);

        // A tap on the video toggles whichever control set matches the requested orientation,
        // judging by whether the bottom bar or rlOperation is currently visible.
        flVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        toggleFullControls(false);
                    } else {
                        toggleFullControls(true);
                    }
                } else {
                    if (rlOperation.getVisibility() == View.VISIBLE) {
                        togglePortraitControls(false);
                    } else {
                        togglePortraitControls(true);
                    }
                }


            }
        });

        applyThemeColor(Color.parseColor("#141414"));

        // The error overlays cover the video, so they take over the tap-to-toggle, but only in
        // landscape, where they toggle the full-screen bars.
        rlNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        toggleFullControls(false);
                    } else {
                        toggleFullControls(true);
                    }
                }
            }
        });
        rlPlayError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        toggleFullControls(false);
                    } else {
                        toggleFullControls(true);
                    }
                }
            }
        });
    }


    /**
     * 检查fragment可见状态，如果不可见就停止播放
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String s = "onHiddenChanged: " + hidden;
        if (hidden) {
            if (null != player) {
                if (player.isPlaying()) {

                    lastPlayTime = System.currentTimeMillis();
                    if (!player.isPlaying()) {
                        loadEndTime = System.currentTimeMillis();
                    }
                    reportPlayStats(isPlaying);
                    frozenCount = 0;
                }
                stopPlayer();
            }

        } else {
            visibleStartTime = System.currentTimeMillis();
            loadChannelGroups(true);
            playChannel(currentChannelId);
        }
    }


    /**
     * 保存观看历史
     */
    private void saveWatchHistory() {
        // Runs only when a channel is known and playing. playProgress is the watched time in whole
        // seconds, rounded up: a playStartTime of 10,000 ms and a lastPlayTime of 75,400 ms give
        // ceil(65.4) = 66. playTime is the current time in seconds.
        if (null != currentCard && isPlaying) {
            WatchHistory history = new WatchHistory();
            history.setPlayTime(System.currentTimeMillis() / 1000);
            history.setType(1);
            history.setImg(currentCard.getImg());
            history.setFrom(2L);
            history.setPlayProgress((int) Math.ceil((lastPlayTime - playStartTime) / 1000f));
            history.setCid(currentCard.getId());
            history.setName(currentCard.getName());
            // Logged-out users save the whole object through isWatched, and logged-in users
            // upload only id, img, name and playProgress. Both paths post ShortcutStub on success.
            if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
                String s = "addHistory1: " + currentCard.getName();
                ApiRepository2.getInstance().isWatched(history, new RequestCallback<Boolean>() {
                    @Override
                    public void onFail(int code, String error) {
                        String s1 = "onFail: " + error + code;
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        String s1 = "onSuccess: " + result;
                        if (result) {
                            EventBusUtils.post(new ShortcutStub());
                        }
                    }
                });
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", history.getCid());
                    jsonObject.put("img", history.getImg());
                    jsonObject.put("name", history.getName());
                    jsonObject.put("playProgress", history.getPlayProgress());
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                    ApiRepository2.getInstance().addLiveRecord(body, new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            EventBusUtils.post(new ShortcutStub());
                        }

                        @Override
                        public void onFail(int code, String error) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上报播放相关数据
     *
     * @param success 是否成功
     */
    private void reportPlayStats(boolean success) {
        // Reports only when success is true and a card exists. It saves the history entry, posts
        // the channel id with playProgress, and sends channel_play with the frozen count,
        // play_time and load_time in rounded-up seconds when the player still reports playing.
        if (null != currentCard && success) {
            //自建源不收藏，不保存历史记录
            if (AppUtils.isEightPrefixedNumber(currentCard.getId())) {
                return;
            }
            saveWatchHistory();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", currentCard.getId());
                jsonObject.put("playProgress", (int) Math.ceil((lastPlayTime - playStartTime) / 1000f));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiRepository2.getInstance().addLivePlayRecord(body, new RequestCallback<Object>() {

                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFail(int code, String error) {
                }
            });

            if (player.isPlaying()) {
                Map<String, Object> map = new HashMap<>();
                map.put("channel_name", currentCard.getName());
                map.put("frozen", frozenCount);

                if (success) {
                    map.put("play_time", (int) Math.ceil((lastPlayTime - playStartTime) / 1000f));
                    map.put("load_time", (int) Math.ceil((loadEndTime - loadStartTime) / 1000f));
                } else {
                    map.put("load_time", (int) Math.ceil((loadEndTime - loadStartTime) / 1000f) + "播放失败");
                    map.put("play_time", 0);
                }
                EventReporter.track("channel_play", map);
            }
        }
    }

    /**
     * Skipped until a channel has been chosen. Otherwise it reports the channel name, the source
     * URL without its token and the freeze length from onBufferingEnd.
     */
    private void reportChannelFrozen() {
        //频道卡顿上报
        if (null == currentCard) {
            return;
        }
        Map<String, Object> map1 = new HashMap<>();
        map1.put("frozen_channel", currentCard.getName());
        map1.put("frozen_link", currentSourceUrl);
        map1.put("load_time", (int) Math.ceil((frozenEndTime - bufferStartTime) / 1000f));
        EventReporter.track("channel_frozen", map1);
    }

    /**
     * Drops touch focus, stops the speed monitor and sends page_view with the time since
     * visibleStartTime, so 61,200 ms is reported as 62 seconds. The player is not touched here;
     * onStop releases it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getView() != null) {
            getView().setFocusableInTouchMode(false);
            getView().setFocusable(false);
        }

        if (null != playerHelper) {
            playerHelper.stop();
        }
        pauseTime = System.currentTimeMillis();
        if (pauseTime - visibleStartTime > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("page_name", "直播");
            map.put("duration", (int) Math.ceil((pauseTime - visibleStartTime) / 1000f));
            EventReporter.track("page_view", map);
        }
    }

    /**
     * Restarts the chosen channel after a pause when a player exists, is not playing and a channel
     * was chosen. When channel1 is set, nothing plays.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AppConfig2.getInstance().hasChannel1) {
            return;
        }
        if (null == player || player.isPlaying())
            return;
        if (currentChannelId > 0) {
            playChannel(currentChannelId);
        }
    }

    /**
     * Undoes onStart by releasing the player and unregistering from VIP updates and EventBus. It
     * then reports the current channel with the present time as the end of its watch time.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopPlayer();
        VipManager.INSTANCE.removeListener(this);
        EventBusUtils.unregister(this);
        lastPlayTime = System.currentTimeMillis();
        reportPlayStats(isPlaying);
    }

    /**
     * isRemote always asks the server. Otherwise the cached channel data is used synchronously,
     * and the server is asked only when the cache holds no groups. Every path selects group 0 and
     * its first channel, updates the programme button and the favourite state, and then starts
     * that channel. Replies without groups and failures leave the current state as it was.
     */
    private void loadChannelGroups(boolean isRemote) {

        if (isRemote) {
            ApiRepository2.getInstance().getNewLiveChannels(new RequestCallback<NewLiveChannelData>() {

                @Override
                public void onFail(int code, String error) {
                }

                @Override
                public void onSuccess(NewLiveChannelData result) {

                    // The reply is cached so a later loadChannelGroups(false) can start from it
                    // without a request.
                    AppConfigCache.saveChannels(result);

                    if (result == null || result.getChannelGroups() == null || result.getChannelGroups().isEmpty()) {
                        return;
                    }
                    channelGroups = result.getChannelGroups();
                    // channelGroupsWithFavorites is rebuilt from the new groups, which also drops
                    // any '我的收藏' group the channel dialog had added.
                    channelGroupsWithFavorites.clear();
                    channelGroupsWithFavorites.addAll(channelGroups);
                    LogUtils.logMessage("groupsList size: " + channelGroups.size());
                    if (channelGroups == null || channelGroups.size() == 0) {
                        return;
                    }

                    selectedGroupIndex = 0;
                    // categoryAdapter is null when lazyLoad took the channel1 branch and
                    // setupRecyclerViews never ran; onResult can still call this method with
                    // isRemote true.
                    if (categoryAdapter == null) {
                        return;
                    }
                    categoryAdapter.setNewData(channelGroups);
                    categoryAdapter.setSelectedPosition(0);

                    currentChannels = channelGroups.get(0).getChannels();
                    if (currentChannels == null || currentChannels.size() == 0) {
                        return;
                    }
                    channelAdapter.setNewData(currentChannels);

                    selectedChannelIndex = 0;
                    channelAdapter.setSelectedPosition(selectedChannelIndex);

                    currentChannelId = currentChannels.get(0).getId();
                    currentCard = currentChannels.get(0);
                    if (null != currentCard && currentCard.isTimeShift()) {
                        ViewExt.showViews(ivProgram);
                        ProgramBean currentProgram = LiveProgramLoader.getInstance().getCurrentProgram(getContext(), String.valueOf(currentCard.getId()));
                        if (null != currentProgram) {
                            updateTimeShiftSeekbar(currentProgram.startTime, currentProgram.endTime, System.currentTimeMillis());
                        }
                    } else {
                        ViewExt.hideViews(ivProgram);
                    }

                    channelAdapter.setSelectedId(currentChannelId);

                    buildFavoriteFromCard(currentCard);
                    refreshFavoriteState();
                    replayCurrentChannel();
                }
            });
        } else {
            // Cache path: runs synchronously, so when lazyLoad calls it, the strips are filled and
            // playChannel is called before the first network reply arrives.
            NewLiveChannelData liveChannelData = AppConfigCache.getChannels();
            if (liveChannelData != null && liveChannelData.getChannelGroups() != null && !liveChannelData.getChannelGroups().isEmpty()) {

                channelGroups = liveChannelData.getChannelGroups();
                channelGroupsWithFavorites.clear();
                channelGroupsWithFavorites.addAll(channelGroups);

                if (channelGroups == null || channelGroups.size() == 0) {
                    return;
                }
                selectedGroupIndex = 0;
                if (categoryAdapter == null) {
                    return;
                }
                categoryAdapter.setNewData(channelGroups);
                categoryAdapter.setSelectedPosition(0);

                currentChannels = channelGroups.get(0).getChannels();
                if (currentChannels == null || currentChannels.size() == 0) {
                    return;
                }
                channelAdapter.setNewData(currentChannels);

                selectedChannelIndex = 0;
                channelAdapter.setSelectedPosition(0);

                currentChannelId = currentChannels.get(0).getId();
                currentCard = currentChannels.get(0);
                if (null != currentCard && currentCard.isTimeShift()) {
                    ViewExt.showViews(ivProgram);
                    ProgramBean currentProgram = LiveProgramLoader.getInstance().getCurrentProgram(getContext(), String.valueOf(currentCard.getId()));
                    if (null != currentProgram) {
                        updateTimeShiftSeekbar(currentProgram.startTime, currentProgram.endTime, System.currentTimeMillis());
                    }
                } else {
                    ViewExt.hideViews(ivProgram);
                }

                channelAdapter.setSelectedId(currentChannelId);

                buildFavoriteFromCard(currentCard);
                refreshFavoriteState();
                replayCurrentChannel();

            } else {
                // Network fallback when the cache is empty. It selects group 0 and its first
                // channel in the same way as the other paths.
                ApiRepository2.getInstance().getNewLiveChannels(new RequestCallback<NewLiveChannelData>() {

                    @Override
                    public void onFail(int code, String error) {
                    }

                    @Override
                    public void onSuccess(NewLiveChannelData result) {

                        AppConfigCache.saveChannels(result);

                        if (result == null || result.getChannelGroups() == null || result.getChannelGroups().isEmpty()) {
                            return;
                        }
                        channelGroups = result.getChannelGroups();
                        channelGroupsWithFavorites.clear();
                        channelGroupsWithFavorites.addAll(channelGroups);
                        LogUtils.logMessage("groupsList size: " + channelGroups.size());
                        selectedGroupIndex = 0;
                        categoryAdapter.setNewData(channelGroups);
                        categoryAdapter.setSelectedPosition(0);

                        currentChannels = channelGroups.get(0).getChannels();
                        channelAdapter.setNewData(currentChannels);

                        selectedChannelIndex = 0;
                        channelAdapter.setSelectedPosition(selectedChannelIndex);

                        currentChannelId = currentChannels.get(0).getId();
                        currentCard = currentChannels.get(0);

                        if (null != currentCard && currentCard.isTimeShift()) {
                            ViewExt.showViews(ivProgram);
                            ProgramBean currentProgram = LiveProgramLoader.getInstance().getCurrentProgram(getContext(), String.valueOf(currentCard.getId()));
                            if (null != currentProgram) {
                                updateTimeShiftSeekbar(currentProgram.startTime, currentProgram.endTime, System.currentTimeMillis());
                            }
                        } else {
                            ViewExt.hideViews(ivProgram);
                        }

                        channelAdapter.setSelectedId(currentChannelId);

                        buildFavoriteFromCard(currentCard);
                        refreshFavoriteState();
                        replayCurrentChannel();
                    }
                });
            }

        }
    }

    /**
     * Sticky subscriber for ShortcutMarker, which the collect button posts after adding or
     * cancelling a favourite. Each delivery reloads the favourites list.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(ShortcutMarker event) {
        EventBusUtils.register(ShortcutMarker.class);
        loadFavorites();

    }

    /**
     * Registers with EventBus and VipManager each time the fragment starts. onStop undoes both, so
     * events and VIP results arrive only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.registerIfNotRegistered(this);
        VipManager.INSTANCE.addListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
