/*
 * Plays a live TV channel in an embedded LivePlayController, with channel-group, favorites,
 * recent, hot and program-guide lists and a time-shift seek bar around it. handlePageParams takes
 * the starting channel id, initData builds the lists and the player, and loadChannelGroups finds
 * that channel and plays it. Each later change goes through switchChannel, which fetches the
 * channel's streams and passes the first one to playUrl; player callbacks move streamIndex to the
 * next stream when one fails. These paths share currentChannelId, currentCard, streams,
 * streamIndex, isPlaying and isReview, while the static selectedDay and programPosition outlive
 * the instance.
 */
package com.zensatro.chinatv.iptv.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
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
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.event.ShortcutMarker;
import com.zensatro.chinatv.iptv.network.event.ShortcutStub;
import com.zensatro.chinatv.iptv.traffic.TrafficMonitor;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.manager.ChannelListDialog;
import com.zensatro.chinatv.iptv.manager.FeedBackDialog;
import com.zensatro.chinatv.iptv.manager.ProgramListDialog;
import com.zensatro.chinatv.iptv.manager.SourceListDialog;
import com.zensatro.chinatv.iptv.manager.ViewTypeDialog;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.ChannelGroups;
import com.zensatro.chinatv.iptv.model.bean.FavoriteData;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.model.bean.NewLiveChannelData;
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.model.pagedata.DateInfo;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.model.pagedata.ProgramBean;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.ui.activity.CollectActivity;
import com.zensatro.chinatv.iptv.ui.adapter.CategoryListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ChannelListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.CommonChannelAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ProgramAdapter;
import com.zensatro.chinatv.iptv.util.AppConfigCache;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.LiveProgramLoader;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.InputEmailNavigator;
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

public class LiveNewActivity extends BaseNewActivity {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.backView)
    RelativeLayout backView;

    @BindView(R.id.currentTextFull)
    TextView currentTextFull;

    @BindView(R.id.endTextFull)
    TextView endTextFull;

    @BindView(R.id.flVideoContainer)
    FrameLayout flVideoContainer;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivCollect)
    ImageView ivCollect;

    @BindView(R.id.ivLiveCollect)
    ImageView ivLiveCollect;

    @BindView(R.id.ivMore)
    ImageView ivMore;

    @BindView(R.id.ivPlayError)
    ImageView ivPlayError;

    @BindView(R.id.ivPlayOrPause)
    ImageView ivPlayOrPause;

    @BindView(R.id.ivPlayOrPauseFull)
    ImageView ivPlayOrPauseFull;

    @BindView(R.id.ivProgram)
    ImageView ivProgram;

    @BindView(R.id.ivShare)
    ImageView ivShare;

    @BindView(R.id.ivSwitchScreen)
    ImageView ivSwitchScreen;

    @BindView(R.id.llBackLive)
    LinearLayout llBackLive;

    @BindView(R.id.llBottomContent)
    LinearLayout llBottomContent;

    @BindView(R.id.llBottomFull)
    LinearLayout llBottomFull;

    @BindView(R.id.llChangeChannel)
    LinearLayout llChangeChannel;

    @BindView(R.id.llContent)
    LinearLayout llContent;

    @BindView(R.id.llDefinition)
    LinearLayout llDefinition;

    @BindView(R.id.llHot)
    LinearLayout llHot;

    @BindView(R.id.llLive)
    LinearLayout llLive;

    @BindView(R.id.llRecent)
    LinearLayout llRecent;

    @BindView(R.id.llReview)
    LinearLayout llReview;

    @BindView(R.id.llReviewView)
    RelativeLayout llReviewView;

    @BindView(R.id.llSubtitles)
    LinearLayout llSubtitles;

    @BindView(R.id.llTopLeft)
    LinearLayout llTopLeft;

    @BindView(R.id.llTopRight)
    LinearLayout llTopRight;

    @BindView(R.id.llViewType)
    LinearLayout llViewType;

    @BindView(R.id.notVipLayout)
    LinearLayout notVipLayout;

    @BindView(R.id.nsvContent)
    NestedScrollView nsvContent;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.rlCollect)
    RelativeLayout rlCollect;

    @BindView(R.id.rlFullOperation)
    RelativeLayout rlFullOperation;

    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;

    @BindView(R.id.rlNetworkError)
    RelativeLayout rlNetworkError;

    @BindView(R.id.rlOperation)
    RelativeLayout rlOperation;

    @BindView(R.id.rlPlayError)
    RelativeLayout rlPlayError;

    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;

    @BindView(R.id.rvChannel)
    RecyclerView rvChannel;

    @BindView(R.id.rvCollect)
    RecyclerView rvCollect;

    @BindView(R.id.rvHot)
    RecyclerView rvHot;

    @BindView(R.id.rvProgram)
    RecyclerView rvProgram;

    @BindView(R.id.rvRecent)
    RecyclerView rvRecent;

    @BindView(R.id.seekbarFull)
    SeekBar seekbarFull;

    @BindView(R.id.tbLayout)
    TabLayout tbLayout;

    @BindView(R.id.topView)
    RelativeLayout topView;

    @BindView(R.id.tvBackLive)
    TextView tvBackLive;

    @BindView(R.id.tvChangeChannel)
    TextView tvChangeChannel;

    @BindView(R.id.tvCollect)
    TextView tvCollect;

    @BindView(R.id.tvCollectTitle)
    TextView tvCollectTitle;

    @BindView(R.id.tvDefinition)
    TextView tvDefinition;

    @BindView(R.id.tvJoinGroup)
    TextView tvJoinGroup;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvNetSpeed)
    TextView tvNetSpeed;

    @BindView(R.id.tvNetworkError)
    TextView tvNetworkError;

    @BindView(R.id.tvPlayError)
    TextView tvPlayError;

    @BindView(R.id.tvProgramName)
    TextView tvProgramName;

    @BindView(R.id.tvRecentTitle)
    TextView tvRecentTitle;

    @BindView(R.id.tvRefresh)
    TextView tvRefresh;

    @BindView(R.id.tvReviewTag)
    TextView tvReviewTag;

    @BindView(R.id.tvViewType)
    TextView tvViewType;

    /**
     * Name of the EPG day the user last played from. It is compared with DateInfo names in
     * initDateTabs and initProgramList and handed to ProgramAdapter and ProgramListDialog. Being
     * static, it carries over to the next instance. Channel clicks and the back-to-live button
     * reset it to "今天", and initProgramList maps that value straight to
     * DateUtils.getTodayCompact().
     */
    private static String selectedDay = "今天";
    /**
     * Row index of the program picked in the EPG row, or -1 for none. It is also static.
     * programHandler scrolls to it after a reply when it is above 0, and it is passed to
     * ProgramListDialog as the preselected row.
     */
    private static int programPosition = -1;

    /**
     * Channel id from the launch bundle, -1 until handlePageParams runs. loadChannelGroups looks
     * it up. When no group holds it, groupIndex and channelIndex stay 0 and the first channel of
     * the first group plays.
     */
    private long initialChannelId = -1;
    /**
     * Groups from the last getNewLiveChannels reply. switchChannel searches it to map a channel id
     * to its group and position.
     */
    private List<ChannelGroups> channelGroups = new ArrayList<>();
    /**
     * Copy of channelGroups for ChannelListDialog. toggleChannelDialog may insert a "我的收藏" group
     * built from favoriteCards at index 0, so positions in this list can be one ahead of those in
     * channelGroups.
     */
    private List<ChannelGroups> groupsWithFavorites = new ArrayList<>();
    /**
     * currentChannels is the channel list of group groupIndex, and channelIndex is the playing
     * channel's position in it. A currentChannelId of 0 means nothing has been picked yet, and
     * playCurrentChannel then does nothing.
     */
    private List<Card> currentChannels = new ArrayList<>();
    private int groupIndex = 0;
    private int channelIndex = 0;
    private long currentChannelId = 0L;

    private TrafficMonitor speedMonitor = TrafficMonitor.getInstance();
    /**
     * Streams of the current channel from its getLiveStream reply. streamIndex selects the one in
     * use: it is 0 after each reply, advanced by the error callbacks, set by switchSource, and
     * sent with feedback.
     */
    private List<LiveStreamData.LiveStream> streams = new ArrayList<>();
    private int streamIndex = 0;
    private boolean playAllowed = true;
    /**
     * URL of the first time-shift stream in a getLiveStream reply. It stays empty until a reply
     * carries one, and seekTimeShift does nothing while it is empty.
     */
    private String timeShiftUrl = "";
    /**
     * True while a past program plays through time shift. switchChannel sets it back to false. It
     * decides whether the review tag and the back-to-live button show, and onSeekStart returns to
     * live while it is set.
     */
    private boolean isReview = false;

    private List<Card> recentCards = new ArrayList<>();
    private List<Card> favoriteCards = new ArrayList<>();
    private List<Card> hotCards = new ArrayList<>();
    /**
     * True from onRenderStart or onPrepared until an error or a buffering start. saveWatchHistory
     * and reportChannelPlay return early while it is false.
     */
    private boolean isPlaying = false;
    /**
     * Set once groupsWithFavorites is found to hold a group named "我的收藏". Nothing in this class
     * resets it.
     */
    private boolean hasFavoriteGroup = false;
    private List<ViewTypeData> viewTypes = new ArrayList<>();
    /**
     * Scaling mode for the player. It starts as INTELLIGENT_MATCH_PARENT, is changed from
     * ViewTypeDialog, and is reapplied on every switch into or out of full screen.
     */
    private ViewType viewType = ViewType.INTELLIGENT_MATCH_PARENT;
    /**
     * Last progress the user dragged seekbarFull to, in seconds from the program start;
     * onStopTrackingTouch turns it into a play position. Only user drags update it, so a touch
     * without movement reuses the previous value.
     */
    private int seekProgress = 0;
    /**
     * Hides the portrait control bar. setOperationVisible(true) posts it to run 3000 ms later.
     */
    private Runnable hideTopOperation = new Runnable() {
        @Override
        public void run() {
            ViewExt.hideViews(rlOperation, topView);
        }
    };
    private ChannelListAdapter channelAdapter;
    private CategoryListAdapter categoryAdapter;
    private ChannelListDialog channelListDialog;
    private SourceListDialog sourceListDialog;
    private FeedBackDialog feedbackDialog;
    private ViewTypeDialog viewTypeDialog;
    private CommonChannelAdapter collectAdapter;
    private CommonChannelAdapter recentAdapter;
    private CommonChannelAdapter hotAdapter;
    /**
     * Count of buffering starts since the last play report. reportChannelPlay sends it as
     * "frozen", and it is reset to 0 after the reports triggered by a channel change or by
     * onPause.
     */
    private int frozenCount = 0;
    /**
     * Four DateInfo entries, from three days back through today, built once by initDateTabs. Tab
     * positions index into this list.
     */
    private List<DateInfo> dateEntries = new ArrayList<>();

    private LivePlayController player;
    /**
     * Time stamps in milliseconds from System.currentTimeMillis. createTime starts the page-view
     * span and is reset in onResume; pauseTime ends it. requestTime to readyTime is the reported
     * load time, playStartTime to playEndTime is the play time, and the buffering pair gives the
     * stall length in reportChannelFrozen.
     */
    private long createTime;
    private long pauseTime;
    private Card currentCard;
    private long requestTime;
    private long readyTime;
    private long playStartTime;
    private long playEndTime;
    private long bufferingStartTime;
    private long bufferingEndTime;
    private String currentUrl;
    /**
     * Channel used by the collect calls. It comes from the launch bundle and is replaced by
     * prepareFavoriteData whenever a channel is chosen. refreshCollectState and the collect button
     * read its id.
     */
    private FavoriteVideoData favoriteVideo;
    /**
     * EPG entries of the selected date that have already started, in reply order. The program
     * row's adapter shows this list, and click positions index into it.
     */
    private List<Program> programs = new ArrayList<>();
    /**
     * Name and yyyyMMdd key of the tab the user selected. The key goes with each EPG request and
     * filters out stale replies. The name is copied into selectedDay when a program from that day
     * is played.
     */
    private String selectedDateName = "";
    private String selectedDateKey;
    /**
     * Recreated on each EPG reply in programHandler.
     */
    private ProgramAdapter programAdapter;

    /**
     * Receives the EPG reply that programFetcher fetched on a worker thread, and rebuilds the
     * program row on the thread that created the activity. The reply arrives as the string under
     * "value". A reply for a date other than the selected one is dropped. A null or malformed
     * reply makes the JSON parsing throw; the exception is swallowed and the row is rebuilt with
     * an empty list.
     */
    @SuppressLint({"HandlerLeak"})
    Handler programHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("value");
            if (!TextUtils.equals(msg.getData().getString("date"), selectedDateKey)) {
                return;
            }
            String str = "请求结果为-->" + result;
            try {
                // Cleared before parsing, so a failed parse leaves the row empty instead of
                // showing the previous channel's or day's programs.
                if (programs.size() > 0) {
                    programs.clear();
                }
                // Expected shape: data, then an object keyed by the channel id, then a "programs"
                // array. The key is currentChannelId at handling time, so a reply that arrives
                // after a channel change is looked up under the new id.
                JSONObject jsonObject = new JSONObject(result);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject channelData = data.getJSONObject(String.valueOf(currentChannelId));
                JSONArray jsonArray = channelData.getJSONArray("programs");

                List<Program> items = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Program>>() {}.getType());

                // Copies programs until the first one that starts after now, in seconds. Example:
                // now = 1000 and starts of 900, 950, 1100, 1050 keep 900 and 950; the loop stops
                // at 1100, so 1050 is dropped as well.
                long currentTimeSec = System.currentTimeMillis() / 1000L;
                for (Program program : items){
                    if (currentTimeSec < program.getStartTime()) break;
                    programs.add(program);
                }
            } catch (Exception ignored) {
            }

            // A new adapter is made for each reply. The saved row index and selectedDay are set on
            // it before the data arrives.
            programAdapter = new ProgramAdapter();
            rvProgram.setAdapter(programAdapter);
            programAdapter.setSelectedIndex(programPosition);
            programAdapter.setPlayingChannelId(selectedDay);
            programAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Seconds, the same unit as the program's start and end times.
                    long currentTime = System.currentTimeMillis()/1000;
                    Program program = programs.get(position);
                    // A non-VIP user on a channel for which isEightPrefixedNumber is false is
                    // stopped here, before any playback change.
                    if(!checkVipAccess()){
                        return;
                    }
                    // The program is on air now: leave review mode and replay the live stream of
                    // the current channel.
                    if(currentTime >= program.getStartTime() && currentTime <= program.getEndTime()){
                        //播放直播
                        ViewExt.showViews(rlLoading);
                        isReview = false;
                        speedMonitor.start(LiveNewActivity.this);
                        switchChannel(currentChannelId);
                        // isReview was just set to false, so this branch hides the review tag and
                        // the back-to-live button.
                        if (isReview) {
                            ViewExt.showViews(tvReviewTag, llBackLive);
                        } else {
                            ViewExt.hideViews(tvReviewTag, llBackLive);
                        }
                        streamIndex = -1;
                        // The selected index is cleared so no past program is marked while live
                        // plays.
                        programAdapter.setSelectedIndex(-1);
                        selectedDay = selectedDateName;
                    }else if(currentTime <= program.getEndTime()){
                        return;
                    }else{
                        //播放回放
                        isReview = true;
                        speedMonitor.start(LiveNewActivity.this);
                        ViewExt.showViews(rlLoading);
                        seekTimeShift(program.getStartTime());
                        setupTimeShiftSeekBar(program.getStartTime(), program.getEndTime(), program.getStartTime());
                        if (isReview) {
                            ViewExt.showViews(tvReviewTag, llBackLive);
                        } else {
                            ViewExt.hideViews(tvReviewTag, llBackLive);
                        }
                        selectedDay = selectedDateName;
                        programAdapter.setSelectedIndex(position);
                    }
                    // The day and row are saved in the static fields, so ProgramListDialog and the
                    // next reply can restore the selection.
                    programAdapter.setPlayingChannelId(selectedDay);
                    setSelectedDay(selectedDay);
                    setProgramPosition(position);
                }
            });
            programAdapter.setNewData(programs);
            // A saved row above 0 wins and ends the handler. Row 0 falls through to the date logic
            // below, which scrolls to row 0 for past days anyway.
            if(programs.size()>0){
                if(programPosition>0){
                    rvProgram.scrollToPosition(programPosition);
                    return;
                }
                // For today, the row scrolls to the program airing now. The loop does not stop at
                // a match, so when times overlap the last airing entry is the one shown.
                if(selectedDateKey.equals(DateUtils.getTodayCompact())){
                    //直播的日期
                    for (int i = 0; i < programs.size(); i++) {
                        Program program = programs.get(i);
                        long currentTime = System.currentTimeMillis()/1000;
                        if(currentTime >= program.getStartTime() && currentTime <= program.getEndTime()){
                            rvProgram.scrollToPosition(i);
                        }
                    }
                }else{
                    //直播之前的日期都是滚动到第一个电视节目
                    rvProgram.scrollToPosition(0);
                }
            }
        }
    };
    /**
     * Runs on a plain Thread, started by initProgramList and by each tab selection, so the
     * blocking EPG request stays off the UI thread. The result is handed to programHandler as a
     * Message. currentChannelId and selectedDateKey are read when the thread runs, not when it is
     * started; the requested date goes with the reply under "date".
     */
    Runnable programFetcher = new Runnable() {
        public void run() {
            String requestDate = selectedDateKey;
            String response = LiveProgramLoader.getInstance().requestEpgJson(LiveNewActivity.this, String.valueOf(currentChannelId), requestDate);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", response);
            data.putString("date", requestDate);
            msg.setData(data);
            programHandler.sendMessage(msg);
        }
    };

    /**
     * Refills favoriteCards and the favorites row. Logged-in users get page 1 with 10 items from
     * getFavoritePage; guests go through getFavoriteVideos(1, true). Each entry becomes a Card
     * with only id, image and name. The row is hidden on failure or when nothing comes back. This
     * runs from initData and again on each ShortcutMarker event.
     */
    private void loadFavorites() {
        if (SettingsPrefsManager.getInstance().isLoggedIn()) {
            ApiRepository2.getInstance().getFavoritePage(1, 10, new RequestCallback<FavoriteData>() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    ViewExt.hideViews(rlCollect, rvCollect);
                }

                @Override
                public void onSuccess(FavoriteData favoriteData) {
                    // Cleared first so that repeated loads replace the list instead of appending
                    // to it.
                    if (favoriteCards.size() > 0) {
                        favoriteCards.clear();
                    }
                    if (favoriteData != null && favoriteData.getList() != null && favoriteData.getList().size() > 0) {
                        String str = "data length:" + favoriteData.getList().size();
                        for (FavoriteVideoData bean : favoriteData.getList()) {
                            Card card = new Card();
                            card.setId(bean.getId());
                            card.setImg(bean.getImg());
                            card.setName(bean.getName());
                            favoriteCards.add(card);
                        }
                        if (favoriteCards.size() > 0) {
                            ViewExt.showViews(rlCollect, rvCollect);
                            collectAdapter.setNewData(favoriteCards);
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
                public void onFail(int errCode, String errMsg) {
                    ViewExt.hideViews(rlCollect, rvCollect);
                }

                @Override
                public void onSuccess(List<FavoriteVideoData> data) {
                    if (favoriteCards.size() > 0) {
                        favoriteCards.clear();
                    }
                    String str = "data length:" + data.size();
                    if (data.size() >= 0) {
                        for (FavoriteVideoData bean : data) {
                            Card card = new Card();
                            card.setId(bean.getId());
                            card.setImg(bean.getImg());
                            card.setName(bean.getName());
                            favoriteCards.add(card);
                        }
                        if (favoriteCards.size() > 0) {
                            ViewExt.showViews(rlCollect, rvCollect);
                            collectAdapter.setNewData(favoriteCards);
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
     * Returns true for VIP users and for channels where
     * AppUtils.isEightPrefixedNumber(currentChannelId) holds. Otherwise it releases a playing
     * player, shows notVipLayout, opens the VIP page and returns false. Callers assign
     * currentChannelId first, so the check applies to the channel just chosen.
     */
    private boolean checkVipAccess() {
        boolean isVip = VipManager.INSTANCE.isVipUser();
        if (isVip) return true;
        if (AppUtils.isEightPrefixedNumber(currentChannelId)) return true;

        pausePlayerIfPlaying();
        notVipLayout.setVisibility(isVip ? View.GONE : View.VISIBLE);
        reportVipClick("直播&直播详情页切换vip频道");
        return false;
    }

    /**
     * Records the current channel as watched. Skipped unless a card is set and isPlaying is true,
     * so channels that never rendered are not recorded. Guests go through isWatched and get a
     * ShortcutStub event only when the server answers true. Logged-in users post a JSON body
     * through addLiveRecord and get the event on any success.
     */
    private void saveWatchHistory() {
        if (currentCard == null || !isPlaying) {
            return;
        }

        WatchHistory history = new WatchHistory();
        // Seconds. Type 1 and from 2 are fixed values sent as they are; the progress is the
        // player's current position.
        history.setPlayTime(System.currentTimeMillis() / 1000);
        history.setType(1);
        history.setImg(currentCard.getImg());
        history.setFrom(2L);
        history.setPlayProgress(player.getCurrentPosition());
        history.setCid(currentCard.getId());
        history.setName(currentCard.getName());

        if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
            ApiRepository2.getInstance().isWatched(history, new RequestCallback<Boolean>() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    String str = "onFail: " + errMsg + errCode;
                }

                @Override
                public void onSuccess(Boolean data) {
                    String str = "onSuccess: " + data;
                    if (data) {
                        EventBusUtils.post(new ShortcutStub());
                    }
                }
            });
        } else {
            try {
                // The JSON body carries only id, image, name and progress.
                JSONObject json = new JSONObject();
                json.put("id", history.getCid());
                json.put("img", history.getImg());
                json.put("name", history.getName());
                json.put("playProgress", history.getPlayProgress());
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
                ApiRepository2.getInstance().addLiveRecord(body, new RequestCallback<Object>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        EventBusUtils.post(new ShortcutStub());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds favoriteVideo from a card for the collect calls, with type 1. Image and name are
     * copied only when non-empty, so blank values leave the new object's defaults in place.
     */
    private void prepareFavoriteData(Card card) {
        FavoriteVideoData item = new FavoriteVideoData();
        item.setId(card.getId());
        if (!TextUtils.isEmpty(card.getImg())) {
            item.setImg(card.getImg());
        }
        if (!TextUtils.isEmpty(card.getName())) {
            item.setName(card.getName());
        }
        item.setType(1);
        favoriteVideo = item;
    }

    /**
     * Fills the hot row. When SettingsPrefsManager reports hidden mode, the list comes from
     * ApiRepository2's local source; otherwise it comes from the server. Either way, a non-empty
     * list shows the row and replaces hotCards, and a failure or an empty list hides it.
     */
    private void loadHotCards() {
        if (SettingsPrefsManager.getInstance().isHidden()) {
            ApiRepository2.getInstance().getLocalSource().getHotLives(
                    new RequestCallback<List<Card>>() {
                        @Override
                        public void onFail(int code, String message) {
                            ViewExt.hideViews(llHot, rvHot);
                        }

                        @Override
                        public void onSuccess(List<Card> cards) {
                            if (cards.size() > 0) {
                                ViewExt.showViews(llHot, rvHot);
                                hotCards = cards;
                                hotAdapter.setNewData(hotCards);
                            } else {
                                ViewExt.hideViews(llHot, rvHot);
                            }
                        }
                    });
        } else {
            ApiRepository2.getInstance().getHotLives(new RequestCallback<List<Card>>() {
                @Override
                public void onFail(int code, String message) {
                    ViewExt.hideViews(llHot, rvHot);
                }

                @Override
                public void onSuccess(List<Card> cards) {
                    if (cards.size() > 0) {
                        ViewExt.showViews(llHot, rvHot);
                        hotCards = cards;
                        hotAdapter.setNewData(hotCards);
                    } else {
                        ViewExt.hideViews(llHot, rvHot);
                    }
                }
            });
        }
    }

    /**
     * Feedback categories. The field is static, so a loaded list is shared with later instances;
     * toggleFeedbackDialog hands it to the dialog.
     */
    private static List<FeedBackBean> feedbackList = new ArrayList<>();

    /**
     * Uses the AppConfigCache copy when it holds entries. Otherwise it fetches from
     * getLiveErrorTypes and stores the reply in both places. On failure the list keeps its old
     * value, and toggleFeedbackDialog skips setFeedBackList while the list is empty.
     */
    private void loadFeedbackList() {
        if (AppConfigCache.getFeedBacks() != null && AppConfigCache.getFeedBacks().size() > 0) {
            feedbackList = AppConfigCache.getFeedBacks();
        } else {
            ApiRepository2.getInstance().getLiveErrorTypes(new RequestCallback<List<FeedBackBean>>() {
                @Override
                public void onFail(int code, String message) {
                    String str = "getFeedbackList onFail, code:   " + code + ", msg:  " + message;
                }

                @Override
                public void onSuccess(List<FeedBackBean> data) {
                    AppConfigCache.setFeedBacks(data);
                    feedbackList = data;
                }
            });
        }
    }

    private void playCurrentChannel() {
        // currentChannelId is still 0 when loadChannelGroups found no channels, and then nothing
        // plays.
        if (currentChannelId == 0) {
            return;
        }
        switchChannel(currentChannelId);
    }

    /**
     * Replaces the recent row from getRecentLivePlay and hides it on failure or an empty reply. It
     * runs in initData and 1 s after every switchChannel, so the row is refreshed after each
     * channel change.
     */
    private void loadRecentCards() {
        ApiRepository2.getInstance().getRecentLivePlay(new RequestCallback<List<Card>>() {
            @Override
            public void onFail(int code, String message) {
                ViewExt.hideViews(llRecent, rvRecent);
            }

            @Override
            public void onSuccess(List<Card> cards) {
                if (cards.size() > 0) {
                    ViewExt.showViews(llRecent, rvRecent);
                    recentCards = cards;
                    recentAdapter.setNewData(recentCards);
                } else {
                    ViewExt.hideViews(llRecent, rvRecent);
                }
            }
        });
    }

    /**
     * Sets up the two horizontal lists, groups and then the channels of one group, plus the three
     * vertical rows for favorites, recent and hot channels. Clicks in the rows all end in
     * switchChannel; a group click only changes which channels are listed.
     */
    private void initChannelLists() {
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryListAdapter();
        rvCategory.setAdapter(categoryAdapter);

        rvChannel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        channelAdapter = new ChannelListAdapter();
        rvChannel.setAdapter(channelAdapter);

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the list changes here. channelIndex and currentChannelId still describe the
                // playing channel, which may belong to another group.
                groupIndex = position;
                categoryAdapter.setSelectedPosition(position);
                currentChannels = channelGroups.get(position).getChannels();
                channelAdapter.setNewData(currentChannels);
                // Posted so the scroll runs after the current message, once the list has taken the
                // new data.
                rvChannel.post(()->scrollChannelsToStart());
                channelAdapter.setSelectedPosition(channelIndex);
                channelAdapter.setSelectedId(currentChannelId);
            }

            private void scrollChannelsToStart() {
                rvChannel.scrollToPosition(0);
            }
        });

        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes out the channel being left: playEndTime is stamped and that channel's
                // play is reported before any field changes to the new channel.
                playEndTime=System.currentTimeMillis();
                reportChannelPlay(isPlaying);
                frozenCount = 0;
                channelIndex = position;
                channelAdapter.setSelectedPosition(position);
                currentChannelId = currentChannels.get(position).getId();
                channelAdapter.setSelectedId(currentChannelId);
                currentCard = currentChannels.get(position);
                // The VIP check runs after the selection is updated, so a refused channel stays
                // selected and current.
                if (!checkVipAccess()){
                    return;
                }
                // The collect state and the EPG day are reset for the new channel before it plays.
                prepareFavoriteData(currentCard);
                refreshCollectState();
                setSelectedDay("今天");
                setProgramPosition(-1);
                switchChannel(currentChannelId);
                Map<String ,Object> sensors=new HashMap<>();
                sensors.put("group_name",channelGroups.get(groupIndex).getName());
                sensors.put("channel_name",currentCard.getName());
                sensors.put("channelclick_source","直播首页");
                EventReporter.track("channel_click",sensors);
            }
        });
        // Header views used only in full screen start hidden; enterFullscreen shows them.
        ViewExt.hideViews(ivBack, tvName, tvReviewTag, ivMore, llBackLive);

        LinearLayoutManager collectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCollect.setLayoutManager(collectLayoutManager);
        // 8 dp spacing between items, the same in all three rows.
        rvCollect.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(8.0f)));
        rvCollect.setHasFixedSize(false);
        collectAdapter = new CommonChannelAdapter();
        rvCollect.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The favorites, recent and hot clicks share one pattern: set currentChannelId,
                // check VIP access, track the click, switch the channel, then scroll the page back
                // to the top.
                currentChannelId = favoriteCards.get(position).getId();
                if (!checkVipAccess()){
                    return;
                }
                Map<String ,Object> sensors=new HashMap<>();
                sensors.put("channel_name",favoriteCards.get(position).getName());
                sensors.put(" collect_source","");
                EventReporter.track("homepage_click",sensors);
                switchChannel(currentChannelId);
                if (nsvContent != null) {
                    nsvContent.scrollTo(0, 0);
                }
            }
        });

        LinearLayoutManager recentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRecent.setLayoutManager(recentLayoutManager);
        rvRecent.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(8.0f)));
        rvRecent.setHasFixedSize(false);
        recentAdapter = new CommonChannelAdapter();
        rvRecent.setAdapter(recentAdapter);
        recentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentChannelId = recentCards.get(position).getId();
                if (!checkVipAccess()){
                    return;
                }
                Map<String ,Object> sensors=new HashMap<>();
                sensors.put("channel_name",recentCards.get(position).getName());
                EventReporter.track("homepage_click",sensors);
                switchChannel(currentChannelId);
                if (nsvContent != null) {
                    nsvContent.scrollTo(0, 0);
                }
            }
        });

        LinearLayoutManager hotLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvHot.setLayoutManager(hotLayoutManager);
        rvHot.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtils.dp2px(8.0f)));
        rvHot.setHasFixedSize(false);
        hotAdapter = new CommonChannelAdapter();
        rvHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentChannelId = hotCards.get(position).getId();
                if (!checkVipAccess()){
                    return;
                }
                Map<String ,Object> sensors=new HashMap<>();
                sensors.put("channel_name",hotCards.get(position).getName());
                EventReporter.track("homepage_click",sensors);
                switchChannel(currentChannelId);
                if (nsvContent != null) {
                    nsvContent.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Opens the VIP page through VipManager with a label for where it was triggered, the current
     * channel id and currentCard's name. currentCard must not be null here.
     */
    private void reportVipClick(String trigger) {
        VipManager.INSTANCE.openVipPage(trigger, String.valueOf(currentChannelId), currentCard.getName());
    }

    /**
     * Builds the four date tabs on first use, selects the tab whose name equals selectedDay,
     * starts an EPG fetch through initProgramList, and installs the tab listener. Later calls skip
     * the building and reuse dateEntries.
     */
    private void initDateTabs() {
        if (dateEntries.isEmpty()) {
            long timeStamp = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp);
            // Start 3 days back. The loop adds one day per tab, giving offsets of -3, -2, -1 and
            // 0, so the last tab is today. Each entry keeps the name from DateUtils.formatRelativeWeekday, an
            // MM-dd label and a yyyyMMdd key used for the EPG request.
            cal.add(Calendar.DATE, -3);
            for (int i = 0; i < 4; i++) {
                long ts = cal.getTimeInMillis();
                String name = DateUtils.formatRelativeWeekday(ts);
                String dateStr = DateUtils.formatWithPattern(ts, "MM-dd");
                String id = DateUtils.formatWithPattern(ts, "yyyyMMdd");
                dateEntries.add(new DateInfo(name, dateStr, id));
                tbLayout.addTab(tbLayout.newTab().setText(name));
                cal.add(Calendar.DATE, 1);
            }
        }

        // When no name matches, nothing is selected here. This selection happens before the
        // listener below is installed, so it starts no fetch of its own.
        for (int i = 0; i < dateEntries.size(); i++) {
            if (!TextUtils.isEmpty(selectedDay) && selectedDay.equals(dateEntries.get(i).getName())) {
                tbLayout.selectTab(tbLayout.getTabAt(i));
            }
        }

        initProgramList();

        // setOnTabSelectedListener replaces any listener set earlier through it, so repeated calls
        // do not stack tab listeners.
        tbLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                resetFullControlsTimer();
                // The tab's name and key are stored before the thread starts, because
                // programFetcher reads selectedDateKey when it runs and programHandler drops
                // replies for any other key.
                selectedDateName = dateEntries.get(tab.getPosition()).getName();
                selectedDateKey = dateEntries.get(tab.getPosition()).getDateKey();

                new Thread(programFetcher).start();
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initData() {
        // initChannelLists runs first so that the adapters exist before the load callbacks fill
        // them.
        initChannelLists();
        loadChannelGroups();
        loadFavorites();
        loadRecentCards();
        loadHotCards();
        loadFeedbackList();
        initViewTypes();
        initPlayer();
    }

    /**
     * A tap on the VIP overlay toggles the controls the same way a tap on the video does.
     */
    private void onNotVipClick(View v) {
        onPlayerTap();
    }

    /**
     * Creates the player inside flVideoContainer with the current view type and routes its
     * callbacks to the overlays: loading while buffering or parsing, error views on failure, and
     * the control bar once prepared.
     */
    private void initPlayer() {
        player = new LivePlayController(this);
        player.attachToContainer(flVideoContainer);
        player.setViewType(viewType);
        player.setCallback(new LivePlayController.PlayCallback() {
            @Override
            public void onSeekComplete() {
            }

            @Override
            public void onParsed(PluginResponse r) {
            }

            @Override
            public void onRenderStart() {
                // The first frame is drawn: playback counts as running and the overlays are
                // cleared.
                isPlaying = true;
                ViewExt.hideViews(rlLoading, rlNetworkError);
                playAllowed = false;
            }

            @Override
            public void onError2(int what, int extra, String originPageURL) {
                String msg = "onError what = " + what + " extra = " + extra + " orgin = " + originPageURL;
                // Both stamps take the same moment, so a load time computed from this pair is 0.
                requestTime = System.currentTimeMillis();
                readyTime = System.currentTimeMillis();
                isPlaying = false;
                reportChannelPlay(false);
                // A what value of -20000 shows the network error view at once and skips the stream
                // fallback.
                if (what == -20000) {
                    ViewExt.hideViews(rlLoading);
                    ViewExt.showViews(rlNetworkError);
                    return;
                }
                // Tries the next stream. Example: with three streams, failures at index 0 and 1
                // play index 1 and then 2; a failure at index 2 stops the speed monitor and shows
                // the play error.
                if (streams != null && streams.size() > 0) {
                    if (streamIndex < streams.size() - 1) {
                        streamIndex++;
                        playUrl(streams.get(streamIndex).getUrl(), 0);
                    } else {
                        if (speedMonitor != null) {
                            speedMonitor.stop();
                        }
                        ViewExt.hideViews(rlLoading);
                        ViewExt.showViews(rlPlayError);
                        // The message and the join-group button depend on
                        // isEightPrefixedNumber(currentChannelId): those channels get a text
                        // without the button.
                        if (AppUtils.isEightPrefixedNumber(currentChannelId)) {
                            tvPlayError.setText("该自建源失效了，请换台或是继续寻找自建源");
                            ViewExt.hideViews(tvJoinGroup);
                        } else {
                            tvPlayError.setText("该频道源失效了，请换台或加入官方群反馈");
                            ViewExt.showViews(tvJoinGroup);
                        }
                        // Analytics for the failed channel and URL. An exception here, such as one
                        // from a null currentCard, is printed and ignored.
                        try {
                            Map<String, Object> sensorsMap = new HashMap<>();
                            sensorsMap.put("channel_name", currentCard.getName());
                            sensorsMap.put("source_link", currentUrl);
                            EventReporter.track("source_fail", sensorsMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (speedMonitor != null) {
                        speedMonitor.stop();
                    }
                    // With no stream list at all, the failure shows as a network error.
                    ViewExt.hideViews(rlLoading);
                    ViewExt.showViews(rlNetworkError);
                }
            }

            @Override
            public void onParseStart() {
            }

            @Override
            public void onParseError(int renderRetry) {
                // Same fallback as onError2, except that an empty stream list shows the play error
                // instead of the network error, and no source_fail event is sent.
                requestTime = System.currentTimeMillis();
                readyTime = System.currentTimeMillis();
                isPlaying = false;
                reportChannelPlay(false);
                if (streams != null && streams.size() > 0) {
                    if (streamIndex < streams.size() - 1) {
                        streamIndex++;
                        playUrl(streams.get(streamIndex).getUrl(), 0);
                    } else {
                        if (speedMonitor != null) {
                            speedMonitor.stop();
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
                    if (speedMonitor != null) {
                        speedMonitor.stop();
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
            public void onBufferingStart() {
                // Each stall counts toward frozenCount and restarts the speed display under the
                // loading view.
                isPlaying = false;
                speedMonitor.start(LiveNewActivity.this);
                ViewExt.showViews(rlLoading);
                ViewExt.hideViews(rlNetworkError);
                frozenCount++;
                bufferingStartTime = System.currentTimeMillis();
            }

            @Override
            public void onBufferingEnd() {
                ViewExt.hideViews(rlLoading, rlNetworkError, rlPlayError);
                // The stall length is the gap since the latest onBufferingStart.
                bufferingEndTime = System.currentTimeMillis();
                reportChannelFrozen();
            }

            @Override
            public void onSeekStart() {
                // a time-shift playback goes back to the live stream
                if (isReview) {
                    switchChannel(currentChannelId);
                }
            }

            @Override
            public void onPrepared(String playerName) {
                // Prepared: the speed display stops, the pause icon shows, and both the ready and
                // play-start stamps are taken. Then the controls for the current orientation are
                // shown with their 3000 ms auto-hide.
                speedMonitor.stop();
                isPlaying = true;
                if (ivPlayOrPause != null) {
                    ivPlayOrPause.setImageResource(R.drawable.ic_live_player_pause);
                }
                ViewExt.hideViews(rlPlayError);
                readyTime = System.currentTimeMillis();
                playStartTime = System.currentTimeMillis();
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setFullControlsVisible(true);
                } else {
                    setOperationVisible(true);
                }
            }
        });
    }

    /**
     * Sends a channel_frozen event with the stall length in whole seconds, rounded up: 2 300 ms
     * gives 3. It is skipped while no card is set.
     */
    private void reportChannelFrozen() {
        if (currentCard == null) {
            return;
        }
        Map<String, Object> sensorsMap = new HashMap<>();
        sensorsMap.put("frozen_channel", currentCard.getName());
        sensorsMap.put("frozen_link", currentUrl);
        sensorsMap.put("load_time", (int) Math.ceil((bufferingEndTime - bufferingStartTime) / 1000F));
        EventReporter.track("channel_frozen", sensorsMap);
    }

    /**
     * Makes the EPG row horizontal, makes scrolling restart the full-screen auto-hide timer, picks
     * the date key and starts the first fetch on a new thread.
     */
    private void initProgramList() {
        rvProgram.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvProgram.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                resetFullControlsTimer();
            }
        });

        // 根据当前选中的日期，计算选中的 date key
        if (!selectedDay.equals("今天")) {
            // Example: a selectedDay equal to the name of dateEntries[1] gives that entry's key. A
            // name not in dateEntries, or an empty dateEntries, falls back to today's key.
            int idx = -1;
            for (int i = 0; i < dateEntries.size(); i++) {
                if (dateEntries.get(i).getName().equals(selectedDay)) {
                    idx = i;
                    break;
                }
            }
            selectedDateKey = idx >= 0 ? dateEntries.get(idx).getDateKey() : DateUtils.getTodayCompact();
        } else {
            selectedDateKey = DateUtils.getTodayCompact();
        }
        new Thread(programFetcher).start();
    }

    /**
     * Three scaling choices for ViewTypeDialog, added once; the strings are the labels shown to
     * the user.
     */
    private void initViewTypes() {
        if (viewTypes.size() > 0) {
            return;
        }
        viewTypes.add(new ViewTypeData(ViewType.INTELLIGENT_MATCH_PARENT, "智能全屏"));
        viewTypes.add(new ViewTypeData(ViewType.MATCH_PARENT, "全屏拉伸"));
        viewTypes.add(new ViewTypeData(ViewType.WRAP_CONTENT, "原始比例"));
    }

    /**
     * For logged-in users only, asks getLiveCollect whether favoriteVideo's channel is collected
     * and sets the label and icon. The reply's text is parsed as JSON, and a missing isFavorite
     * counts as false. Guests keep whatever label is showing. favoriteVideo must be set before the
     * call.
     */
    private void refreshCollectState() {
        if (SettingsPrefsManager.getInstance().isLoggedIn()) {
            ApiRepository2.getInstance().getLiveCollect(favoriteVideo.getId(), new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        if (new JSONObject(data.toString()).optBoolean("isFavorite", false)) {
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
                public void onFail(int code, String message) {
                }
            });
        }
    }

    @Override
    protected void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle);
        // Bundle.getLong returns 0 for a missing key, and launch passes only ids above 0.
        // KEY_VIDEO_DATA is null when the launcher passed none.
        initialChannelId = bundle.getLong("KEY_VIDEO_ID");
        favoriteVideo = (FavoriteVideoData) bundle.getSerializable("KEY_VIDEO_DATA");
    }

    @Override
    protected void initViews() {
        // Layout set-up before any data arrives: the status-bar inset, a fixed navigation bar
        // colour on API 21 and above, the back bar pushed below the status bar, and click handling
        // on the video and on both error overlays.
        createTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarInset(this);
        StatusBarUtils.setLightStatusBar(this, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }

        // Net effect of these lines: the subtitles, the full-screen bottom bar, the portrait
        // control bar and the top view all start hidden.
        ViewExt.hideViews(llSubtitles);
        ViewExt.hideViews(llBottomFull);
        ViewExt.showViews(rlOperation);
        LinearLayout.LayoutParams backViewParams = (LinearLayout.LayoutParams) backView.getLayoutParams();
        backViewParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        backView.setLayoutParams(backViewParams);
        ViewExt.hideViews(rlOperation, llBottomFull, topView);
        notVipLayout.setOnClickListener(this::onNotVipClick);
        flVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayerTap();
            }
        });
        // In landscape, a tap on an error overlay toggles the full-screen controls; in portrait it
        // does nothing.
        rlNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        setFullControlsVisible(false);
                    } else {
                        setFullControlsVisible(true);
                    }
                }
            }
        });
        rlPlayError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        setFullControlsVisible(false);
                    } else {
                        setFullControlsVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Landscape toggles on llBottomFull's visibility, portrait on rlOperation's.
     */
    private void onPlayerTap() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (llBottomFull.getVisibility() == View.VISIBLE) {
                setFullControlsVisible(false);
            } else {
                setFullControlsVisible(true);
            }
        } else {
            if (rlOperation.getVisibility() == View.VISIBLE) {
                setOperationVisible(false);
            } else {
                setOperationVisible(true);
            }
        }
    }

    /**
     * Showing the full-screen controls hides the review panel, shows the live panel and posts
     * hideFullOperation for 3000 ms later. Hiding does the reverse and first removes pending
     * callbacks from MainHandler.
     */
    private void setFullControlsVisible(boolean visible) {
        if (hideFullOperation == null) return;
        if (visible) {
            ViewExt.showViews(llBottomFull, topView, rlFullOperation);
            MainHandler.postDelayed(hideFullOperation, 3000);
            ViewExt.hideViews(llReviewView);
            ViewExt.showViews(llLive);
        } else {
            MainHandler.removeAllCallbacks();
            MainHandler.removeCallback(hideFullOperation);
            ViewExt.hideViews(llBottomFull, topView, rlFullOperation);
            ViewExt.showViews(llReviewView);
            ViewExt.hideViews(llLive);
        }
    }

    /**
     * Portrait counterpart: shows rlOperation and topView with a 3000 ms auto-hide, or cancels the
     * auto-hide and hides them.
     */
    private void setOperationVisible(boolean visible) {
        if (hideTopOperation == null) return;
        if (visible) {
            ViewExt.showViews(rlOperation, topView);
            MainHandler.postDelayed(hideTopOperation, 3000);
        } else {
            MainHandler.removeAllCallbacks();
            MainHandler.removeCallback(hideTopOperation);
            ViewExt.hideViews(rlOperation, topView);
        }
    }

    /**
     * Hides only the bars. Unlike setFullControlsVisible(false), it leaves the review and live
     * panels as they are.
     */
    private Runnable hideFullOperation = new Runnable() {
        public void run() {
            ViewExt.hideViews(llBottomFull, topView, rlFullOperation);
        }
    };

    /**
     * Loads the channel groups and caches the reply in AppConfigCache before any check, so an
     * empty reply is cached too. Then it finds initialChannelId, selects its group and channel in
     * the two lists, sets up the time-shift button and collect state, and plays the channel.
     */
    private void loadChannelGroups() {
        ApiRepository2.getInstance().getNewLiveChannels(new RequestCallback<NewLiveChannelData>() {
            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onSuccess(NewLiveChannelData data) {
                AppConfigCache.saveChannels(data);
                if (data == null || data.getChannelGroups() == null || data.getChannelGroups().isEmpty()) {
                    return;
                }
                channelGroups = data.getChannelGroups();
                groupsWithFavorites.clear();
                groupsWithFavorites.addAll(channelGroups);
                if (channelGroups == null || channelGroups.size() == 0) {
                    return;
                }
                categoryAdapter.setNewData(channelGroups);

                // The inner break only ends the search in that group, so when the id sits in
                // several groups the last one wins. Example: an id in groups 1 and 4 gives
                // groupIndex 4.
                for (int i = 0; i < channelGroups.size(); i++) {
                    List<Card> cards = channelGroups.get(i).getChannels();
                    for (int j = 0; j < cards.size(); j++) {
                        if (cards.get(j).getId() == initialChannelId) {
                            groupIndex = i;
                            channelIndex = j;
                            break;
                        }
                    }
                }
                categoryAdapter.setSelectedPosition(groupIndex);
                currentChannels = channelGroups.get(groupIndex).getChannels();
                if (currentChannels == null || currentChannels.size() == 0) {
                    return;
                }
                channelAdapter.setNewData(currentChannels);
                channelAdapter.setSelectedPosition(channelIndex);
                currentChannelId = currentChannels.get(channelIndex).getId();
                currentCard = currentChannels.get(channelIndex);
                // Time-shift channels get the program button and a seek bar over the program
                // airing now. setupTimeShiftSeekBar takes the third argument in milliseconds,
                // which is why System.currentTimeMillis() is passed.
                if (currentCard != null && currentCard.isTimeShift()) {
                    ViewExt.showViews(ivProgram);
                    ProgramBean currentProgram = LiveProgramLoader.getInstance().getCurrentProgram(LiveNewActivity.this, String.valueOf(currentCard.getId()));

                    if (currentProgram != null) {
                        setupTimeShiftSeekBar(currentProgram.startTime, currentProgram.endTime, System.currentTimeMillis());
                    }
                } else {
                    ViewExt.hideViews(ivProgram);
                }
                channelAdapter.setSelectedId(currentChannelId);
                prepareFavoriteData(currentCard);
                refreshCollectState();

                playCurrentChannel();
            }
        });
    }

    private void playUrl(String url, long position) {
        // currentUrl is recorded first, so error analytics see it even when the VIP gate below
        // stops playback. The gate repeats checkVipAccess's rule without opening the VIP page.
        currentUrl = url;
        playAllowed = true;
        if (!VipManager.INSTANCE.isVipUser() && !AppUtils.isEightPrefixedNumber(currentChannelId)) {
            notVipLayout.setVisibility(View.VISIBLE);
            pausePlayerIfPlaying();
            return;
        }
        notVipLayout.setVisibility(View.GONE);

        // The account token is appended as a query parameter. Example: "…/live?x=1" becomes
        // "…/live?x=1&token=T", and "…/live" becomes "…/live?token=T". A self-built channel's
        // source is on a host of the user's choosing and gets no token.
        String tokenUrl = AppUtils.isEightPrefixedNumber(currentChannelId) ? url : url.contains("?") ? url + "&token=" + SettingsPrefsManager.getInstance().getToken() : url + "?token=" + SettingsPrefsManager.getInstance().getToken();
        player.loadUrl(tokenUrl, position);
        // Net speed updates go to tvNetSpeed, which is made visible on the first one.
        speedMonitor.setSpeedListener(new TrafficMonitor.SpeedListener() {
            @Override
            public void onSpeedChanged(String speed) {
                if (tvNetSpeed != null) {
                    if (!tvNetSpeed.isShown()) {
                        ViewExt.showViews(tvNetSpeed);
                    }
                    tvNetSpeed.setText(speed + "");
                }
            }
        });
        ViewExt.showViews(rlLoading);
        speedMonitor.start(this);
    }

    private void pausePlayerIfPlaying() {
        // Releases the player, not just pauses it, and only when it reports playing.
        if (player != null && player.isPlaying()) {
            player.release();
        }
    }

    /**
     * Loads the time-shift stream from position, with the account token appended as a query
     * parameter. It does nothing without a player or before a time-shift URL is known. Callers
     * pass a program start time in seconds.
     */
    public void seekTimeShift(long position) {
        if (player != null && !TextUtils.isEmpty(timeShiftUrl)) {
            if (timeShiftUrl.contains("?")) {
                timeShiftUrl = timeShiftUrl + "&token=";
            } else {
                timeShiftUrl = timeShiftUrl + "?token=";
            }
            timeShiftUrl = timeShiftUrl + SettingsPrefsManager.getInstance().getToken();
            player.loadUrl(timeShiftUrl, position);
        }
    }

    /**
     * Central channel change; ids of 0 or below are ignored. The running play is reported first.
     * Then the id is located in channelGroups to update the selection, lists, title and collect
     * state. After that the time-shift and collect buttons are set, review mode is left, and the
     * channel's streams are requested.
     */
    private void switchChannel(long id) {
        if (id <= 0) {
            return;
        }
        // Reports the channel being left while its stamps still belong to it. readyTime is
        // refreshed only when the player is not playing at that moment.
        if (isPlaying) {
            requestTime = System.currentTimeMillis();
            playEndTime = System.currentTimeMillis();
            if(!player.isPlaying()){
                readyTime = System.currentTimeMillis();
            }
            reportChannelPlay(true);
            frozenCount=0;
        }
        // The inner break ends the search in one group only, so a later group holding the same id
        // overwrites the result. An id found in no group changes none of these fields, yet its
        // stream is still requested below.
        for (int i = 0; i < channelGroups.size(); i++) {
            List<Card> channels = channelGroups.get(i).getChannels();
            if (channels == null) {
                continue;
            }
            for (int j = 0; j < channels.size(); j++) {
                if (channels.get(j).getId() == id) {
                    groupIndex = i;
                    channelIndex = j;
                    currentChannelId = id;
                    currentChannels = channels;
                    currentCard = channels.get(channelIndex);
                    rvCategory.scrollToPosition(groupIndex);
                    if(categoryAdapter!=null){
                        categoryAdapter.setSelectedPosition(groupIndex);
                    }
                    if (!TextUtils.isEmpty(currentCard.getName()) && tvName != null) {
                        tvName.setText(currentCard.getName());
                    }
                    prepareFavoriteData(currentCard);
                    refreshCollectState();
                    if (channelAdapter != null) {
                        channelAdapter.setNewData(currentChannels);
                        rvChannel.scrollToPosition(channelIndex);
                        channelAdapter.setSelectedPosition(channelIndex);
                        channelAdapter.setSelectedId(currentChannelId);
                    }
                    break;
                }
            }
        }

        if (currentCard != null && currentCard.isTimeShift()) {
            ViewExt.showViews(ivProgram);
            ProgramBean currentProgram = LiveProgramLoader.getInstance().getCurrentProgram(LiveNewActivity.this, String.valueOf(currentCard.getId()));
            if (currentProgram != null) {
                setupTimeShiftSeekBar(currentProgram.startTime, currentProgram.endTime, System.currentTimeMillis());
            }
        } else {
            ViewExt.hideViews(ivProgram);
        }

        // The collect buttons are hidden for isEightPrefixedNumber channels.
        if (currentCard != null && AppUtils.isEightPrefixedNumber(currentCard.getId())) {
            ViewExt.hideViews(ivCollect, ivLiveCollect);
        } else {
            ViewExt.showViews(ivCollect, ivLiveCollect);
        }

        // Any switch, including a refresh of the same channel, returns to live mode and shows the
        // loading view until the reply comes.
        isReview = false;
        ViewExt.hideViews(tvReviewTag, llBackLive);
        ViewExt.showViews(rlLoading);
        ViewExt.hideViews(rlPlayError);
        ViewExt.hideViews(rlNetworkError);
        ApiRepository2.getInstance().getLiveStream(String.valueOf(id), new RequestCallback<LiveStreamData>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                ViewExt.hideViews(rlLoading);
                ViewExt.showViews(rlNetworkError);
                TelneRiaLogger.logError("LiveNewActivity", "liveStream, errCode: " + errCode + ",errMsg: " + errMsg);
            }

            // Any exception while handling the reply, such as get(0) on an empty stream list, is
            // printed, and the loading view gives way to the play-error view.
            @Override
            public void onSuccess(LiveStreamData liveStreamData) {
                try {
                    streamIndex = 0;
                    streams = liveStreamData.getList();
                    LiveStreamData.LiveStream liveStream = liveStreamData.getList().get(0);
                    if (liveStreamData.getTimeShift() != null && liveStreamData.getTimeShift().size() > 0) {
                        LiveStreamData.LiveStream timeShiftStream = liveStreamData.getTimeShift().get(0);
                        timeShiftUrl = timeShiftStream.getUrl();
                    }
                    String url = liveStream.getUrl();
                    String str = "onSuccess: " + url;
                    LiveProgramLoader.getInstance().showProgramName(tvProgramName, String.valueOf(id), LiveNewActivity.this);
                    // The definition button is hidden for isEightPrefixedNumber ids; for other ids
                    // it shows the first stream's hd text.
                    if (AppUtils.isEightPrefixedNumber(id)) {
                        ViewExt.hideViews(llDefinition);
                    } else {
                        tvDefinition.setText(liveStream.getHd());
                    }
                    speedMonitor.start(LiveNewActivity.this);
                    playUrl(url, 0);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    ViewExt.hideViews(rlLoading);
                    ViewExt.showViews(rlPlayError);
                }
            }
        });
        // The recent row is reloaded 1 s after each switch.
        MainHandler.postDelayed(new Runnable() {
            public void run() {
                loadRecentCards();
            }
        }, 1000);
        // selfchannel_click is tracked only for isEightPrefixedNumber cards. A failure while
        // building the event is printed and ignored.
        if(currentCard!=null){
            if (AppUtils.isEightPrefixedNumber(currentCard.getId())) {
                try {
                    Map<String, Object> sensorsMap = new HashMap<>();
                    sensorsMap.put("group_name", channelGroups.get(groupIndex).getName());
                    sensorsMap.put("channel_name", currentCard.getName());
                    EventReporter.track("selfchannel_click", sensorsMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays the stream at the index picked in the source dialog from position 0 and tracks the
     * chosen definition. The index must be within streams.
     */
    public void switchSource(int index) {
        streamIndex = index;
        if (streams.size() > 0) {
            tvDefinition.setText(streams.get(streamIndex).getHd());
        }
        speedMonitor.start(this);
        ViewExt.showViews(rlLoading);
        playUrl(streams.get(streamIndex).getUrl(), 0L);
        try {
            Map<String, Object> sensorsMap = new HashMap<>();
            sensorsMap.put("content_name", currentCard.getName());
            sensorsMap.put("definition_type", streams.get(streamIndex).getHd());
            EventReporter.track("channeldefinition_click", sensorsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife routes clicks on all the listed ids to this method, and each of them has a case
     * below.
     */
    @OnClick({R.id.back, R.id.iv_back, R.id.ivCollect, R.id.iv_more, R.id.iv_play_or_pause, R.id.iv_play_or_pause_full,
            R.id.ivProgram, R.id.ivShare, R.id.iv_switch_screen, R.id.llBackLive, R.id.llChangeChannel, R.id.llDefinition,
            R.id.llReview, R.id.ll_view_type, R.id.rlCollect, R.id.tvJoinGroup, R.id.tvOpenVip, R.id.tvRefresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_back:
                // Leaving full screen applies only in landscape.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ViewExt.showViews(backView, llBottomContent);
                    exitFullscreen(flVideoContainer);
                    StatusBarUtils.clearFullScreenFlag(this);
                }
                break;
            case R.id.ivCollect:
                // The label decides the action: "收藏频道" means the channel is not collected yet, so
                // this adds it; any other label removes it. Guests are sent to InputEmailNavigator
                // instead of adding, and a guest tap while the label reads otherwise does nothing.
                if (this.tvCollect.getText().equals("收藏频道")) {
                    if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", this.favoriteVideo.getId());
                            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                            // Adding goes through addLiveCollect with the channel id. On success the
                            // label and icon flip and a ShortcutMarker is posted, which makes
                            // onMessageEvent reload the favorites row.
                            ApiRepository2.getInstance().addLiveCollect(body, new RequestCallback<Object>() {
                                public void onSuccess(Object obj) {
                                    Map<String ,Object> sensorsMap=new HashMap<>();
                                    sensorsMap.put("group_name",channelGroups.get(groupIndex).getName());
                                    sensorsMap.put("channel_name",currentCard.getName());
                                    EventReporter.track("channel_watchlist",sensorsMap);
                                    CommonToast.showToast("收藏成功");
                                    LiveNewActivity.this.tvCollect.setText("已收藏");
                                    EventBusUtils.post(new ShortcutMarker());
                                    LiveNewActivity.this.ivCollect.setImageResource(R.drawable.collected);
                                }

                                public void onFail(int i, String str) {
                                    CommonToast.showToast(str);
                                }
                            });
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    InputEmailNavigator.INSTANCE.startInputEmail("直播","收藏",this);
                } else if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                    // Removal mirrors adding: on success the label and icon flip back, and a
                    // ShortcutMarker reloads the favorites row.
                    ApiRepository2.getInstance().cancelFavorite(this.favoriteVideo.getId(), new RequestCallback<Object>() {
                        public void onSuccess(Object obj) {
                            Map<String ,Object> sensorsMap=new HashMap<>();
                            sensorsMap.put("group_name",channelGroups.get(groupIndex).getName());
                            sensorsMap.put("channel_name",currentCard.getName());
                            EventReporter.track("undo_channel_watchlist",sensorsMap);
                            CommonToast.showToast("取消收藏");
                            LiveNewActivity.this.tvCollect.setText("收藏频道");
                            EventBusUtils.post(new ShortcutMarker());
                            LiveNewActivity.this.ivCollect.setImageResource(R.drawable.collect);
                        }

                        public void onFail(int i, String str) {
                            CommonToast.showToast(str);
                        }
                    });
                }
                break;
            case R.id.iv_more:
                setFullControlsVisible(false);
                toggleFeedbackDialog();
                break;
            // The portrait and full-screen play buttons toggle the same player, but each updates
            // only its own icon.
            case R.id.iv_play_or_pause: {
                LivePlayController playController = this.player;
                if (playController == null) {
                    return;
                }
                if (playController.isPlaying()) {
                    this.player.pause();
                    ivPlayOrPause.setImageResource(R.drawable.ic_live_player_start);
                } else {
                    this.player.start();
                    ivPlayOrPause.setImageResource(R.drawable.ic_live_player_pause);
                }
                break;
            }
            case R.id.iv_play_or_pause_full: {
                LivePlayController playController1 = this.player;
                if (playController1 == null) {
                    return;
                }
                if (playController1.isPlaying()) {
                    this.player.pause();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_full_live_player_start);
                } else {
                    this.player.start();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_full_live_player_pause);
                }
                break;
            }
            case R.id.ivProgram:
                if (currentCard != null && currentCard.isTimeShift()) {
                    Map<String ,Object> sensorsMap=new HashMap<>();
                    sensorsMap.put("channel_name",currentCard.getName());
                    EventReporter.track("epg_click",sensorsMap);
                    ProgramListDialog programListDialog = new ProgramListDialog();
                    // The dialog may use the screen height left below the video and the back bar.
                    int maxRemainHeight = DisplayUtils.getScreenHeight() - flVideoContainer.getHeight() - backView.getHeight();

                    programListDialog.showProgramList(
                            LiveNewActivity.this,
                            maxRemainHeight,
                            currentCard.getName(),
                            String.valueOf(currentChannelId),
                            selectedDay,
                            programPosition,
                            new ProgramListDialog.OnProgramClickListener() {
                                // Choosing the airing program goes back to live; choosing a past
                                // one plays it by time shift from its start.
                                @Override
                                public void onLiveProgramSelected() {
                                    ViewExt.showViews(rlLoading);
                                    isReview = false;
                                    speedMonitor.start(LiveNewActivity.this);
                                    switchChannel(currentChannelId);
                                }

                                @Override
                                public void onPastProgramSelected(long startTimeStamp, long endTimeStamp) {
                                    isReview = true;
                                    speedMonitor.start(LiveNewActivity.this);
                                    ViewExt.showViews(rlLoading);
                                    seekTimeShift(startTimeStamp);
                                    setupTimeShiftSeekBar(startTimeStamp, endTimeStamp, startTimeStamp);
                                }
                            });
                } else {
                    CommonToast.showToast("暂时没有节目单");
                }
                break;
            // Shares a text link for the current channel id through the system chooser.
            // currentCard must be set.
            case R.id.ivShare: {
                Map<String ,Object> sensorsMap=new HashMap<>();
                sensorsMap.put("channel_name",currentCard.getName());
                sensorsMap.put("share_name","");
                EventReporter.track("channelshare_click",sensorsMap);
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,"https://www.tvshare.example/share/?type=live&id=" + currentCard.getId());
                intent=Intent.createChooser(intent,"分享");
                startActivity(intent);
                break;
            }
            case R.id.iv_switch_screen:
                // Entering full screen applies only in portrait.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ViewExt.hideViews(backView, topView, llBottomContent);
                    StatusBarUtils.setFullScreenFlag(this);
                    enterFullscreen(flVideoContainer);
                }
                break;
            case R.id.llBackLive: {
                Map<String ,Object> sensors=new HashMap<>();
                sensors.put("channel_name",currentCard.getName());
                sensors.put("program_name","");
                EventReporter.track("playback_click",sensors);
                // Back to live: the EPG day and row selection are reset before switchChannel
                // restarts live play.
                setSelectedDay("今天");
                setProgramPosition(-1);
                switchChannel(currentChannelId);

                ViewExt.hideViews(llBackLive, tvReviewTag);
                break;
            }
            case R.id.llChangeChannel:
                setFullControlsVisible(false);
                toggleChannelDialog();
                break;
            case R.id.llDefinition:
                setFullControlsVisible(false);
                toggleSourceDialog();
                break;
            case R.id.llReview:
                // Opens the review panel with the date tabs, which also fetches the EPG for the
                // selected day.
                initDateTabs();
                ViewExt.showViews(llReviewView);
                ViewExt.hideViews(llLive);
                break;
            case R.id.ll_view_type:
                setFullControlsVisible(false);
                toggleViewTypeDialog();
                break;
            case R.id.rlCollect:
                startActivity(new Intent(this, CollectActivity.class));
                break;
            case R.id.tvJoinGroup:
                AppUtils.joinOfficialGroup(this);
                break;
            case R.id.tvOpenVip:
                reportVipClick("直播&直播详情页点击开通会员");
                break;
            case R.id.tvRefresh:
                // Retries by requesting the current channel's streams again.
                switchChannel(currentChannelId);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when it closed a showing dialog and false when it opened one. The dialog is
     * created once and reused. Its groups are handed over 100 ms after showSelf, and only when
     * groupsWithFavorites is non-empty; a picked channel goes to switchChannel.
     */
    public boolean toggleChannelDialog() {
        if (channelListDialog != null && channelListDialog.isAdded()) {
            channelListDialog.dismissAllowingStateLoss();
            return true;
        }
        if (channelListDialog == null) {
            channelListDialog = ChannelListDialog.newInstance();
        }
        channelListDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        // Marks that a favorites group is already present, so the delayed task does not add
        // another.
        for (ChannelGroups item : groupsWithFavorites) {
            if (item.getName().equals("我的收藏")) {
                hasFavoriteGroup = true;
            }
        }
        MainHandler.postDelayed(new Runnable() {
            public void run() {
                if (groupsWithFavorites.size() > 0) {
                    // A favorites group goes first only when there are favorites and none was
                    // found yet.
                    if (favoriteCards.size() > 0 && !hasFavoriteGroup) {
                        ChannelGroups favoriteGroup = new ChannelGroups();
                        favoriteGroup.setChannels(favoriteCards);
                        favoriteGroup.setName("我的收藏");
                        groupsWithFavorites.add(0, favoriteGroup);
                    }
                    channelListDialog.setChannelGroups(groupsWithFavorites, groupIndex, currentChannelId);
                }
            }
        }, 100);
        channelListDialog.setSelectedIndex(channelIndex);
        channelListDialog.setOnChannelClickListener(new ChannelListDialog.OnChannelClickListener() {
            @Override
            public void onChannelClick(long channelId) {
                switchChannel(channelId);
            }

        });
        return  false;
    }

    /**
     * Same show-or-dismiss pattern for the stream list; a pick goes to switchSource.
     */
    public boolean toggleSourceDialog() {
        if (sourceListDialog != null && sourceListDialog.isAdded()) {
            sourceListDialog.dismissAllowingStateLoss();
            return true;
        }
        if (sourceListDialog == null) {
            sourceListDialog = SourceListDialog.newInstance();
        }
        sourceListDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        MainHandler.postDelayed(new Runnable() {
            public void run() {
                if (streams.size() > 0) {
                    sourceListDialog.setSourceList(streams);
                }
            }
        }, 100);
        sourceListDialog.setSelectedIndex(streamIndex);
        sourceListDialog.setOnSourceClickListener(new SourceListDialog.OnSourceClickListener() {
            @Override
            public void onSourceClick(int index) {
                switchSource(index);
            }
        });
        return  false;
    }

    /**
     * Same show-or-dismiss pattern for the feedback categories; a pick goes to submitFeedback.
     */
    public boolean toggleFeedbackDialog() {
        if (feedbackDialog != null && feedbackDialog.isAdded()) {
            feedbackDialog.dismissAllowingStateLoss();
            return true;
        }
        if (feedbackDialog == null) {
            feedbackDialog = FeedBackDialog.newInstance();
        }
        feedbackDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        MainHandler.postDelayed(new Runnable() {
            public void run() {
                String str = "run: " + feedbackList.size();
                if (feedbackList.size() > 0) {
                    feedbackDialog.setFeedBackList(feedbackList);
                }
            }
        }, 100);
        feedbackDialog.setOnFeedbackClickListener(new FeedBackDialog.OnFeedbackClickListener() {
            @Override
            public void onFeedBackClick(FeedBackBean feed) {
                submitFeedback(feed);
            }
        });
        return false;
    }

    /**
     * Same show-or-dismiss pattern for the scaling modes. A pick stores the mode, updates the
     * label and applies it to the player, but only when a player exists.
     */
    public boolean toggleViewTypeDialog() {
        if (viewTypeDialog != null && viewTypeDialog.isAdded()) {
            viewTypeDialog.dismissAllowingStateLoss();
            return true;
        }
        if (viewTypeDialog == null) {
            viewTypeDialog = ViewTypeDialog.newInstance();
        }
        viewTypeDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        MainHandler.postDelayed(new Runnable() {
            public void run() {
                if (viewTypes.size() > 0) {
                    viewTypeDialog.setViewTypeList(viewTypes);
                }
            }
        }, 100);
        viewTypeDialog.setSelectedViewType(viewType);
        viewTypeDialog.setOnViewTypeClickListener(new ViewTypeDialog.OnViewTypeClickListener() {
            @Override
            public void onViewTypeClick(ViewTypeData viewType) {
                if (player != null) {
                    LiveNewActivity.this.viewType = viewType.getType();
                    tvViewType.setText(viewType.getName());
                    player.setViewType(LiveNewActivity.this.viewType);
                }
            }
        });
        return false;
    }

    /**
     * streamId carries streamIndex, the position in streams. The body is sent through reportLiveError; only
     * a success shows the toast and sends the report.
     */
    public void submitFeedback(FeedBackBean feedBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", feedBack.getId());
            jsonObject.put("streamId", streamIndex);
            jsonObject.put("channelId", currentChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent even if a put failed; the failed key is then missing from it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiRepository2.getInstance().reportLiveError(body, new RequestCallback<Object>() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onSuccess(Object data) {
                CommonToast.showToast("反馈成功");
                Map<String, Object> sensorsMap = new HashMap<>();
                sensorsMap.put("content_name", currentCard.getName());
                sensorsMap.put("feed_error", feedBack.getName());
                EventReporter.track("channel_feedback", sensorsMap);
            }
        });
    }

    private void setPortrait(Activity activity) {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setLandscape(Activity activity) {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Entry point. It does nothing for a null context or an id of 0 or below. Otherwise the id and
     * the favorite data go into a bundle under the keys handlePageParams reads, and the activity
     * is started through the application instance.
     */
    public static void launch(Context context, long initialChannelId, FavoriteVideoData favoritePageData) {
        if (context == null || initialChannelId <= 0) {
            return;
        }

        Bundle args = new Bundle();
        args.putLong("KEY_VIDEO_ID", initialChannelId);
        args.putSerializable("KEY_VIDEO_DATA", favoritePageData);
        ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), LiveNewActivity.class, args);
    }

    /**
     * Switches to landscape full screen. The video and the overlays are sized to match the parent
     * (-1 is MATCH_PARENT), the control bar moves to the bottom, and the full-screen header views
     * show. The seek bar and the review button appear only for time-shift channels.
     */
    private void enterFullscreen(FrameLayout videoContainer) {
        setLandscape(this);
        FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
        videoLayoutParams.width = -1;
        videoLayoutParams.height = -1;
        videoContainer.setLayoutParams(videoLayoutParams);
        player.setViewType(viewType);
        StatusBarUtils.setFullScreenFlag(this);
        FrameLayout.LayoutParams rlOperationParams = (FrameLayout.LayoutParams) rlOperation.getLayoutParams();
        rlOperationParams.gravity = Gravity.BOTTOM;
        rlOperation.setLayoutParams(rlOperationParams);
        ivSwitchScreen.setImageResource(R.mipmap.shrink_screen);
        FrameLayout.LayoutParams rlLoadingParams = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        rlLoadingParams.width = -1;
        rlLoadingParams.height = -1;
        rlLoading.setLayoutParams(rlLoadingParams);
        FrameLayout.LayoutParams rlErrorParams = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        rlErrorParams.width = -1;
        rlErrorParams.height = -1;
        rlPlayError.setLayoutParams(rlErrorParams);
        FrameLayout.LayoutParams rlNetworkErrorParams = (FrameLayout.LayoutParams) rlNetworkError.getLayoutParams();
        rlNetworkErrorParams.width = -1;
        rlNetworkErrorParams.height = -1;
        rlNetworkError.setLayoutParams(rlErrorParams);
        ViewExt.showViews(ivBack, tvName, tvReviewTag, ivMore, llBackLive);
        ViewExt.hideViews(ivSwitchScreen, tvProgramName, ivProgram);
        ViewExt.hideViews(rlOperation);
        if (currentCard != null && currentCard.isTimeShift()) {
            ViewExt.showViews(seekbarFull, currentTextFull, endTextFull, llReview);
        } else {
            ViewExt.hideViews(seekbarFull, currentTextFull, endTextFull, llReview);
        }
        // The review tag and the back-to-live button follow isReview.
        if (isReview) {
            ViewExt.showViews(tvReviewTag, llBackLive);
        } else {
            ViewExt.hideViews(tvReviewTag, llBackLive);
        }
    }

    /**
     * Returns to portrait with a video area 211 dp high and a control bar with a 166 dp top
     * margin. The portrait header views are restored, and the program button shows only for
     * time-shift channels.
     */
    private void exitFullscreen(FrameLayout videoContainer) {
        setPortrait(this);
        FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
        videoLayoutParams.width = -1;
        videoLayoutParams.height = DisplayUtils.dp2px(211.0f);
        videoContainer.setLayoutParams(videoLayoutParams);
        player.setViewType(viewType);
        StatusBarUtils.clearFullScreenFlag(this);
        FrameLayout.LayoutParams rlOperationParams = (FrameLayout.LayoutParams) rlOperation.getLayoutParams();
        rlOperationParams.gravity = Gravity.NO_GRAVITY;
        rlOperationParams.topMargin = DisplayUtils.dp2px(166.0f);
        rlOperation.setLayoutParams(rlOperationParams);
        ivSwitchScreen.setImageResource(R.mipmap.full_screen);
        FrameLayout.LayoutParams rlLoadingParams = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        rlLoadingParams.width = -1;
        rlLoadingParams.height = DisplayUtils.dp2px(211.0f);
        rlLoading.setLayoutParams(rlLoadingParams);
        FrameLayout.LayoutParams rlErrorParams = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        rlErrorParams.width = -1;
        rlErrorParams.height = DisplayUtils.dp2px(211.0f);
        rlPlayError.setLayoutParams(rlErrorParams);
        FrameLayout.LayoutParams rlNetworkErrorParams = (FrameLayout.LayoutParams) rlNetworkError.getLayoutParams();
        rlNetworkErrorParams.width = -1;
        rlErrorParams.height = DisplayUtils.dp2px(211.0f);
        rlNetworkError.setLayoutParams(rlErrorParams);
        ViewExt.hideViews(ivBack, tvName, tvReviewTag, ivMore, llBackLive);
        ViewExt.showViews(ivSwitchScreen, tvProgramName);
        ViewExt.showViews(rlOperation);
        ViewExt.hideViews(llBottomFull);
        if (currentCard != null && currentCard.isTimeShift()) {
            ViewExt.showViews(ivProgram);
        } else {
            ViewExt.hideViews(ivProgram);
        }
    }

    /**
     * Sets seekbarFull to one program. start and end are in seconds and currentTime in
     * milliseconds: max is the length in seconds and progress the seconds elapsed since start.
     * Example: start 36 000, end 39 600 and currentTime 37 800 000 give max 3 600 and progress 1
     * 800; the labels show start and end as HH:mm. Each call installs a new listener that holds
     * this start.
     */
    private void setupTimeShiftSeekBar(long start, long end, long currentTime) {
        if (seekbarFull != null) {
            seekbarFull.setMax((int) (end - start));
            seekbarFull.setProgress((int) (currentTime / 1000 - start));
        }

        if (currentTextFull != null) {
            currentTextFull.setText(DateUtils.formatWithPattern(start * 1000L, "HH:mm"));
        }

        if (endTextFull != null) {
            endTextFull.setText(DateUtils.formatWithPattern(end * 1000L, "HH:mm"));
        }

        seekbarFull.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    String str = "seekbarFull onProgressChanged duration = " + player.getDuration();
                    String str2 = "seekbarFull onProgressChanged position: = " + player.getCurrentPosition();
                    String str3 = "seekbarFull onProgressChanged i = " + progress;
                    String str4 = "seekbarFull onProgressChanged start = " + start;
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused while the thumb is dragged and started again after the drag
                // ends.
                player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long currentTime = System.currentTimeMillis();
                // Example: start 36 000 and seekProgress 1 800 give 37 800 000 ms. A time after
                // now is treated as the live edge, so live play resumes. Otherwise the time-shift
                // URL plays from position 37 800, which is start plus seekProgress.
                long selectedTime = (start + (long) seekProgress) * 1000L;
                if (selectedTime > currentTime) {
                    isReview = false;
                    CommonToast.showToast("已经在直播中");
                    switchChannel(currentChannelId);
                    ViewExt.hideViews(llBackLive, tvReviewTag);
                } else {
                    isReview = true;
                    playUrl(timeShiftUrl, start + seekProgress);
                    ViewExt.showViews(llBackLive, tvReviewTag);
                }
                player.start();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    public static void setProgramPosition(int programPosition) {
        LiveNewActivity.programPosition = programPosition;
    }

    /**
     * Reports the play that is ending: it saves the watch history, posts the id with the play
     * length in whole seconds to addLivePlayRecord, and tracks channel_play. Both lengths round
     * up: 95 400 ms gives 96. Nothing happens without a card or while isPlaying is false.
     */
    private void reportChannelPlay(boolean success) {
        if (currentCard == null || !isPlaying) {
            return;
        }
        saveWatchHistory();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", currentCard.getId());
            jsonObject.put("playProgress", (int) Math.ceil((playEndTime - playStartTime) / 1000F));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiRepository2.getInstance().addLivePlayRecord(body, new RequestCallback<Object>() {
            public void onSuccess(Object obj) {
            }

            public void onFail(int i, String str) {
            }
        });
        if (isPlaying) {
            Map<String, Object> sensorsMap = new HashMap<>();
            sensorsMap.put("channel_name", currentCard.getName());
            sensorsMap.put("frozen", frozenCount);
            // On failure, load_time becomes text with "播放失败" appended, and play_time is 0.
            if (success) {
                sensorsMap.put("play_time", (int) Math.ceil((playEndTime - playStartTime) / 1000F));
                sensorsMap.put("load_time", (int) Math.ceil((readyTime - requestTime) / 1000F));
            } else {
                sensorsMap.put("load_time", (int) Math.ceil((readyTime - requestTime) / 1000F) + "播放失败");
                sensorsMap.put("play_time", 0);
            }
            EventReporter.track("channel_play", sensorsMap);
        }
    }

    /**
     * Restarts the 3000 ms auto-hide of the full-screen controls. Tab changes and EPG scrolling
     * call it, so the controls stay up while the user works in them.
     */
    protected void resetFullControlsTimer() {
        MainHandler.removeCallback(hideFullOperation);
        MainHandler.postDelayed(hideFullOperation, 3000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration is paired with the unregister in onStop.
        EventBusUtils.registerIfNotRegistered(this);
    }

    /**
     * Static setter used by the click handlers here; the value stays set after this instance is
     * gone.
     */
    public static void setSelectedDay(String selectedDay) {
        LiveNewActivity.selectedDay = selectedDay;
    }

    /**
     * Sticky, so a ShortcutMarker posted before registration is still delivered once this activity
     * registers. Each such event reloads the favorites row.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(ShortcutMarker event) {
        EventBusUtils.register(ShortcutMarker.class);
        loadFavorites();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-view span starts again on each resume.
        createTime = System.currentTimeMillis();
    }

    /**
     * Reports the running play and the page view when the activity leaves the foreground. The page
     * duration counts from the last onResume and is rounded up: 125 400 ms → 126 s.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only a player that reports playing leads to a play report here.
        if (player != null && player.isPlaying()) {
            playEndTime = System.currentTimeMillis();
            if(!player.isPlaying()){
                readyTime = System.currentTimeMillis();
            }
            reportChannelPlay(isPlaying);
            frozenCount=0;
        }
        if (speedMonitor != null) {
            speedMonitor.stop();
        }
        pauseTime = System.currentTimeMillis();
        try {
            Map<String, Object> sensorsMap = new HashMap<>();
            sensorsMap.put("page_name", "直播页面");
            sensorsMap.put("duration", (int) Math.ceil((pauseTime - createTime) / 1000F));
            EventReporter.track("page_view", sensorsMap);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player and stops EventBus delivery on each stop.
        if (player != null) {
            player.release();
        }
        EventBusUtils.unregister(this);
    }
}
