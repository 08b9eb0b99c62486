/*
 * Screen that shows one on-demand title, plays its episodes and reports what the viewer does.
 * initViews sets up the cast buttons, creates the player in setupPlayer, builds the recommend and
 * episode lists and then calls loadVodData. That reply fills vodInfo and episodes, picks an
 * episode and a line with pickPlayableLine, and starts it through applyCurrentEpisode,
 * playCurrentSource and startPlayback. Callbacks registered in setupPlayer then drive the loading
 * overlay, automatic retries, resume-from-history and the progress bars, and episode and line
 * changes come back through applyCurrentEpisode. currentEpisode, currentLine, episodeIndex,
 * episodeNumber and watchHistory are shared by all these paths, and VipManager checks gate lines,
 * speeds, downloads and casting.
 */
package com.zensatro.chinatv.iptv.ui.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.analytics.EventReporter;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.manager.CastDevicesDialog;
import com.zensatro.chinatv.iptv.manager.FeedBackDialog;
import com.zensatro.chinatv.iptv.manager.FullEpisodeListDialog;
import com.zensatro.chinatv.iptv.manager.PlayLineDialog;
import com.zensatro.chinatv.iptv.manager.PlaySpeedDialog;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.manager.ViewTypeDialog;
import com.zensatro.chinatv.iptv.manager.VodDownloadEpisodeListDialog;
import com.zensatro.chinatv.iptv.manager.VodEpisodeListDialog;
import com.zensatro.chinatv.iptv.manager.VodInfoDialog;
import com.zensatro.chinatv.iptv.manager.VodRelatedDialog;
import com.zensatro.chinatv.iptv.model.bean.Actor;
import com.zensatro.chinatv.iptv.model.bean.ActorData;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.FilterRelatedData;
import com.zensatro.chinatv.iptv.model.bean.FullEpisodeData;
import com.zensatro.chinatv.iptv.model.bean.IVodEpisodeItem;
import com.zensatro.chinatv.iptv.model.bean.QiuPianParam;
import com.zensatro.chinatv.iptv.model.bean.RecommendData;
import com.zensatro.chinatv.iptv.model.bean.SpeedData;
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData.VideoEpisode;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData.Videos;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.event.ShortcutMarker;
import com.zensatro.chinatv.iptv.network.event.ShortcutStub;
import com.zensatro.chinatv.iptv.traffic.TrafficMonitor;
import com.zensatro.chinatv.iptv.ui.activity.RelatedAlbumActivity;
import com.zensatro.chinatv.iptv.ui.adapter.FilterContentListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.VodEpisodeListAdapter;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.AppConfigCache;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.CacheManager;
import com.zensatro.chinatv.iptv.util.DateHeaderParser;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.InputEmailNavigator;
import com.zensatro.chinatv.iptv.util.LogUtils;
import com.zensatro.chinatv.iptv.util.PlayerProgressController;
import com.zensatro.chinatv.iptv.util.PlayUrlHelper;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.vip.callback.BooleanCallback;
import com.zensatro.chinatv.iptv.widget.MeVipView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineErrorView;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineTips;
import com.zensatro.chinatv.iptv.widget.vod.VodTipsOpenVipView;
import com.tg.virtualbox.utils.NetworkDetector;
import com.zalmemex.engine.TvEngine;
import com.telneria.playersdk.api.LivePlayController;
import com.telneria.playersdk.api.ViewType;
import com.telneria.playersdk.spider.impl.LocalProxySpider;
import com.telneria.playersdk.utils.MainHandler;
import com.yanbo.lib_screen.callback.ControlCallback;
import com.yanbo.lib_screen.entity.ClingDevice;
import com.yanbo.lib_screen.entity.RemoteItem;
import com.yanbo.lib_screen.manager.ControlManager;
import com.yanbo.lib_screen.manager.DeviceManager;
import com.yanbo.lib_screen.manager.ScreenManager;
import com.yanbo.lib_screen.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Registered with VipManager in initViews and removed in onDestroy, so onResult hears VIP state
 * changes. It is also the touch listener for the video control layer, handled in onTouch.
 */
public class VodActivity extends BaseNewActivity implements View.OnTouchListener, BooleanCallback {

    private String tag = VodActivity.class.getSimpleName();

    /**
     * Owned by this page. Opening a recommendation starts a new page with its own player, so the
     * recommend click only pauses this one.
     */
    private LivePlayController player;
    /**
     * Shared speed meter. It is started on each load, buffering start or retry, and stopped on
     * first frame, seek completion, buffering end while playing, error and pause. speedListener
     * receives its readings and shows them in tvNetSpeed.
     */
    private TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();

    /**
     * Stays -1 until handlePageParams reads KEY_VIDEO_ID; initData finishes the screen while it is
     * still negative. Every request on this page, cacheKey and the analytics events use it.
     */
    private long vodId = -1;
    /**
     * URL of the current line, already signed when the line passes isVipLine. playCurrentSource
     * may swap in a downloaded file path, but the download lookup, the DLNA RemoteItem and the
     * Cast MediaInfo all use this stored value.
     */
    private String playUrl = "";

    //数据相关
    private VodInfoData vodInfo;
    /**
     * Replaced by the list from the vod info reply; episodeIndex points into it, and
     * buildEpisodeGroups slices it into subList views for the grouped dialog.
     */
    private List<VodInfoData.VideoEpisode> episodes = new ArrayList<>();
    private VideoEpisode currentEpisode;
    private Videos currentLine;
    /**
     * episodeNumber is the eporder of the current episode or the history's num, and episodeIndex
     * is its list position. handlePageParams and the history branch of loadVodData derive index as
     * number - 1, so number 3 gives index 2; playEpisode instead copies eporder from whatever
     * episode sits at the index.
     */
    private int episodeNumber = 0; // 集数
    private int episodeIndex = 0; // 索引
    /**
     * Comes in through KEY_VIDEO_DATA and is rebuilt by buildFavoriteData once vod info arrives.
     * Its id is what the favourite status, add and cancel requests send.
     */
    private FavoriteVideoData favoriteData;//点播转收藏的信息
    /**
     * Filled by the getWatchHistoryItem request in initViews. Its num and playProgress decide
     * which episode loadVodData opens and where onPrepared seeks, and saveProgress and playEpisode
     * update it only in memory.
     */
    private WatchHistory watchHistory;//观看历史的信息
    /**
     * Set when the page is opened from a download entry; loadVodData plays its file directly when
     * the device has no network.
     */
    private VideoTaskItem downloadItem;
    /**
     * Copied from the vod info reply and shown by the synopsis dialog that tv_tag opens.
     */
    private String vodName, vodDirector, vodActor, vodDesc;//点播信息

    /**
     * Starts empty; loadFeedbackList fills it from AppConfigCache or the server, and
     * toggleFeedbackDialog hands it to the dialog only when it has entries.
     */
    private List<FeedBackBean> feedbackList = new ArrayList<>();//反馈数据
    /**
     * Both option lists are filled once by initViewTypeOptions and initSpeedOptions, which return
     * early when their list already has entries.
     */
    private List<ViewTypeData> viewTypeOptions = new ArrayList<>();
    private List<SpeedData> speedOptions = new ArrayList<>();

    //UI相关
    private ViewType viewType = ViewType.WRAP_CONTENT;
    private ViewTypeDialog viewTypeDialog;
    /**
     * Set first in enterFullscreen and exitFullscreen, then read by onPrepared, toggleControls,
     * onTouch and the hide tasks to choose between the fullscreen and the small control panel and
     * to decide whether topView hides.
     */
    private boolean isFullscreen = false;
    private FullEpisodeListDialog fullEpisodeDialog;

    /**
     * Label and value of the chosen speed; onPrepared applies playbackSpeed again so a new source
     * or line keeps the speed picked earlier.
     */
    private String speedLabel = "1.0X";
    private float playbackSpeed = 1;
    private PlaySpeedDialog playSpeedDialog;
    /**
     * Shared controller that onPrepared binds to the player, both seek bars and the four time
     * labels; the show and hide paths start and stop its updates.
     */
    private PlayerProgressController progressController = PlayerProgressController.getInstance();
    private VodEpisodeListAdapter episodeAdapter;
    /**
     * Rebuilt by buildEpisodeGroups just before the grouped episode dialog opens.
     */
    private List<IVodEpisodeItem> programEpisodes = new ArrayList<>();
    /**
     * Actors and labels are replaced only when loadActorsAndLabels gets a non-empty reply, and the
     * related dialog reads whatever is held at click time.
     */
    private List<Actor> actors = new ArrayList<>();
    private List<String> labels = new ArrayList<>();

    /**
     * Gesture state for onTouch: the down point, which of the three gestures the drag turned into,
     * and the position, volume or brightness read when it began, so each move is applied relative
     * to the start of the drag.
     */
    protected boolean touching;
    protected float touchDownX;
    protected float touchDownY;
    /**
     * Measured once, in the first layout pass, by the listener in initViews, which removes itself;
     * the swipe maths in onTouch divides by these sizes.
     */
    private int flVideoWidth;
    private int flVideoHeight;
    protected long gestureDownPosition;
    protected long gestureSeekPosition;
    protected boolean progressGesture;
    protected boolean volumeGesture;
    protected boolean brightnessGesture;
    protected int gestureDownVolume;
    protected float gestureDownBrightness;
    private FeedBackDialog feedBackDialog;
    private AudioManager audioManager;
    /**
     * Set while a seek bar or a horizontal swipe moves the position. While it is true
     * onBufferingEnd leaves the loading overlay alone, and onSeekComplete clears it.
     */
    private boolean progressDragged;
    /**
     * Stamped in onPrepared and onError2; reportPlay takes load_time as the span from
     * loadStartTime to this value.
     */
    private long lastEventTime; // 最后一次触发事件的毫秒值

    //埋点事件相关
    private String sourceFrom = "";
    private String tabTag = "";

    /**
     * Set by startPlayback; the start of the load_time span.
     */
    private long loadStartTime;
    /**
     * Set on each buffering start; reportFrozen measures the stall from here to playResumeTime.
     */
    private long bufferStartTime;

    /**
     * Set in onPrepared; playEndTime is set in recordPlayEnd, and their difference gives
     * play_time, is_eplay and the 10-second metric gate in reportPlay.
     */
    private long playStartTime;
    private long playEndTime;

    private long playResumeTime;

    /**
     * Set in initViews and reset on each recommend click; onDestroy sends the time since then as
     * page_view duration.
     */
    private long pageStartTime;
    private long pageEndTime;

    //cast相关
    private CastContext castContext;
    private CastSession castSession;
    private SessionManagerListener<CastSession> castSessionListener;

    @BindView(R.id.cast_btn)
    ImageView castBtn;
    @BindView(R.id.content_container)
    FrameLayout contentContainer;
    @BindView(R.id.currentText)
    TextView currentText;
    @BindView(R.id.currentTextFull)
    TextView currentTextFull;
    @BindView(R.id.endText)
    TextView endText;
    @BindView(R.id.endTextFull)
    TextView endTextFull;
    /**
     * Layer over the video that takes the touch gestures; enterFullscreen and exitFullscreen give
     * it the same layout params as the video container.
     */
    @BindView(R.id.fl_video_control)
    FrameLayout flVideoControl;
    @BindView(R.id.gesture_bright_layout)
    RelativeLayout gestureBrightLayout;
    @BindView(R.id.gesture_iv_player_bright)
    ImageView gestureIvPlayerBright;
    @BindView(R.id.gesture_iv_player_volume)
    ImageView gestureIvPlayerVolume;
    @BindView(R.id.gesture_iv_progress)
    ImageView gestureIvProgress;
    @BindView(R.id.gesture_progress_layout)
    RelativeLayout gestureProgressLayout;
    @BindView(R.id.gesture_volume_layout)
    RelativeLayout gestureVolumeLayout;
    @BindView(R.id.getureTv_bright_percentage)
    TextView getureTvBrightPercentage;
    @BindView(R.id.getureTv_progress_time)
    TextView getureTvProgressTime;
    @BindView(R.id.getureTv_volume_percentage)
    TextView getureTvVolumePercentage;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_cast)
    ImageView ivBackCast;
    @BindView(R.id.iv_back_error)
    ImageView ivBackError;
    @BindView(R.id.iv_cast)
    ImageView ivCast;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_lock_full)
    ImageView ivLockFull;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_next_episode)
    ImageView ivNextEpisode;
    @BindView(R.id.iv_play_or_pause)
    ImageView ivPlayOrPause;
    @BindView(R.id.iv_play_or_pause_full)
    ImageView ivPlayOrPauseFull;
    @BindView(R.id.iv_switch_episode)
    ImageView ivSwitchEpisode;
    @BindView(R.id.iv_switch_screen)
    ImageView ivSwitchScreen;
    @BindView(R.id.iv_top_share)
    ImageView ivTopShare;
    /**
     * Error view shown by showNoAnyLine and showNoNormalLine and hidden by hideLineError.
     */
    @BindView(R.id.line_error_view)
    VodSwitchLineErrorView lineErrorView;
    @BindView(R.id.ll_bottom_full)
    LinearLayout llBottomFull;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_download)
    FrameLayout llDownload;
    @BindView(R.id.ll_lock_full)
    LinearLayout llLockFull;
    @BindView(R.id.ll_next_episode)
    LinearLayout llNextEpisode;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.ll_play_speed)
    LinearLayout llPlaySpeed;
    @BindView(R.id.ll_related)
    LinearLayout llRelated;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_switch_episode)
    LinearLayout llSwitchEpisode;
    @BindView(R.id.ll_top_left)
    LinearLayout llTopLeft;
    @BindView(R.id.ll_top_right)
    LinearLayout llTopRight;
    @BindView(R.id.ll_view_type)
    LinearLayout llViewType;
    @BindView(R.id.media_route_button)
    MediaRouteButton mediaRouteButton;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rl_cast)
    RelativeLayout rlCast;
    @BindView(R.id.rl_episode)
    RelativeLayout rlEpisode;
    @BindView(R.id.rl_full_operation)
    RelativeLayout rlFullOperation;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_operation)
    RelativeLayout rlOperation;
    @BindView(R.id.rl_play_error)
    RelativeLayout rlPlayError;
    @BindView(R.id.rv_episode)
    RecyclerView rvEpisode;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.seekbarFull)
    SeekBar seekbarFull;
    /**
     * VIP hint that checkVipTips shows only to non-VIP users on a non-VIP line.
     */
    @BindView(R.id.tips_open_view)
    VodTipsOpenVipView tipsOpenView;
    /**
     * Line tips: no best line, switching progress and automatic switch to the best line.
     */
    @BindView(R.id.tips_view)
    VodSwitchLineTips tipsView;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.tv_cancel_cast)
    TextView tvCancelCast;
    @BindView(R.id.tv_cast)
    TextView tvCast;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_line_name)
    TextView tvLineName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_net_speed)
    TextView tvNetSpeed;
    @BindView(R.id.tv_play_error)
    TextView tvPlayError;
    @BindView(R.id.tv_play_speed)
    TextView tvPlaySpeed;
    @BindView(R.id.tv_program_name)
    TextView tvProgramName;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_switch_episode)
    TextView tvSwitchEpisode;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_view_type)
    TextView tvViewType;
    /**
     * Hosts the player's surface; the bottom dialogs subtract its height from the screen height to
     * find their own height.
     */
    @BindView(R.id.video_container)
    FrameLayout video_container;
    @BindView(R.id.vip_view)
    MeVipView vipView;

    /**
     * Sends the vod_play event for the current episode and, after a play of more than 10 whole
     * seconds, a play metric to the server. It returns quietly when vod info, its episodes or
     * currentEpisode are missing, and catches any exception so reporting never breaks playback.
     */
    private void reportPlay(boolean success, String errorMsg) {
        if (vodInfo == null || vodInfo.getEpisodes() == null || vodInfo.getEpisodes().isEmpty()) {
            return;
        }
        if (currentEpisode == null) {
            return;
        }
        try {
            Map<String, Object> params = new HashMap<>();
            // Buffering starts counted since the last recordPlayEnd, which resets it after each
            // report.
            params.put("frozen", frozenCount);

            if (success) {
                // Seconds rounded up: a load span of 2,300 ms gives 3.
                params.put("load_time", (int) Math.ceil((lastEventTime - loadStartTime) / 1000.0F)); // 加载时间秒
                params.put("play_time", (int) Math.ceil((playEndTime - playStartTime) / 1000.0F)); // 播放时长秒
                // Integer seconds, so 299,999 ms gives 299 and false, and 300,000 ms gives true.
                params.put("is_eplay", (playEndTime - playStartTime) / 1000 >= 300); // 是否有效播放
            } else {
                // On failure load_time is sent as text with "播放失败" appended, for example "3播放失败",
                // and play_time as 0.
                params.put("load_time", (int) Math.ceil((lastEventTime - loadStartTime) / 1000.0F) + "播放失败"); // 加载时间秒
                params.put("play_time", 0); // 播放时长秒
            }
            params.put("content_name", vodInfo.getName()); // 影片名称
            params.put("vod_time", player.getDuration());
            params.put("vod_episode", episodeNumber);
            params.put("t_tag", tabTag);
            params.put("c_tag", vodInfo.getLabel());
            params.put("p_tag", vodInfo.getCustomLabel());
            params.put("error_msg", errorMsg);

            EventReporter.track("vod_play", params);

            // Integer division again: 10,999 ms gives 10 and is skipped, and 11,000 ms gives 11
            // and sends the metric.
            if ((playEndTime - playStartTime) / 1000 > 10) { // 播放超过10s才触发
                JSONObject modifyJSON = new JSONObject();
                try {
                    modifyJSON.put("cid", vodId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // OkHttp 3 form of RequestBody.create, taking the media type first and the JSON
                // text second.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), modifyJSON.toString());
                ApiRepository2.getInstance().reportPlayMetrics(body, new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the orientation last requested, not the current configuration. Any value other than
     * portrait, including unspecified, counts as not portrait, and onBackPressed and the back
     * buttons then leave fullscreen instead of finishing.
     */
    private boolean isPortrait() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Asks the server for the favourite status only when logged in. The reply's "isFavorite" flag,
     * false when missing, sets the label and icon, and toggleFavorite later reads that label as
     * the current state.
     */
    private void refreshFavoriteState() {
        if (SettingsPrefsManager.getInstance().isLoggedIn()) {
            ApiRepository2.getInstance().getVodCollectStatus(favoriteData.getId(), new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        data.toString();
                        // The reply object is turned into text and parsed as JSON; a parse error
                        // is caught and leaves the label unchanged.
                        JSONObject jsonObject = new JSONObject(data.toString());
                        boolean status = jsonObject.optBoolean("isFavorite", false);
                        if (status) {
                            tvCollect.setText("已收藏");
                            ivCollect.setImageResource(R.drawable.collected);
                        } else {
                            tvCollect.setText("收藏");
                            ivCollect.setImageResource(R.drawable.collect);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    /**
     * Records the current episode and its progress for watch history, and returns without doing
     * anything when vodInfo or currentEpisode is missing. It runs when another episode starts, on
     * a recommend click and on destroy after a successful prepare, so the player must still hold
     * the old episode's position when it is called.
     */
    private void saveWatchHistory() {
        if (vodInfo == null || currentEpisode == null) {
            return;
        }

        WatchHistory history = new WatchHistory();
        history.setPlayTime(System.currentTimeMillis() / 1000);
        history.setType(2);
        history.setImg(vodInfo.getPicurl());
        history.setCid(vodInfo.getId());
        history.setFrom(2);
        history.setChName(vodInfo.getChname());
        // Both id and eid hold the episode's eid; the upload below sends that id again as "mid".
        history.setId(currentEpisode.getEid());
        history.setEid(currentEpisode.getEid());
        history.setPlayTime(System.currentTimeMillis() / 1000);
        // "电影" titles are stored as episode 1 with no sub name; others keep the episode order as
        // sub name and episodeNumber as num.
        if (vodInfo.getChname().equals("电影")) {
            history.setName(vodInfo.getName());
            history.setNum(1);
        } else {
            history.setName(vodInfo.getName());
            history.setSubName("" + currentEpisode.getEporder());
            history.setNum(episodeNumber);
        }
        // Both values are rounded up to seconds: a duration of 5,400,200 ms is stored as 5401.
        history.setTotalProgress((int) Math.ceil(player.getDuration() / 1000.0F));
        history.setPlayProgress((int) Math.ceil(player.getCurrentPosition() / 1000.0F));

        // Not logged in: the history goes to isWatched, and the ShortcutStub event is posted only
        // when the reply is true. Logged in: the record is uploaded and the event is posted on
        // success.
        if (!SettingsPrefsManager.getInstance().isLoggedIn()) {
            ApiRepository2.getInstance().isWatched(history, new RequestCallback<Boolean>() {
                @Override
                public void onFail(int code, String msg) {

                }

                @Override
                public void onSuccess(Boolean data) {
                    if (data) {
                        EventBusUtils.post(new ShortcutStub());
                    }
                }
            });
        } else {//已登录拉接口保存历史

            try {
                JSONObject uploadJSON = new JSONObject();
                uploadJSON.put("cid", history.getCid());
                uploadJSON.put("eid", history.getEid());
                uploadJSON.put("mid", history.getId());
                uploadJSON.put("num", history.getNum());
                uploadJSON.put("img", history.getImg());
                uploadJSON.put("chName", history.getChName());
                uploadJSON.put("name", history.getName());
                uploadJSON.put("playProgress", history.getPlayProgress());
                uploadJSON.put("totalProgress", history.getTotalProgress());

                RequestBody body = RequestBody.create(MediaType.parse("application/json"), uploadJSON.toString());
                ApiRepository2.getInstance().addVodRecord(body, new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        EventBusUtils.post(new ShortcutStub());
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stamps the end of the current play span and reports it as a success, then clears frozenCount
     * for the next one. When playStartTime is still 0 the end is also 0, so play_time is 0 and
     * is_eplay is false. It is called by playEpisode, onCompletion2 and onDestroy.
     */
    private void recordPlayEnd() {
        playEndTime = playStartTime > 0 ? System.currentTimeMillis() : playStartTime;
        reportPlay(true, null);
        frozenCount = 0;
    }

    /**
     * False from each startPlayback until onPrepared; onDestroy saves history only once a source
     * has prepared.
     */
    private boolean prepared = false;
    private int frozenCount = 0;

    /**
     * errorRetryCount counts automatic retries for the current source. playEpisode and switchLine
     * reset both fields, and onPrepared turns autoRetry off, so automatic retries cover only
     * failures before a first successful prepare.
     */
    private int errorRetryCount = 0; // 播放失败重试次数
    private boolean autoRetry = true;

    /**
     * Returns the local file of a finished download of the same URL, or null. The first completed
     * task with that URL decides: when its file is missing the loop stops and returns null without
     * looking at later tasks. An empty URL returns null at once.
     */
    private String findDownloadedPath(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) return null;
        for (VideoTaskItem item : downloadedTasks) {
            if (item == null || !item.getUrl().equals(playUrl) || !item.isCompleted()) continue;

            if (new File(item.getFilePath()).exists()) {
                LogUtils.logWithTag(tag, "checkDownloaded: " + item.getFilePath());
                return item.getFilePath();
            }
            break;
        }
        return null;
    }

    /**
     * Sends the chosen feedback type with the vod id. vodInfo must already be loaded, since its id
     * is read directly. On success it shows a toast and sends vod_feedback, naming the content
     * with the episode order appended unless the category is "电影", for example the name followed
     * by 12.
     */
    private void submitFeedback(FeedBackBean feedBack) { // 提交反馈
        JSONObject nicknameJSON = new JSONObject();
        try {
            nicknameJSON.put("type", feedBack.getId());
            nicknameJSON.put("collectionId", vodInfo.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), nicknameJSON.toString());
        ApiRepository2.getInstance().reportVodError(body, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                CommonToast.showToast("反馈成功");

                if (currentEpisode != null && vodInfo != null) {
                    try {
                        Map<String, Object> params = new HashMap<>();
                        String contentName = "电影".equals(vodInfo.getChname()) ? vodInfo.getName() : vodInfo.getName() + currentEpisode.getEporder();
                        params.put("content_name", contentName);
                        params.put("feed_error", feedBack.getName());

                        EventReporter.track("vod_feedback", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

    }

    /**
     * The parameter shadows the field; the new object replaces this.favoriteData only at the end.
     * Image and name are copied only when not empty, and type 2 matches the objects built from
     * recommend cards.
     */
    private void buildFavoriteData(VodInfoData vodInfo) {
        FavoriteVideoData favoriteData = new FavoriteVideoData();
        favoriteData.setId(vodInfo.getId());
        if (!TextUtils.isEmpty(vodInfo.getPicurl())) {
            favoriteData.setImg(vodInfo.getPicurl());
        }
        if (!TextUtils.isEmpty(vodInfo.getName())) {
            favoriteData.setName(vodInfo.getName());
        }
        favoriteData.setCountStr(vodInfo.getCountStr());
        favoriteData.setScore(vodInfo.getScore());
        favoriteData.setType(2);
        this.favoriteData = favoriteData;

    }

    /**
     * Storage permissions asked for before a batch download, under storageRequestCode, which
     * onRequestPermissionsResult matches.
     */
    private final String[] storagePermissions = new String[]{// 检查权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final int storageRequestCode = 1;

    /**
     * True for a null or empty array; otherwise true only if every permission is granted,
     * combining one check per entry with AND.
     */
    private boolean hasPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allPermission = true;
        for (String i : permissions) {
            allPermission = allPermission && (ContextCompat.checkSelfPermission(this, i) == PackageManager.PERMISSION_GRANTED);
        }
        return allPermission;
    }

    /**
     * Rebuilds programEpisodes from episodes in groups of 50 as subList views, each of type 11
     * with a range title. With 120 episodes: 120 / 50 = 2 full groups titled "1-50集" and
     * "51-100集", and the remainder of 20 adds "101-120集". With 50 or fewer there is one group, for
     * example "1-30集". An empty list leaves programEpisodes empty.
     */
    private void buildEpisodeGroups() {// 每50集分一组
        programEpisodes.clear();
        if (episodes == null || episodes.size() <= 0) {
            return;
        }

        if (episodes.size() <= 50) {
            FullEpisodeData groupItem = new FullEpisodeData();
            groupItem.setType(11);
            groupItem.setVideos(episodes);
            groupItem.setTitle("1-" + episodes.size() + "集");
            programEpisodes.add(groupItem);

        } else {
            int level2 = episodes.size() / 50;
            int tail = episodes.size() % 50;
            for (int i = 0; i < level2; i++) {
                FullEpisodeData groupItem = new FullEpisodeData();
                groupItem.setType(11);
                groupItem.setVideos(episodes.subList(i * 50, (i + 1) * 50));
                groupItem.setTitle(i * 50 + 1 + "-" + (i + 1) * 50 + "集");
                programEpisodes.add(groupItem);
            }
            if (tail > 0) {
                FullEpisodeData groupItem = new FullEpisodeData();
                groupItem.setType(11);
                groupItem.setVideos(episodes.subList(level2 * 50, episodes.size()));
                groupItem.setTitle(level2 * 50 + 1 + "-" + episodes.size() + "集");
                programEpisodes.add(groupItem);
            }
        }

    }

    /**
     * Picks the line to play for an episode and returns null when none fits; reportIfMissing
     * decides whether the error views are shown, and the download path passes false. Lines with an
     * empty URL are dropped, and the episode's line list is replaced by the kept ones. VIP users
     * get a line that isVipLine accepts, falling back to the first other line with the
     * no-best-line tip. Other users get the first other line.
     */
    private Videos pickPlayableLine(boolean reportIfMissing, VodInfoData.VideoEpisode episode) {
        if (episode == null) {
            if (reportIfMissing) {
                showNoAnyLine();
            }
            return null;
        }
        List<Videos> videoLines = episode.getVideoLine();
        if (videoLines == null || videoLines.isEmpty()) {
            if (reportIfMissing) {
                showNoAnyLine();
            }
            return null;
        }

        Videos picked = null;
        Videos normalLine = null;
        List<Videos> resultLines = new ArrayList<>();

        // picked ends as the last kept line that isVipLine accepts, because each match overwrites
        // it; normalLine stays the first kept line that does not match.
        for (Videos videos : videoLines) {
            if (TextUtils.isEmpty(videos.getPurl())) {
                continue;
            }
            resultLines.add(videos);
            if (isVipLine(videos)) {
                picked = videos;
            } else {
                if (normalLine == null) {
                    normalLine = videos;
                }
            }
        }

        if (resultLines.isEmpty()) {
            if (reportIfMissing) {
                showNoAnyLine();
            }
            return null;
        }
        // From here on the episode holds only lines with a URL, so the line dialog and onResult
        // see the filtered list.
        episode.setVideoLine(resultLines);

        if (VipManager.INSTANCE.isVipUser()) {
            if (picked == null) {
                // This tip shows even when reportIfMissing is false.
                tipsView.showNoBestLine();
                picked = normalLine;
            }
        } else if (resultLines.size() == 1 && picked != null) {
            if (reportIfMissing) {
                showNoNormalLine();
            }
            return null;
        } else {
            // Non-VIP with several kept lines: the first non-VIP line, or null when every kept
            // line is a VIP line, which then shows the no-line error.
            picked = normalLine;
        }
        if (picked != null) {
            if (reportIfMissing) hideLineError();
        } else if (reportIfMissing) {
            showNoAnyLine();
        }
        return picked;
    }

    /**
     * Title for a download task: just the name when the title has a single episode or the episode
     * is null, otherwise the name with " 第", the order and "集" appended.
     */
    private String buildPlayTitle(VodInfoData.VideoEpisode episode) {
        if (episodes.size() == 1 || episode == null) {
            return vodInfo.getName();
        }
        return vodInfo.getName() + " 第" + episode.getEporder() + "集";
    }

    /**
     * Finished and unfinished download tasks as last reported to onDownloadsUpdated;
     * findDownloadedPath scans this list.
     */
    private List<VideoTaskItem> downloadedTasks = new ArrayList<>();

    private void observeDownloads() {
        // Asks the download manager for its items and hands the list to onDownloadsUpdated.
        VideoDownloadManager.getInstance().fetchDownloadItems(list -> onDownloadsUpdated(list));
    }

    /**
     * Key for the bad-source flag of one episode of this title; vodId 42 and episode 3 give
     * "42_3".
     */
    private String cacheKey() {
        return vodId + "_" + episodeNumber;
    }

    /**
     * Uses the cached option list when it has entries; otherwise it requests the list, stores it
     * in AppConfigCache and keeps it here. Until that reply arrives the field is still empty, and
     * the dialog is shown without options.
     */
    private void loadFeedbackList() {// 获取反馈类型列表
        List<FeedBackBean> feedbacks = AppConfigCache.getFeedBackOptions();
        if (feedbacks != null && feedbacks.size() > 0) {
            feedbackList = feedbacks;
            return;
        }

        ApiRepository2.getInstance().getFeedbackTypes(new RequestCallback<List<FeedBackBean>>() {
            @Override
            public void onSuccess(List<FeedBackBean> data) {
                AppConfigCache.setFeedBackOptions(data);
                feedbackList = data;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Shows the recommend title and grid with the returned cards, and hides both when the reply
     * has no cards or the request fails.
     */
    private void loadRecommend() {// 获取推荐
        ApiRepository2.getInstance().getRecommend(vodId, new RequestCallback<RecommendData>() {
            @Override
            public void onSuccess(RecommendData data) {
                if (data == null || data.getCard() == null || data.getCard().size() <= 0) {
                    ViewExt.hideViews(tvRecommend, rvRecommend);
                    return;
                }
                ViewExt.showViews(tvRecommend, rvRecommend);
                recommendAdapter.setNewData(data.getCard());
            }

            @Override
            public void onFail(int code, String msg) {
                ViewExt.hideViews(tvRecommend, rvRecommend);
            }
        });
    }

    private FilterContentListAdapter recommendAdapter;

    /**
     * Describes the current stream for Cast: playUrl as content id with a fixed "video/mp4" type,
     * title and poster when vod info is loaded, and the local player's duration.
     */
    private MediaInfo buildMediaInfo() { // Cast

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        if (vodInfo != null) {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, vodInfo.getName());
            movieMetadata.addImage(new WebImage(Uri.parse(vodInfo.getPicurl())));
        }
        return new MediaInfo.Builder(playUrl)
                .setStreamType(1)
                .setContentType("video/mp4")
                .setMetadata(movieMetadata)
                .setStreamDuration(player.getDuration())
                .build();
    }

    private void hideLineError() {
        lineErrorView.setVisibility(View.GONE);
    }

    /**
     * Two independent requests; each list is replaced only by a non-empty reply, so a failure or
     * an empty reply keeps what the related dialog would show.
     */
    private void loadActorsAndLabels() { // 获取演员和标签
        ApiRepository2.getInstance().getActorDetail(vodId, new RequestCallback<ActorData>() {
            @Override
            public void onSuccess(ActorData data) {
                if (data == null || data.getActors() == null || data.getActors().size() <= 0) {
                    return;
                }
                actors = data.getActors();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

        ApiRepository2.getInstance().getFilterRelated(vodId, new RequestCallback<FilterRelatedData>() {
            @Override
            public void onSuccess(FilterRelatedData data) {
                if (data == null || data.getLabels() == null || data.getLabels().size() <= 0) {
                    return;
                }
                labels = data.getLabels();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Opens the VIP page through VipManager with the entry label, the vod id as text and the title
     * name, or "" before vod info has loaded.
     */
    private void reportVipClick(String s) {
        VipManager.INSTANCE.openVipPage(s, String.valueOf(vodId), vodInfo == null ? "" : vodInfo.getName());
    }

    /**
     * The label text is the state: "收藏" means not yet a favourite, so this adds, and any other
     * text cancels. Adding while logged out starts the email input flow; cancelling while logged
     * out does nothing. Both requests update label, icon and the ShortcutMarker event only on
     * success.
     */
    private void toggleFavorite() {
        if (tvCollect.getText().equals("收藏")) {
            if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                try {
                    JSONObject favoriteJSON = new JSONObject();
                    favoriteJSON.put("id", favoriteData.getId());
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), favoriteJSON.toString());
                    ApiRepository2.getInstance().addVodCollect(body, new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            CommonToast.showToast("收藏成功");
                            tvCollect.setText("已收藏");
                            EventBusUtils.post(new ShortcutMarker());
                            ivCollect.setImageResource(R.drawable.collected);

                            if (vodInfo == null) {
                                return;
                            }
                            try {
                                //点播点击收藏
                                Map<String, Object> params = new HashMap<>();
                                params.put("content_name", vodInfo.getName());
                                params.put("t_tag", tabTag);
                                params.put("c_tag", vodInfo.getLabel());
                                params.put("p_tag", vodInfo.getCustomLabel());

                                EventReporter.track("vod_watchlist", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            CommonToast.showToast(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                InputEmailNavigator.INSTANCE.startInputEmail("点播", "收藏", this);
            }
        } else {
            if (SettingsPrefsManager.getInstance().isLoggedIn()) {
                ApiRepository2.getInstance().cancelVodCollect(favoriteData.getId(), new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        CommonToast.showToast("取消收藏");
                        tvCollect.setText("收藏");
                        EventBusUtils.post(new ShortcutMarker());
                        ivCollect.setImageResource(R.drawable.collect);

                        if (vodInfo == null) {
                            return;
                        }
                        try {
                            //点播取消收藏
                            Map<String, Object> params = new HashMap<>();
                            params.put("content_name", vodInfo.getName());
                            params.put("t_tag", tabTag);
                            params.put("c_tag", vodInfo.getLabel());
                            params.put("p_tag", vodInfo.getCustomLabel());

                            EventReporter.track("undo_vod_watchlist", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        CommonToast.showToast(msg);
                    }
                });
            }
        }

    }

    /**
     * Chooses the casting route once. With Google support the MediaRouteButton is shown and wired
     * to the shared CastContext, otherwise the DLNA button is shown. Each route sends cast_show
     * with its type, and any exception from this setup is swallowed, leaving the visibility
     * already set.
     */
    private void setupCast() {
        try {
            if (SettingsPrefsManager.getInstance().isGoogleSupported()) {
                mediaRouteButton.setVisibility(View.VISIBLE);
                mediaRouteButton.setRemoteIndicatorDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cast_remote));
                castBtn.setVisibility(View.GONE);
                initCastListener();
                castContext = CastContext.getSharedInstance(this);
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);
                //投屏按钮展示
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("cast_type", "Cast");
                    EventReporter.track("cast_show", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mediaRouteButton.setVisibility(View.GONE);
                castBtn.setVisibility(View.VISIBLE);
                //投屏按钮展示
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("cast_type", "DLNA");
                    EventReporter.track("cast_show", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Creates this page's player on video_container and registers the callbacks that drive the UI.
     * It must run before loadVodData, since startPlayback calls the player directly.
     */
    private void setupPlayer() {
        player = new LivePlayController(this);
        player.setLive(false);
        player.attachToContainer(video_container);
        player.setCallback(new LivePlayController.PlayCallback() {
            // One automatic retry: counts it, restarts the speed meter and overlay, and plays the
            // same source again, preferring a downloaded file.
            private void retryPlay() {
                errorRetryCount++;
                if (trafficMonitor != null) trafficMonitor.start(VodActivity.this);
                ViewExt.showViews(rlLoading);
                playCurrentSource();
            }

            @Override
            public void onParseStart() {
            }

            @Override
            public void onParseError(int errorCode) {
            }

            @Override
            public void onParsed(com.ralredor.spider.sdk.PluginResponse response) {
            }

            // First frame drawn, so the loading overlay and speed meter are no longer needed.
            @Override
            public void onRenderStart() {
                ViewExt.hideViews(rlLoading);
                if (trafficMonitor != null) trafficMonitor.stop();
            }

            // Ends a drag or swipe seek: clears progressDragged, stamps the resume time for
            // reportFrozen and restores the pause icons when the player is running.
            @Override
            public void onSeekComplete() {
                progressDragged = false;
                playResumeTime = System.currentTimeMillis();
                reportFrozen();
                if (trafficMonitor != null) trafficMonitor.stop();
                ViewExt.hideViews(rlLoading);
                if (player != null && player.isPlaying()) {
                    if (ivPlayOrPause != null) ivPlayOrPause.setImageResource(R.drawable.ic_live_player_pause);
                    if (ivPlayOrPauseFull != null) ivPlayOrPauseFull.setImageResource(R.drawable.ic_full_live_player_pause);
                }

            }

            // Each buffering start counts as one freeze in frozenCount and stamps bufferStartTime
            // for reportFrozen.
            @Override
            public void onBufferingStart() {
                trafficMonitor.setSpeedListener(speedListener);
                if (trafficMonitor != null) trafficMonitor.start(VodActivity.this);
                ViewExt.showViews(rlLoading);

                frozenCount++;
                bufferStartTime = System.currentTimeMillis();
            }

            @Override
            public void onBufferingEnd() {
                // While a seek is in progress the overlay stays up until onSeekComplete.
                if (progressDragged) {
                    return;
                }

                if (player.isPlaying()) {
                    if (trafficMonitor != null) trafficMonitor.stop();
                    ViewExt.hideViews(rlLoading);
                }

            }

            // Releases the player and reports the failure with the error codes. While autoRetry
            // holds and fewer than three retries have run, it retries after 1 second; counts 0, 1
            // and 2 retry, so the fourth error shows the error panel and stops progress updates.
            // Without an episode or URL it returns without retrying or showing the panel.
            @Override
            public void onError2(int what, int extra, String error) {
                if (trafficMonitor != null) trafficMonitor.stop();
                ViewExt.hideViews(rlLoading);
                player.release();

                lastEventTime = System.currentTimeMillis();
                reportPlay(false, "onError: " + what + " " + extra + " " + error);

                if (autoRetry && errorRetryCount < 3) {
                    if (currentEpisode == null || TextUtils.isEmpty(playUrl)) {
                        return;
                    }
                    // 延迟1秒后重试
                    MainHandler.postDelayed(() -> retryPlay(), 1000);
                } else {
                    ViewExt.showViews(rlPlayError);
                    if (trafficMonitor != null) trafficMonitor.stop();
                    if (progressController != null) progressController.stopUpdates();
                }

            }

            // Reports the finished span, then moves on; playNextEpisode does nothing for "电影" and
            // shows a toast after the last episode.
            @Override
            public void onCompletion2() {
                recordPlayEnd();
                playNextEpisode();
            }

            // Source ready: hides the loading overlay, marks prepared and stops automatic retries
            // for this source. It then resumes from watch history, binds the progress controller
            // to the player, seek bars and time labels, shows the matching control panel and
            // starts the play timer.
            @Override
            public void onPrepared(String data) {
                ViewExt.hideViews(rlLoading);
                prepared = true;
                autoRetry = false;

                // Resumes only when the history is for this episode; playProgress is in seconds,
                // so 95 seeks to 95,000 ms. switchLine stores the current position there first, so
                // a new line starts where the old one stopped.
                if (watchHistory != null && watchHistory.getNum() == episodeNumber) {
                    player.seekTo(((int) watchHistory.getPlayProgress()) * 1000);
                }

                int durationMs = player.getDuration();
                progressController.bind(
                        player,
                        durationMs,
                        seekBar, seekbarFull,
                        currentText, endText, currentTextFull, endTextFull, true, null);

                progressController.startUpdates();
                if (isFullscreen) {
                    showFullControls(false);
                } else {
                    showControls(true);
                }

                lastEventTime = System.currentTimeMillis();
                playStartTime = System.currentTimeMillis();
                try {
                    // Reapplies the chosen speed to the new source; a failure here is ignored and
                    // playback stays at the player's speed.
                    player.setSpeed(playbackSpeed);
                } catch (Exception ignore) {
                }

                //如果启动的时候不是在显示的activity，停止播放
                boolean hitHostFragment = AppUtils.isTopActivity(VodActivity.this, VodActivity.class.getName());
                // If another screen is on top by the time the source prepares, playback is paused
                // at once; onResume starts it again.
                if (!hitHostFragment) {
                    LogUtils.logWithTag(tag, "manual pause");
                    if (player != null) {
                        player.pause();
                    }
                }
            }
        });
        player.setViewType(viewType);
    }

    /**
     * Shows the measured speed in tvNetSpeed, making the label visible only while the device
     * reports a connection.
     */
    TrafficMonitor.SpeedListener speedListener = new TrafficMonitor.SpeedListener() {
        @Override
        public void onSpeedChanged(String speed) {
            if (tvNetSpeed != null) {
                if (!tvNetSpeed.isShown() && NetworkDetector.isConnected(VodActivity.this)) {
                    ViewExt.showViews(tvNetSpeed);
                }
                tvNetSpeed.setText("" + speed);
            }
        }
    };

    /**
     * Posted 3 seconds after showFullControls(true); hides the fullscreen panels and, in
     * fullscreen, the top bar.
     */
    private Runnable hideFullControlsTask = new Runnable() {
        @Override
        public void run() {
            ViewExt.hideViews(llBottomFull, rlFullOperation);
            if (isFullscreen) {
                ViewExt.hideViews(topView);
            }
        }
    };

    /**
     * Posted 3 seconds after showControls(true) to hide the small control panel.
     */
    private Runnable hideControlsTask = () -> ViewExt.hideViews(rlOperation);

    /**
     * Speeds above 1.0X carry the true flag, which onSpeedSelected treats as VIP-only.
     */
    private void initSpeedOptions() {
        if (speedOptions.size() > 0) {
            return;
        }
        speedOptions.add(new SpeedData(0.5f, "0.5X", false));
        speedOptions.add(new SpeedData(0.75f, "0.75X", false));
        speedOptions.add(new SpeedData(1.0f, "1.0X", false));
        speedOptions.add(new SpeedData(1.25f, "1.25X", true));
        speedOptions.add(new SpeedData(1.5f, "1.5X", true));
        speedOptions.add(new SpeedData(2.0f, "2.0X", true));
    }

    /**
     * Plays a finished download of the current URL when its file exists, otherwise the URL itself.
     */
    private void playCurrentSource() {
        String originPath = findDownloadedPath(playUrl);
        String path = TextUtils.isEmpty(originPath) ? playUrl : originPath; // 取下载文件优先播放

        startPlayback(path);
    }

    private void initViewTypeOptions() {
        if (viewTypeOptions.size() > 0) {
            return;
        }
        viewTypeOptions.add(new ViewTypeData(ViewType.INTELLIGENT_MATCH_PARENT, "智能全屏"));
        viewTypeOptions.add(new ViewTypeData(ViewType.MATCH_PARENT, "全屏拉伸"));
        viewTypeOptions.add(new ViewTypeData(ViewType.WRAP_CONTENT, "原始比例"));
    }

    /**
     * A line counts as a VIP line only when its line code equals "xsj"; null is not one.
     */
    private boolean isVipLine(Videos videos) {
        if (videos == null) {
            return false;
        }
        return "xsj".equals(videos.getLine());
    }

    /**
     * Hands the speed options to the dialog; run 100 ms after the dialog is shown.
     */
    private void syncSpeedDialog() {
        if (speedOptions.size() > 0) {
            playSpeedDialog.setSpeedList(speedOptions);
        }
    }

    /**
     * "综艺" titles get the flat episode list, others the 50-episode groups when buildEpisodeGroups
     * has produced any; nothing happens before vod info is loaded.
     */
    private void syncEpisodeDialog() {
        if (vodInfo == null) {
            return;
        }
        if (vodInfo.getChname().equals("综艺")) {
            fullEpisodeDialog.setVodEpisodes(episodes, episodeNumber, episodeIndex);
        } else if (programEpisodes.size() > 0) {
            fullEpisodeDialog.setProgramEpisodes(programEpisodes, episodeNumber, episodeIndex);
        }

    }

    /**
     * In landscape, back leaves fullscreen and restores the page content instead of closing the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (!isPortrait()) {
            ViewExt.showViews(llContent);
            exitFullscreen(video_container);
            clearFullScreen();
        } else {
            finish();
        }
    }

    /**
     * One handler for all clickable views, switching on the view id; unknown ids fall through to
     * default.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // DLNA casting: blocked for non-VIP users on a VIP line, then searches devices and
            // opens the device list sized to the space below the video.
            case R.id.cast_btn:
                if (vodInfo == null) return;
                if (isVipLine(currentLine) && !VipManager.INSTANCE.isVipUser()) {
                    reportVipClick("点播&投屏");
                    return;
                }
                ScreenManager.getInstance().searchDevices();
                new CastDevicesDialog().showCastDevices(this, DisplayUtils.getScreenHeight() - video_container.getHeight(), new CastDevicesDialog.OnDeviceSelectedListener() {
                    @Override
                    public void onDeviceSelected(ClingDevice device) {
                        // The RemoteItem carries the title, vod id, actors, the local duration and
                        // playUrl; casting then plays it, shows the cast overlay, pauses local
                        // playback and seeks the device to the local position.
                        RemoteItem castRequest = new RemoteItem(
                                vodInfo.getName(),
                                String.valueOf(vodId),
                                vodInfo.getActor(),
                                107362668L,
                                String.valueOf(player.getDuration()),
                                "1280x720",
                                playUrl
                        );
                        ScreenManager.getInstance().setRemoteItem(castRequest); //连接设备并投屏
                        startCastPlayback(castRequest);
                        ViewExt.showViews(rlCast);
                        if (player != null) {
                            player.pause();
                        }
                        seekCastTo(player.getCurrentPosition());
                    }
                });
                //点击投屏
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("cast_type", "DLNA");

                    EventReporter.track("cast_click", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
            case R.id.iv_back_cast:
            case R.id.iv_back_error:
                // Same rule as onBackPressed for all three back buttons.
                if (!isPortrait()) {
                    ViewExt.showViews(llContent);
                    exitFullscreen(video_container);
                    clearFullScreen();
                    return;
                }
                finish();
                break;
            // Hides the fullscreen panels before toggling the feedback dialog; the speed, view
            // type, episode and line buttons do the same.
            case R.id.iv_more:
                showFullControls(false);
                toggleFeedbackDialog();
                break;
            // Small and fullscreen play buttons toggle the same player, each updating only its own
            // icon.
            case R.id.iv_play_or_pause: {
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                    ivPlayOrPause.setImageResource(R.drawable.ic_live_player_start);
                } else {
                    player.start();
                    ivPlayOrPause.setImageResource(R.drawable.ic_live_player_pause);
                }
                break;
            }
            case R.id.iv_play_or_pause_full: {
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_full_live_player_start);
                } else {
                    player.start();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_full_live_player_pause);
                }
                break;
            }
            // Enters fullscreen only from portrait: hides the page content and sets the window
            // flag before the layout change.
            case R.id.iv_switch_screen:
                if (isPortrait()) {// 进入全屏
                    ViewExt.hideViews(llContent);
                    setFullScreen();
                    enterFullscreen(video_container);
                }
                break;
            // Sends vodshare_click with an empty share_name, then opens the system share sheet
            // with a text link built from the vod id.
            case R.id.iv_top_share:
            case R.id.ll_share: {
                if (vodInfo == null) return;
                Map<String, Object> params = new HashMap<>();
                params.put("content_name", vodInfo.getName());
                params.put("t_tag", tabTag);
                params.put("share_name", "");

                EventReporter.track("vodshare_click", params);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.vodshare.example/share/?type=vod&id=" + vodInfo.getId());
                startActivity(Intent.createChooser(shareIntent, "分享"));
                break;
            }
            case R.id.ll_collect:
                toggleFavorite();
                break;
            case R.id.ll_download:
                onDownloadClick();
                break;
            // Toggles the lock. Locking hides the fullscreen panels, showFullControls(true) then
            // keeps the play button hidden, and onTouch ignores drags while locked.
            case R.id.ll_lock_full:
                fullLocked = !fullLocked;

                if (fullLocked) {
                    ivLockFull.setImageResource(R.drawable.ic_player_locked);
                    showFullControls(false);
                } else {
                    ivLockFull.setImageResource(R.drawable.ic_player_unlocked);
                }

                break;
            case R.id.ll_next_episode:
                playNextEpisode();
                break;
            case R.id.ll_play_speed:
                showFullControls(false);
                togglePlaySpeedDialog();
                break;
            case R.id.ll_related:
                new VodRelatedDialog().showDialog(this, DisplayUtils.getScreenHeight() - video_container.getHeight(), actors, labels, new VodRelatedDialog.RelatedItemListener() {
                    @Override
                    public void onActorClick(Actor actor) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("KEY_ID", actor.getId());
                        bundle.putString("KEY_TITLE", actor.getName());
                        bundle.putString("KEY_TYPE", "actor");
                        ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), RelatedAlbumActivity.class, bundle);
                        try {
                            //点播点击演员
                            Map<String, Object> params = new HashMap<>();
                            params.put("content_name", vodInfo.getName());
                            params.put("t_tag", tabTag);
                            params.put("c_tag", vodInfo.getLabel());
                            params.put("p_tag", vodInfo.getCustomLabel());
                            params.put("performer_name", actor.getName());

                            EventReporter.track("performer_click", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLabelClick(String label) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_TITLE", label);
                        bundle.putString("KEY_TYPE", "label");
                        ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), RelatedAlbumActivity.class, bundle);
                    }
                });
                break;
            // Groups are rebuilt before the dialog opens so syncEpisodeDialog finds them 200 ms
            // later.
            case R.id.ll_switch_episode:
                showFullControls(false);
                buildEpisodeGroups();
                toggleEpisodeDialog();
                break;
            case R.id.ll_view_type:
                showFullControls(false);
                toggleViewTypeDialog();
                break;
            case R.id.root_click:
                showFullControls(false);
                showLineDialog();
                break;
            case R.id.rl_episode:
                showEpisodeDialog();
                break;
            // Stops whichever cast route is active, hides the cast overlay and resumes local
            // playback.
            case R.id.tv_cancel_cast: {
                if (SettingsPrefsManager.getInstance().isGoogleSupported()) {
                    Session session = castSession;
                    if (session != null && session.isConnected()) {
                        castSession.getRemoteMediaClient().stop();
                        castContext.getSessionManager().endCurrentSession(true);
                    }
                } else if (DeviceManager.getInstance().getCurrentDevice() != null) {
                    stopCastSession();
                }
                ViewExt.hideViews(rlCast);
                if (player != null) {
                    player.start();
                }
                break;
            }
            // Replays the current source by hand without resetting errorRetryCount or autoRetry.
            case R.id.tv_retry:
                trafficMonitor.start(this);
                ViewExt.showViews(rlLoading);
                ViewExt.hideViews(rlPlayError);
                playCurrentSource();
                break;
            case R.id.tv_tag: // 显示简介
                new VodInfoDialog().showDialog(this, DisplayUtils.getScreenHeight() - video_container.getHeight(), vodName, vodDirector, vodActor, vodDesc);
                break;
            default:
                break;
        }
    }

    /**
     * true shows the fullscreen panels, restarts progress updates and posts the 3-second
     * auto-hide; the play button and bottom bar show only when unlocked. false stops updates,
     * drops pending hide tasks and hides the panels, plus the top bar in fullscreen.
     */
    private void showFullControls(boolean b) {
        if (b) {
            progressController.startUpdates();
            ViewExt.showViews(rlFullOperation);
            if (fullLocked) {
                ViewExt.hideViews(ivPlayOrPauseFull);
            } else {
                ViewExt.showViews(ivPlayOrPauseFull);
                ViewExt.showViews(llBottomFull, topView);
            }
            MainHandler.postDelayed(hideFullControlsTask, 3000);
        } else {
            progressController.stopUpdates();
            MainHandler.removeAllCallbacks();
            MainHandler.removeCallback(hideFullControlsTask);
            ViewExt.hideViews(llBottomFull, rlFullOperation);
            if (isFullscreen) {
                ViewExt.hideViews(topView);
            }
        }
    }

    /**
     * Fullscreen lock flag; exitFullscreen clears it.
     */
    private boolean fullLocked = false;
    /**
     * Tasks offered in the batch download dialog, built once by downloadEpisodes and reused on
     * later opens.
     */
    private List<VideoTaskItem> downloadTasks = new ArrayList<>();

    /**
     * The adapter position is the list index; the highlight follows episodeIndex, which
     * playEpisode changes only for an index inside the list.
     */
    private void onEpisodeItemClick(BaseQuickAdapter adapter, View view, int position) {
        playEpisode(position);
        episodeAdapter.setSelectedPosition(episodeIndex);
    }

    /**
     * Tapping the line already playing (same object) leaves the dialog open and does nothing; any
     * other line closes it and switches by hand.
     */
    private void onLineSelected(PlayLineDialog dialog, VodInfoData.Videos line) {
        if (currentLine == line) {
            return;
        }
        dialog.dismiss();
        switchLine(line, true);
    }

    /**
     * Plays the chosen index, then highlights and scrolls the horizontal list to the index that
     * playEpisode ended on.
     */
    private void onEpisodeSelected(int episodeIndex) {
        playEpisode(episodeIndex);
        episodeAdapter.setSelectedPosition(this.episodeIndex);
        if (episodeAdapter != null && rvEpisode != null) {
            episodeAdapter.setSelectedPosition(this.episodeIndex);
            rvEpisode.scrollToPosition(this.episodeIndex);

        }
    }

    /**
     * Both branches play index groupIndex - 1, since the first one runs only when childIndex
     * equals that value; for example, groupIndex 5 plays list position 4.
     */
    private void onProgramSelected(int groupIndex, int childIndex) {// 选择分组
        if (childIndex == groupIndex - 1) {
            playEpisode(childIndex);
        } else {
            playEpisode(groupIndex - 1);
        }

        episodeAdapter.setSelectedPosition(episodeIndex);
        if (episodeAdapter != null && rvEpisode != null) {
            episodeAdapter.setSelectedPosition(episodeIndex);
            rvEpisode.scrollToPosition(episodeIndex);

        }

    }

    /**
     * Loads the current stream on the Cast device at the given position; without a session or
     * remote client it does nothing.
     */
    private void loadCastMedia(int startPosition, boolean autoPlay) {
        if (castSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.load(buildMediaInfo(), autoPlay, startPosition);

    }

    /**
     * Marks the DLNA state as transitioning, then as playing and notifies on success, or as
     * stopped with a toast on failure.
     */
    private void startCastPlayback(RemoteItem castRequest) {
        ControlManager.getInstance().setState(ControlManager.CastState.TRANSITIONING);
        ControlManager.getInstance().playRemoteContent(castRequest, new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setState(ControlManager.CastState.PLAYING);
                ControlManager.getInstance().notifyCastStarted();
            }

            @Override
            public void onError(int code, String msg) {
                ControlManager.getInstance().setState(ControlManager.CastState.STOPED);
                CommonToast.showToast(String.format("New play cast remote content failed %s", msg));
            }
        });
    }

    /**
     * Releases the player so nothing keeps playing behind the error view; the flag stored by
     * reportBadSource for this episode is passed to the view.
     */
    private void showNoAnyLine() {
        releasePlayer();
        lineErrorView.showNoAnyLine(CacheManager.PrefsStore.getBoolean(cacheKey()));
    }

    /**
     * Download is VIP-only; non-VIP users are sent to the VIP page. Without storage permission the
     * request goes out and onRequestPermissionsResult starts the download once granted.
     */
    private void onDownloadClick() {
        if (!VipManager.INSTANCE.isVipUser()) {
            reportVipClick("点播&下载");
            return;
        }
        if (!hasPermissions(storagePermissions)) {
            ActivityCompat.requestPermissions(this, storagePermissions, storageRequestCode);
        } else {
            downloadEpisodes();
        }
    }

    private void showNoNormalLine() {
        releasePlayer();
        lineErrorView.showNoNormalLine();
    }

    /**
     * Starts one load attempt: stamps loadStartTime for load_time, clears prepared until
     * onPrepared and shows the loading overlay with the speed meter.
     */
    private void startPlayback(String playUrl) {
        loadStartTime = System.currentTimeMillis();
        prepared = false;
        player.playUrl(playUrl);
        trafficMonitor.setSpeedListener(speedListener);
        if (trafficMonitor != null) trafficMonitor.start(this);
        ViewExt.showViews(rlLoading);
    }

    /**
     * Compares the episode order with the list size, so with 20 episodes, episode 19 moves on and
     * episode 20 shows the last-episode toast. The index is incremented before playEpisode runs.
     */
    private void playNextEpisode() {
        if (vodInfo != null && vodInfo.getChname().equals("电影")) {
            return;
        }
        if (episodeNumber < episodes.size()) {
            playEpisode(++episodeIndex);
            episodeAdapter.setSelectedPosition(episodeIndex);
            rvEpisode.scrollToPosition(episodeIndex);
        } else {
            CommonToast.showToast("已经是最后一集了");
        }
    }

    /**
     * Requires currentLine, currentEpisode and vodInfo. It takes the line's URL, signs it for VIP
     * lines, sets the title and starts playback.
     */
    private void applyCurrentEpisode() {
        playUrl = currentLine.getPurl();
        if (isVipLine(currentLine)) {
            playUrl = PlayUrlHelper.buildSignedUrl(playUrl);
            // The signed URL is written back into the line, so later reads of that line get the
            // signed form.
            currentLine.setPurl(playUrl);
        }
        if (vodInfo.getChname().equals("综艺")) {
            // "综艺" episodes show their episode info as title; the rest show the name with the
            // episode order and "集".
            tvTitle.setText(currentEpisode.getEpInfo());
        } else {
            tvTitle.setText(vodInfo.getName() + "第" + currentEpisode.getEporder() + "集"
            );
        }

        ViewExt.showViews(rlLoading);
        playCurrentSource();
    }

    /**
     * -1 tells saveProgress to read the player's current position.
     */
    private void saveProgressNow() {
        saveProgress(-1);
    }

    /**
     * Stores progress in seconds into watchHistory, only when the history is for the current
     * episode. -1 means the current position, so 95,400 ms is stored as 95.
     */
    private void saveProgress(int playProgress2) {
        if (watchHistory != null && player != null && watchHistory.getNum() == episodeNumber) {
            int playProgress = playProgress2 == -1 ? player.getCurrentPosition() / 1000 : playProgress2;
            watchHistory.setPlayProgress(playProgress);
        }
    }

    /**
     * Converts the seek bar value to milliseconds by its share of the maximum: 250 of 1000 on a
     * 600,000 ms title gives 150,000 ms, saved as 150 seconds.
     */
    private void saveSeekProgress(SeekBar seekBar) {
        long duration = player.getDuration();
        int seekFinishPos = (int) (seekTargetProgress * 1.0f / seekBar.getMax() * duration);
        saveProgress(seekFinishPos / 1000);
    }

    /**
     * Sent through the same EventReporter as the other events on this page.
     */
    private void reportRoadClick(String clickName) {
        Map<String, Object> params = new HashMap<>();
        // vod_episode is sent as text here; vodInfo must be loaded, since its fields are read
        // directly.
        params.put("vod_episode", episodeNumber + "");
        params.put("t_tag", tabTag);
        params.put("content_name", vodInfo.getName());
        params.put("c_tag", vodInfo.getLabel());
        params.put("p_tag", vodInfo.getCustomLabel());
        params.put("definition_type", clickName);

        EventReporter.track("vodroad_click", params);
    }

    /**
     * Sends a seek to the DLNA device, formatting the position with the casting library's
     * TimeUtils; only failures show a toast.
     */
    private void seekCastTo(int seekProgress) {
        String pos = TimeUtils.toTimeString(seekProgress);
        ControlManager.getInstance().seekCast(pos, new ControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {
                CommonToast.showToast(String.format("Seek cast failed %s", msg));
            }
        });
    }

    /**
     * Last value dragged on either seek bar; the stop-tracking handlers seek to it and save it as
     * progress.
     */
    private int seekTargetProgress = 0;

    /**
     * Restarts the 3-second auto-hide while the user drags: the pending hide is removed and the
     * panel for the current orientation is shown again.
     */
    private void resetAutoHide() {
        boolean isPortrait = isPortrait();

        if (!isPortrait) {
            MainHandler.removeCallback(hideFullControlsTask);
            showFullControls(true);
        } else {
            MainHandler.removeCallback(hideControlsTask);
            showControls(true);
        }
    }

    /**
     * Offline with a finished download: plays the file, shows its title and type and hides the
     * operation bar, or finishes the screen when the file is gone. Otherwise, including offline
     * without a finished download, it requests the vod info and builds the page from the reply.
     */
    private void loadVodData() {

        if (!NetworkDetector.isConnected(this)) {
            if (downloadItem != null && downloadItem.isCompleted()) {
                if (new File(downloadItem.getFilePath()).exists()) {
                    startPlayback(downloadItem.getFilePath());
                    if (!TextUtils.isEmpty(downloadItem.getTitle())) tvName.setText(downloadItem.getTitle());
                    if (!TextUtils.isEmpty(downloadItem.getType())) tvProgramName.setText(downloadItem.getType());
                    ViewExt.hideViews(llOperation);
                } else {
                    CommonToast.showToast("文件不存在");
                    finish();
                }
                return;
            }
        }

        if (trafficMonitor != null) trafficMonitor.start(VodActivity.this);
        ViewExt.showViews(rlLoading);
        ApiRepository2.getInstance().getVodInfo(vodId, new RequestCallback<VodInfoData>() {
            private void closeActivity() {
                finish();
            }

            @Override
            public void onSuccess(VodInfoData data) {
                // The reply must contain at least one episode, since an episode is read from the
                // list right away.
                vodInfo = data;
                Map<String, Object> params = new HashMap<>();
                params.put("content_name", vodInfo.getName());
                params.put("display_source", sourceFrom);
                params.put("t_tag", tabTag);
                params.put("c_tag", vodInfo.getLabel());
                params.put("p_tag", vodInfo.getCustomLabel());

                EventReporter.track("vod_display", params);
                tvName.setText(data.getName());
                tvProgramName.setText(data.getChname());
                // Builds the tag line, e.g. count "A" and label "B" give "A / B / 简介"; an empty
                // count and label still leave " / 简介".
                StringBuffer stringBuffer = new StringBuffer();

                if (!TextUtils.isEmpty(data.getCountStr())) {
                    stringBuffer.append(data.getCountStr());
                }
                if (!TextUtils.isEmpty(data.getLabel())) {
                    stringBuffer.append(" / ");
                    stringBuffer.append(data.getLabel());
                }

                stringBuffer.append(" / 简介");
                tvTag.setText(stringBuffer.toString());

                vodName = data.getName();
                vodActor = data.getActor();
                vodDirector = data.getDirector();
                vodDesc = data.getDesc();
                episodes = data.getEpisodes();
                episodeAdapter.setCategory(vodInfo.getChname());
                episodeAdapter.setNewData(episodes);
                // From the download list the index from the page params is kept. With watch
                // history the index is num - 1, clamped to 0, so num 4 opens position 3. Otherwise
                // the first episode plays. The history comes from the request started just before
                // this one in initViews and is used only if that reply has already arrived.
                if (sourceFrom.equals("下载列表")) {
                    currentEpisode = episodes.get(episodeIndex);
                } else if (watchHistory != null) {
                    episodeIndex = (int) Math.max(watchHistory.getNum() - 1, 0);
                    currentEpisode = episodes.get(episodeIndex);
                    episodeNumber = (int) watchHistory.getNum();
                } else {
                    episodeIndex = 0;
                    currentEpisode = episodes.get(episodeIndex);
                    episodeNumber = currentEpisode.getEporder();
                }
                episodeAdapter.setSelectedPosition(episodeIndex);
                rvEpisode.scrollToPosition(episodeIndex);

                // "电影" hides the episode row and switch button; other categories show them.
                if (data.getChname().equals("电影")) {
                    ViewExt.hideViews(rlEpisode, rvEpisode);
                    ViewExt.hideViews(llSwitchEpisode);
                    tvTitle.setText(vodInfo.getName());
                } else {
                    ViewExt.showViews(rlEpisode, rvEpisode);
                    ViewExt.showViews(llSwitchEpisode);
                    if (!vodInfo.getChname().equals("综艺")) {
                        tvTitle.setText(vodInfo.getName() + "第" + currentEpisode.getEporder() + "集");
                    } else {
                        tvTitle.setText(currentEpisode.getEpInfo());
                    }
                }
                // A null line means pickPlayableLine has already shown an error, so playback is
                // not started.
                currentLine = pickPlayableLine(true, currentEpisode);
                updateCastVisibility();

                if (currentLine == null) {
                    return;
                }

                checkVipTips();
                currentLine.setChecked(true);

                applyCurrentEpisode();

                buildFavoriteData(vodInfo);
                refreshFavoriteState();

            }

            // Shows a toast, reports the failure and closes the screen 1 second later.
            @Override
            public void onFail(int code, String msg) {
                CommonToast.showToast("资源异常,请重试");
                reportPlay(false, "getVodInfo error:" + msg);
                MainHandler.postDelayed(() -> closeActivity(), 1000);
            }
        });
    }

    /**
     * Builds one task per episode the first time and reuses them afterwards, then opens the
     * full-height download dialog. Lines are picked without error views; an episode without a
     * playable line gets an empty URL.
     */
    private void downloadEpisodes() {// 批量下载
        if (episodes == null || episodes.size() == 0) {
            return;
        }

        if (downloadTasks.size() == 0) {
            for (int i = 0; i < episodes.size(); i++) {
                VodInfoData.VideoEpisode episode = episodes.get(i);
                Videos videos = pickPlayableLine(false, episode);
                // Every picked URL is signed here, including non-VIP lines, unlike
                // applyCurrentEpisode.
                String playUrl = videos != null ? PlayUrlHelper.buildSignedUrl(videos.getPurl()) : "";
                VideoTaskItem task = new VideoTaskItem(
                        playUrl,
                        vodInfo.getPicurl(),
                        buildPlayTitle(episode),
                        vodInfo.getName(),
                        vodId,
                        episode.getEporder(),
                        vodInfo.getChname(),
                        System.currentTimeMillis()
                );
                downloadTasks.add(task);
            }
        }
        new VodDownloadEpisodeListDialog().showDialog(this, DisplayUtils.getScreenHeight(), vodInfo.getChname(), downloadTasks, vodInfo, tabTag);

    }

    /**
     * Replaces the whole list so findDownloadedPath sees the latest task state.
     */
    private void onDownloadsUpdated(List<VideoTaskItem> tasks) {
        downloadedTasks.clear();
        downloadedTasks.addAll(tasks);
    }

    /**
     * Passes the category to the grouped episode dialog; run 100 ms after the dialog is shown,
     * before the 200 ms list sync.
     */
    private void syncCategoryDialog() {
        if (vodInfo == null) {
            return;
        }
        fullEpisodeDialog.setCategory(vodInfo.getChname());
    }

    /**
     * Opens this screen for a content id; a null context or an id of 0 or less does nothing. The
     * activity is started from the application instance, and the passed context is only checked
     * for null.
     */
    public static void launch(Context context, long contentId, FavoriteVideoData videoData, String fromName, String tabName) {
        if (context == null || contentId <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("KEY_VIDEO_ID", contentId);
        bundle.putString("key_from", fromName);// 记录点击来源
        bundle.putString("key_tab_name", tabName);
        bundle.putSerializable("KEY_VIDEO_DATA", videoData);
        ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), VodActivity.class, bundle);
    }

    /**
     * Small-screen panel. Showing restarts progress updates and posts the 3-second auto-hide. With
     * Google support the Cast button is shown only to VIP users, and without it the DLNA button is
     * shown. Hiding stops updates, drops pending hide tasks and hides the cast button of the
     * active route.
     */
    private void showControls(boolean b) { // 小屏显示隐藏操作
        if (b) {
            progressController.startUpdates();
            ViewExt.showViews(rlOperation);
            if (SettingsPrefsManager.getInstance().isGoogleSupported()) {
                if (VipManager.INSTANCE.isVipUser()) {
                    ViewExt.showViews(mediaRouteButton);
                    ViewExt.hideViews(castBtn);
                }
            } else {
                ViewExt.hideViews(mediaRouteButton);
                ViewExt.showViews(castBtn);
            }

            MainHandler.postDelayed(hideControlsTask, 3000);
        } else {
            progressController.stopUpdates();
            MainHandler.removeAllCallbacks();
            MainHandler.removeCallback(hideFullControlsTask);
            ViewExt.hideViews(rlOperation);
            if (SettingsPrefsManager.getInstance().isGoogleSupported()) {
                ViewExt.hideViews(mediaRouteButton);
            } else {
                ViewExt.hideViews(castBtn);
            }
        }
    }

    /**
     * Opens the line picker for the current episode; nothing happens without an episode or lines.
     * The list is handed over 100 ms after showing.
     */
    private void showLineDialog() {

        VideoEpisode episode = currentEpisode;
        if (episode == null) {
            return;
        }
        final List<Videos> videos = episode.getVideoLine();

        if (videos == null || videos.size() == 0) {
            return;
        }

        PlayLineDialog dialog = PlayLineDialog.newInstance(); // 选线路
        dialog.showSelf(getSupportFragmentManager(), "PlayLineDialog");

        MainHandler.postDelayed(() -> {
            dialog.setVideoList(videos);
        }, 100);

        dialog.setOnLineClickListener(line -> {
            onLineSelected(dialog, line);
        });
    }

    /**
     * Shows the VIP hint only to a non-VIP user on a non-VIP line, lifted 20 dp from the bottom in
     * portrait and 80 dp otherwise.
     */
    private void checkVipTips() {
        if (VipManager.INSTANCE.isVipUser() || isVipLine(currentLine)) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsOpenView.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtils.dp2px(isPortrait() ? 20.0F : 80.0F);
        tipsOpenView.show();
    }

    /**
     * Bottom episode list for the small screen, starting at the current index; vodInfo must be
     * loaded.
     */
    private void showEpisodeDialog() {
        new VodEpisodeListDialog().showDialog(this, DisplayUtils.getScreenHeight() - video_container.getHeight(), episodeIndex, vodInfo.getChname(), episodes, i -> onEpisodeSelected(i));
    }

    /**
     * Returns true when it closes an open dialog and false when it opens one. The dialog object is
     * reused; the category is set after 100 ms and the lists after 200 ms.
     */
    public boolean toggleEpisodeDialog() {
        if (fullEpisodeDialog != null && fullEpisodeDialog.isAdded()) {
            fullEpisodeDialog.dismissAllowingStateLoss();
            return true;
        }

        if (fullEpisodeDialog == null) {
            fullEpisodeDialog = FullEpisodeListDialog.newInstance();
        }

        fullEpisodeDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");

        MainHandler.postDelayed(() -> syncCategoryDialog(), 100);

        fullEpisodeDialog.setOnProgramClickListener((groupIndex, childIndex) -> {
            onProgramSelected(groupIndex, childIndex);
        });
        //设置当前选中源及源列表可滚动的异步
        MainHandler.postDelayed(() -> syncEpisodeDialog(), 200);
        return false;
    }

    /**
     * Same toggle pattern; a chosen option goes to submitFeedback. The options are set only if
     * loadFeedbackList has already filled the list.
     */
    public boolean toggleFeedbackDialog() {// 反馈信息
        if (feedBackDialog != null && feedBackDialog.isAdded()) {
            feedBackDialog.dismissAllowingStateLoss();
            return true;
        }

        if (feedBackDialog == null) {
            feedBackDialog = FeedBackDialog.newInstance();
        }

        feedBackDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");

        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedbackList.size() > 0) {
                    feedBackDialog.setFeedBackList(feedbackList);
                }
            }
        }, 100);

        feedBackDialog.setOnFeedbackClickListener(new FeedBackDialog.OnFeedbackClickListener() {
            @Override
            public void onFeedBackClick(FeedBackBean feedback) {
                submitFeedback(feedback);
            }
        });
        return false;
    }

    /**
     * Same toggle pattern; picking an option stores it, updates the label and applies it to the
     * player, and does nothing when there is no player.
     */
    public boolean toggleViewTypeDialog() { // 画面比例选择
        if (viewTypeDialog != null && viewTypeDialog.isAdded()) {
            viewTypeDialog.dismissAllowingStateLoss();
            return true;
        }

        if (viewTypeDialog == null) {
            viewTypeDialog = ViewTypeDialog.newInstance();
        }

        viewTypeDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");

        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewTypeOptions.size() > 0) {
                    viewTypeDialog.setViewTypeList(viewTypeOptions);
                }
            }
        }, 100);

        viewTypeDialog.setSelectedViewType(viewType);
        viewTypeDialog.setOnViewTypeClickListener(new ViewTypeDialog.OnViewTypeClickListener() {
            @Override
            public void onViewTypeClick(ViewTypeData viewTypeData) {
                if (player == null) {
                    return;
                }
                viewType = viewTypeData.getType();
                tvViewType.setText(viewTypeData.getName());
                player.setViewType(viewType);
            }
        });
        return false;
    }

    /**
     * Same toggle pattern; the current label is marked as selected and a pick goes through
     * onSpeedSelected.
     */
    public boolean togglePlaySpeedDialog() {// 播放倍速
        if (playSpeedDialog != null && playSpeedDialog.isAdded()) {
            playSpeedDialog.dismissAllowingStateLoss();
            return true;
        }

        if (playSpeedDialog == null) {
            playSpeedDialog = PlaySpeedDialog.newInstance();
        }

        playSpeedDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");

        MainHandler.postDelayed(() -> syncSpeedDialog(), 100);
        playSpeedDialog.setSelectedSpeed(speedLabel);
        playSpeedDialog.setOnSpeedClickListener(speed -> {
            onSpeedSelected(speed);
        });
        return false;
    }

    public void setFullScreen() {// 去除标题头
        StatusBarUtils.setFullScreenFlag(this);
    }

    /**
     * Requests landscape only when the last request was portrait.
     */
    private void setLandscape(Activity activity) {
        if (isPortrait()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Sets isFullscreen first, requests landscape, stretches the content, video, control, loading,
     * error and cast layers to fill the screen, then shows the fullscreen controls.
     */
    private void enterFullscreen(FrameLayout flVideo) {
        isFullscreen = true;

        setLandscape(this);
        FrameLayout.LayoutParams contentLayout = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        contentLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        contentLayout.height = FrameLayout.LayoutParams.MATCH_PARENT;
        contentLayout.gravity = Gravity.CENTER;
        contentContainer.setLayoutParams(contentLayout);

        // The video container and the gesture layer share this single params object, so both get
        // the same size.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) flVideo.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        flVideo.setLayoutParams(lp);
        flVideoControl.setLayoutParams(lp);

        player.setViewType(viewType);

        StatusBarUtils.setFullScreenFlag(this);

        FrameLayout.LayoutParams loadingLayout = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        loadingLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        loadingLayout.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlLoading.setLayoutParams(loadingLayout);

        FrameLayout.LayoutParams errorLayout = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        errorLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        errorLayout.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlPlayError.setLayoutParams(errorLayout);

        FrameLayout.LayoutParams castLayout = (FrameLayout.LayoutParams) rlCast.getLayoutParams();
        castLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        castLayout.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlCast.setLayoutParams(castLayout);

        ViewExt.showViews(
                llTopLeft,
                tvTitle,
                ivMore,
                llBottomFull,
                ivTopShare,
                ivMore
        );
        ViewExt.hideViews(rlOperation);
        // The next-episode button shows only when there is more than one episode.
        if (episodes != null && episodes.size() > 1) {
            ViewExt.showViews(llNextEpisode);
        } else {
            ViewExt.hideViews(llNextEpisode);
        }

        showFullControls(true);
    }

    private void setPortrait(Activity activity) {
        if (!isPortrait()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Mirror of enterFullscreen: back to portrait, with the video and its overlay layers 211 dp
     * high, the lock cleared and the small panel shown.
     */
    private void exitFullscreen(FrameLayout flVideo) {
        isFullscreen = false;
        setPortrait(this);
        FrameLayout.LayoutParams contentLayout = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        contentLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        contentLayout.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        contentLayout.gravity = Gravity.NO_GRAVITY;
        contentContainer.setLayoutParams(contentLayout);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) flVideo.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = DisplayUtils.dp2px(211.0F);
        flVideo.setLayoutParams(lp);
        flVideoControl.setLayoutParams(lp);
        player.setViewType(viewType);

        StatusBarUtils.clearFullScreenFlag(this);

        FrameLayout.LayoutParams loadingLayout = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        loadingLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        loadingLayout.height = DisplayUtils.dp2px(211.0F);
        rlLoading.setLayoutParams(loadingLayout);

        FrameLayout.LayoutParams errorLayout = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        errorLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        errorLayout.height = DisplayUtils.dp2px(211.0F);
        rlPlayError.setLayoutParams(errorLayout);


        FrameLayout.LayoutParams castLayout = (FrameLayout.LayoutParams) rlCast.getLayoutParams();
        castLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        castLayout.height = DisplayUtils.dp2px(211.0F);
        rlCast.setLayoutParams(castLayout);

        fullLocked = false;
        ivLockFull.setImageResource(R.drawable.ic_player_unlocked);

        ViewExt.hideViews(
                tvTitle,
                ivMore,
                llBottomFull,
                ivTopShare,
                ivMore,
                rlFullOperation
        );
        ViewExt.showViews(rlOperation, topView);

        showControls(true);
    }

    public void clearFullScreen() {
        StatusBarUtils.clearFullScreenFlag(this);
    }

    /**
     * Sends a request for the current title and episode, with eid 0 when there is none. On success
     * it stores the flag under cacheKey and shows the line error view with the flag set; later
     * showNoAnyLine calls for this episode read that flag.
     */
    public void reportBadSource() {
        VideoEpisode videos = currentEpisode;
        long eid = videos == null ? 0 : videos.getEid();
        QiuPianParam param = new QiuPianParam(vodId, eid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param));
        ApiRepository2.getInstance().addCollectionVideoRecord(body, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                CacheManager.PrefsStore.putBoolean(cacheKey(), Boolean.TRUE);
                lineErrorView.showNoAnyLine(true);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    /**
     * Clears the DLNA state, asks the device to stop and marks it stopped on success; failures
     * only show a toast.
     */
    private void stopCastSession() {
        ControlManager.getInstance().clearState();
        ControlManager.getInstance().stopCast(new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setState(ControlManager.CastState.STOPED);
            }

            @Override
            public void onError(int code, String msg) {
                CommonToast.showToast(String.format("Stop cast failed %s", msg));
            }
        });
    }

    /**
     * Builds the Cast session listener; onResume registers it and onPause removes it. A started or
     * resumed session loads the stream on the device and pauses local playback, and end or failure
     * events only refresh the options menu.
     */
    private void initCastListener() {
        castSessionListener = new SessionManagerListener<CastSession>() {

            private void onSessionConnected(CastSession session) {
                castSession = session;
                if (seekbarFull != null) {
                    // The remote start position is the fullscreen seek bar's current value.
                    loadCastMedia(seekbarFull.getProgress(), true);
                }
                invalidateOptionsMenu();
                ViewExt.showViews(rlCast);
                if (player != null) {
                    player.pause();
                }
            }

            private void refreshMenu() {
                invalidateOptionsMenu();
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                refreshMenu();
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                refreshMenu();
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onSessionConnected(session);
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onSessionConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                refreshMenu();
            }

            @Override
            public void onSessionEnding(CastSession session) {

            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {

            }
        };
    }

    /**
     * Switches to the episode at a 0-based index. The outgoing episode's history and play span are
     * saved and reported first, even when the index turns out to be out of range. It then resets
     * retries, stores the new episode and its order, resets the history progress to 0 and picks a
     * line. Returns false for an index out of range, no playable line or any exception.
     */
    private boolean playEpisode(int episodeIndex) { // 从0开始

        try {
            ViewExt.hideViews(rlPlayError);

            saveWatchHistory();
            autoRetry = true;
            errorRetryCount = 0;

            recordPlayEnd();

            if (episodeIndex >= episodes.size()) {
                return false;
            }

            this.episodeIndex = episodeIndex;
            currentEpisode = episodes.get(episodeIndex);
            episodeNumber = currentEpisode.getEporder();

            if (watchHistory != null) {
                // The in-memory history now points at the new episode from its start, so
                // onPrepared seeks to 0.
                watchHistory.setNum(episodeNumber); // 保存集数
                watchHistory.setPlayProgress(0);
            }

            if (currentLine != null) {
                currentLine.setChecked(false);
            }
            currentLine = pickPlayableLine(true, currentEpisode);
            updateCastVisibility();

            if (currentLine == null) {
                return false;
            }

            checkVipTips();
            currentLine.setChecked(true);

            applyCurrentEpisode();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Releases the player and stops the local proxy and the engine.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
        }
        LocalProxySpider.stopSce();
        TvEngine.getInstance().stop();
    }

    /**
     * Changes the line of the current episode. A null line shows the no-line error. Every call
     * sends vodroad_click, and a non-VIP user choosing a VIP line is sent to the VIP page.
     * Otherwise the errors clear, retries reset and the new line starts from the saved position.
     * Returns whether the switch happened.
     */
    private boolean switchLine(VodInfoData.Videos line, boolean isManual) {
        if (line == null) {
            showNoAnyLine();
            return false;
        }

        reportRoadClick(line.getName());

        if (isVipLine(line) && !VipManager.INSTANCE.isVipUser()) {
            reportVipClick("点播&最优线路");
            return false;
        }


        hideLineError();
        ViewExt.hideViews(rlPlayError);
        autoRetry = true;
        errorRetryCount = 0;

        if (currentLine != null) {
            currentLine.setChecked(false);
        }
        currentLine = line;
        updateCastVisibility();
        currentLine.setChecked(true);

        // Saves the current position before the old line stops, so onPrepared on the new line
        // seeks back to it.
        saveProgressNow();
        applyCurrentEpisode();

        if (isManual) {
            tipsView.showSwitchLineProgress();
        }

        checkVipTips();
        return true;
    }


    /**
     * Sends one vod_frozen event with the stall rounded up to seconds: buffering from 10,000 ms to
     * a resume at 13,200 ms gives 4. Nothing is sent before vod info and an episode exist.
     */
    private void reportFrozen() {
        if (vodInfo == null || currentEpisode == null) {
            return;
        }

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("frozen_time", (int) Math.ceil((playResumeTime - bufferStartTime) / 1000.0f));
            params.put("vod_episode", episodeNumber);
            String vodName = "电影".equals(vodInfo.getChname()) ? vodInfo.getName() : vodInfo.getName() + currentEpisode.getEporder();
            params.put("vod_name", vodName);

            EventReporter.track("vod_frozen", params);
        } catch (Exception ignore) {
        }
    }

    /**
     * Hides both cast buttons without a line or when a non-VIP user is on a VIP line, otherwise
     * shows both.
     */
    private void updateCastVisibility() {
        if (currentLine == null) {
            ViewExt.hideViews(castBtn, mediaRouteButton);
            return;
        }
        if (isVipLine(currentLine) && !VipManager.INSTANCE.isVipUser()) {
            ViewExt.hideViews(castBtn, mediaRouteButton);
        } else {
            ViewExt.showViews(castBtn, mediaRouteButton);
        }
    }

    /**
     * Speeds flagged VIP send non-VIP users to the VIP page. Otherwise it stores the label and
     * value, applies them to the player and sends vodspeed_click.
     */
    private void onSpeedSelected(SpeedData speed) {
        if (speed.isVip() && !VipManager.INSTANCE.isVipUser()) {
            reportVipClick("点播&倍速");
            return;
        }

        if (player == null) return;
        speedLabel = speed.getSpeedStr();
        playbackSpeed = speed.getSpeed();
        tvPlaySpeed.setText(speedLabel);

        player.setSpeed(playbackSpeed);
        try {
            //点击倍速
            Map<String, Object> params = new HashMap<>();
            params.put("content_name", vodInfo.getName());
            params.put("t_tag", tabTag);
            params.put("c_tag", vodInfo.getLabel());
            params.put("p_tag", vodInfo.getCustomLabel());
            params.put("speed_type", speedLabel);

            EventReporter.track("vodspeed_click", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VodInfoData getVodInfo() {
        return vodInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod;
    }

    /**
     * Reads the page params; an episode of 1 or more also sets the index to one less, so 3 gives
     * 2, and no episode leaves -1 and index 0.
     */
    @Override
    protected void handlePageParams(Bundle object) {
        super.handlePageParams(object);
        vodId = object.getLong("KEY_VIDEO_ID");
        episodeNumber = object.getInt("KEY_EPISODE", -1);
        if (episodeNumber > 0) episodeIndex = episodeNumber - 1;
        sourceFrom = object.getString("key_from", "");
        tabTag = object.getString("key_tab_name", "");
        downloadItem = (VideoTaskItem) object.getSerializable("KEY_DOWNLOAD_DATA");
        favoriteData = (FavoriteVideoData) object.getSerializable("KEY_VIDEO_DATA");
    }

    /**
     * Finishes when no id was passed, then loads recommendations, actors and labels.
     */
    @Override
    protected void initData() {
        if (vodId < 0) {
            finish();
        }
        loadRecommend();
        loadActorsAndLabels();
    }

    /**
     * Order matters: the cast buttons and player are set up before loadVodData starts playback,
     * and the episode adapter exists before the reply fills it.
     */
    @Override
    protected void initViews() {
        setupCast();

        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.player_status_bar));
        pageStartTime = System.currentTimeMillis();
        tvTitle.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }

        setupPlayer();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvRecommend.setLayoutManager(gridLayoutManager);
        recommendAdapter = new FilterContentListAdapter();
        // Saves this title's history, pauses the player and opens the chosen card as a new page
        // with source "点播推荐"; pageStartTime restarts so page_view measures from this click.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pageStartTime = System.currentTimeMillis();
                saveWatchHistory();

                Card card = (Card) recommendAdapter.getData().get(position);
                if (player != null) {
                    player.pause();
                }

                FavoriteVideoData videoData = new FavoriteVideoData();
                videoData.setId(card.getId());
                if (!TextUtils.isEmpty(card.getImg())) {
                    videoData.setImg(card.getImg());
                }
                if (!TextUtils.isEmpty(card.getName())) {
                    videoData.setName(card.getName());
                }
                videoData.setType(2);
                launch(VodActivity.this, card.getId(), videoData, "点播推荐", "");
            }
        });
        rvRecommend.setAdapter(recommendAdapter);

        rvEpisode.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeAdapter = new VodEpisodeListAdapter(true);
        episodeAdapter.setOnItemClickListener((adapter, view, position) -> onEpisodeItemClick(adapter, view, position));
        rvEpisode.setAdapter(episodeAdapter);

        // Loads the history used by loadVodData and onPrepared; a failure leaves it null, and the
        // first episode then plays from its start.
        ApiRepository2.getInstance().getWatchHistoryItem(vodId, new RequestCallback<WatchHistory>() {
            @Override
            public void onSuccess(WatchHistory data) {
                watchHistory = data;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

        observeDownloads();
        loadVodData();
        loadFeedbackList();
        initViewTypeOptions();
        initSpeedOptions();

        // While dragging, the position is shown in the progress label and handed to the
        // controller; the player is paused from touch start until release. On release the value is
        // saved as progress, sought and playback resumes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    resetAutoHide();
                    seekTargetProgress = progress;
                    String currentTime = DateHeaderParser.formatDuration(seekTargetProgress);
                    String totalTime = DateHeaderParser.formatDuration(player.getDuration());
                    progressController.updateProgress(seekTargetProgress);
                    getureTvProgressTime.setText(currentTime + "/" + totalTime);
                    progressDragged = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressController.stopUpdates();
                player.pause();

                gestureProgressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveSeekProgress(seekBar);
                gestureProgressLayout.setVisibility(View.GONE);
                progressController.seekTo(seekTargetProgress);
                player.start();
                progressController.startUpdates();
            }
        });

        // Same behaviour for the fullscreen seek bar.
        seekbarFull.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    resetAutoHide();

                    seekTargetProgress = progress;
                    String currentTime = DateHeaderParser.formatDuration(seekTargetProgress);
                    String totalTime = DateHeaderParser.formatDuration(player.getDuration());
                    progressController.updateProgress(seekTargetProgress);
                    getureTvProgressTime.setText(currentTime + "/" + totalTime);

                    progressDragged = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressController.stopUpdates();
                player.pause();

                gestureProgressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveSeekProgress(seekBar);
                gestureProgressLayout.setVisibility(View.GONE);
                progressController.seekTo(seekTargetProgress);
                player.start();
                progressController.startUpdates();
            }
        });

        //初始化全屏手势用的
        flVideoControl.setLongClickable(true);
        // Long-clickable makes the layer consume ACTION_DOWN even though onTouch returns false, so
        // MOVE and UP events keep arriving.
        flVideoControl.setOnTouchListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Captures the layer's size once after the first layout and then removes itself, so the
        // values stay those of that first layout.
        flVideoControl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flVideoControl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                flVideoWidth = flVideoControl.getWidth();
                flVideoHeight = flVideoControl.getHeight();
            }
        });

        if (!VipManager.INSTANCE.isVipUser()) {
            vipView.setVisibility(View.VISIBLE);
            vipView.setTipsText("开通VIP，享受最优线路的最佳播放体验 >>");
        }

        // Removed again in onDestroy.
        VipManager.INSTANCE.addListener(this);
    }

    /**
     * Called by VipManager; on success it hides the VIP banner and switches to the first VIP line
     * with a URL in the current episode, showing the auto-switch tip. Nothing changes when there
     * is no such line.
     */
    @Override
    public void onResult(boolean success) {
        if (!success) {
            return;
        }
        vipView.setVisibility(View.GONE);
        if (currentEpisode == null || currentEpisode.getVideoLine() == null || currentEpisode.getVideoLine().size() == 0) {
            return;
        }
        final List<Videos> videos = currentEpisode.getVideoLine();
        Videos vipVideos = null;
        for (Videos videos1 : videos) {
            if (!TextUtils.isEmpty(videos1.getPurl()) && isVipLine(videos1)) {
                vipVideos = videos1;
                break;
            }
        }
        if (vipVideos != null) {
            if (switchLine(vipVideos, false)) {
                tipsView.showAutoSwitchBestLine();
                hideLineError();
            }
        }
    }

    /**
     * Removes the VIP listener, saves history only if a source prepared, reports the last play
     * span, sends page_view with the duration rounded up to seconds, then releases the player and
     * the proxy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VipManager.INSTANCE.removeListener(this);
        if (prepared) {
            saveWatchHistory();
        }
        recordPlayEnd();
        pageEndTime = System.currentTimeMillis();

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", "点播页面");
            params.put("duration", (int) Math.ceil((pageEndTime - pageStartTime) / 1000.0f));

            EventReporter.track("page_view", params);
        } catch (Exception ignore) {

        }
        releasePlayer();
    }


    /**
     * Pauses playback, progress updates and the speed meter, and stops listening for Cast sessions
     * while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
        if (progressController != null) {
            progressController.stopUpdates();
        }
        if (trafficMonitor != null) {
            trafficMonitor.stop();
        }
        if (SettingsPrefsManager.getInstance().isGoogleSupported()) {
            if (castContext != null && castSessionListener != null) {
                castContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
            }
        }

    }


    /**
     * Answers the storage request from onDownloadClick; when every permission is granted the batch
     * download opens, otherwise a toast explains the refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storageRequestCode) {
            boolean permissionAccept = grantResults.length > 0;
            // An empty grantResults array counts as not granted, so the download does not start.
            for (int i : grantResults) {
                permissionAccept = permissionAccept && (i == PackageManager.PERMISSION_GRANTED);
            }
            if (permissionAccept) { // 权限申请通过, 执行下一操作
                downloadEpisodes();
            } else { // 权限不够给个提示
                CommonToast.showToast("权限被拒绝,请到手机设置中打开存储权限");
            }
        }
    }

    /**
     * Resumes playback and progress updates and registers the Cast listener again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
        if (progressController != null) progressController.startUpdates();

        if (SettingsPrefsManager.getInstance().isGoogleSupported() && castContext != null && castSessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
        }

    }

    /**
     * Gestures on the video layer. A down touch records the point. The first drag past 80 px picks
     * one gesture: horizontal seeks, vertical on the right half sets volume, and vertical on the
     * left half sets brightness. Release seeks for a seek gesture or toggles the panels otherwise.
     * Moves are ignored while locked.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            gestureVolumeLayout.setVisibility(View.GONE);
            gestureBrightLayout.setVisibility(View.GONE);
            gestureProgressLayout.setVisibility(View.GONE);
        }

        float mOffsetX = event.getX();
        float mOffsetY = event.getY();
        if (v.getId() == R.id.fl_video_control) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    touchDownX = mOffsetX;
                    touchDownY = mOffsetY;
                    volumeGesture = false;
                    progressGesture = false;
                    brightnessGesture = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (fullLocked) {
                        return true;
                    }

                    float distanceXSum = mOffsetX - touchDownX;
                    float distanceYSum = mOffsetY - touchDownY;
                    float deltaX = Math.abs(distanceXSum);
                    float deltayY = Math.abs(distanceYSum);

                    // 判断如果没有滑动过
                    if (!progressGesture && !volumeGesture && !brightnessGesture && (deltaX > 80 || deltayY > 80)) {
                        // Progress updates stop so the controller does not overwrite the dragged
                        // position.
                        progressController.stopUpdates();
                        // A horizontal drag becomes a seek only while playing; when paused no
                        // gesture starts and the drag does nothing.
                        if (deltaX >= 80) { // 左右滑动调节进度
                            if (player.isPlaying()) {
                                progressGesture = true;
                                gestureDownPosition = player.getCurrentPosition();
                            }
                        } else if (!(touchDownX < flVideoWidth * 0.5f)) { // 右侧上下滑动调节音量
                            volumeGesture = true;
                            gestureDownVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        } else { // 左侧上下滑动调节亮度
                            brightnessGesture = true;
                            float a = getWindow().getAttributes().screenBrightness;

                            // A negative window brightness means the window follows the system
                            // setting, read here on its 0-255 scale; otherwise the 0-1 window
                            // value is scaled to 0-255.
                            if (a < 0) { // 小于0时取系统亮度, 范围0-255
                                try {
                                    gestureDownBrightness = Settings.System.getInt(
                                            getContentResolver(),
                                            Settings.System.SCREEN_BRIGHTNESS);
                                } catch (Settings.SettingNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                gestureDownBrightness = a * 255;
                            }
                        }

                    }
                    // 进度
                    if (progressGesture) {
                        resetAutoHide();
                        long totalTimeDuration = player.getDuration();
                        player.pause();
                        // Ten pixels of drag span the whole duration across the layer width: width
                        // 1000 px, duration 600,000 ms and a 200 px drag give 200 / 10 × 600,000 /
                        // 1000 = 12,000 ms forward. The result is clamped to 0 and the duration.
                        gestureSeekPosition = (int) (gestureDownPosition + distanceXSum
                                / 10 * totalTimeDuration / (flVideoWidth));
                        if (gestureSeekPosition > totalTimeDuration) {
                            gestureSeekPosition = totalTimeDuration;
                        }
                        if (gestureSeekPosition <= 0) {
                            gestureSeekPosition = 0;
                        }
                        String seekTime = DateHeaderParser.formatDuration(gestureSeekPosition);
                        String totalTime = DateHeaderParser.formatDuration(totalTimeDuration);
                        gestureProgressLayout.setVisibility(View.VISIBLE);
                        getureTvProgressTime.setText(seekTime + "/" + totalTime);
                        progressController.updateProgress((int) gestureSeekPosition);
                        progressDragged = true;
                    }


                    // 音量
                    if (volumeGesture) {
                        // Screen y grows downward, so the sign is flipped to make an upward drag
                        // raise the volume.
                        distanceYSum = -distanceYSum; // 向上滑动时值为正
                        int gestureVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                        // Volume steps scale with drag height: a maximum of 15 and a 100 px drag
                        // on a 500 px layer give 3 steps. Starting from 6, the label shows 6 × 100
                        // / 15 + 100 × 100 / 500 = 60%, clamped to 0-100.
                        int gestureSeekVolume = (int) (gestureVolume * distanceYSum / (flVideoHeight));

                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, gestureDownVolume + gestureSeekVolume, 0);
                        int toVolumePercent = (int) ((gestureDownVolume * 100) / gestureVolume + distanceYSum * 100 / (flVideoHeight));
                        gestureVolumeLayout.setVisibility(View.VISIBLE);
                        gestureIvPlayerVolume.setImageResource(toVolumePercent <= 0 ? R.drawable.ic_gesture_volume_off : R.drawable.ic_gesture_volume_on);
                        if (toVolumePercent > 100) {
                            toVolumePercent = 100;
                        } else if (toVolumePercent < 0) {
                            toVolumePercent = 0;
                        }
                        getureTvVolumePercentage.setText(toVolumePercent + "%");
                    }
                    // 亮度
                    if (brightnessGesture) {
                        gestureIvPlayerBright.setImageResource(R.drawable.ic_gesture_brightness);
                        float brightnessDistance = -distanceYSum; // 向上滑动时值为正
                        int gestreSeekBrightness = (int) (brightnessDistance * 255 / (flVideoHeight)); // 范围0-255

                        // Brightness works on the 0-255 scale and is mapped to the window's 0-1
                        // range: starting at 128 with a 250 px upward drag on 500 px adds 127, and
                        // 255 / 255 reaches 1. Low values are held at 0.01, not 0.
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        // 窗口亮度范围0-1
                        if (((gestureDownBrightness + gestreSeekBrightness) / 255) >= 1) {
                            attributes.screenBrightness = 1;
                        } else if (((gestureDownBrightness + gestreSeekBrightness) / 255) <= 0) {
                            attributes.screenBrightness = 0.01f;
                        } else {
                            attributes.screenBrightness = (gestureDownBrightness + gestreSeekBrightness) / 255;
                        }
                        getWindow().setAttributes(attributes);

                        int toBrightnessPercent = (int) ((gestureDownBrightness * 100) / 255 + brightnessDistance * 100 / (flVideoHeight));
                        gestureBrightLayout.setVisibility(View.VISIBLE);
                        if (toBrightnessPercent > 100) {
                            toBrightnessPercent = 100;
                        } else if (toBrightnessPercent < 0) {
                            toBrightnessPercent = 0;
                        }
                        getureTvBrightPercentage.setText(toBrightnessPercent + "%");
                    }

                    break;
                }
                // Ends the gesture: hides the overlays, and a seek gesture jumps to the dragged
                // position and resumes playback with updates.
                case MotionEvent.ACTION_UP: {
                    touching = false;

                    gestureVolumeLayout.setVisibility(View.GONE);
                    gestureBrightLayout.setVisibility(View.GONE);
                    gestureProgressLayout.setVisibility(View.GONE);

                    if (progressGesture) {
                        progressController.seekTo((int) gestureSeekPosition);

                        player.start();
                        progressController.startUpdates();
                    } else {
                        toggleControls();
                    }
                    if (!volumeGesture) {

                        if (isFullscreen) {
                            if (rlFullOperation.getVisibility() == View.VISIBLE) {
                                showFullControls(false);
                            } else {
                                showFullControls(true);
                            }
                        } else {

                            if (rlOperation.getVisibility() == View.VISIBLE) {
                                showControls(false);
                            } else {
                                showControls(true);
                            }
                        }

                    }
                    if (!brightnessGesture) {
                        if (isFullscreen) {
                            if (rlFullOperation.getVisibility() == View.VISIBLE) {
                                showFullControls(false);
                            } else {
                                showFullControls(true);
                            }
                        } else {

                            if (rlOperation.getVisibility() == View.VISIBLE) {
                                showControls(false);
                            } else {
                                showControls(true);
                            }
                        }
                    }
                    break;
                }

            }
        }
        // Returns false so the view's own touch handling still runs; only drags while locked are
        // consumed.
        return false;
    }

    /**
     * Shows or hides the panel for the current mode based on whether that panel is visible now.
     */
    private void toggleControls() {// 切换操作面板控制
        if (isFullscreen) {
            if (rlFullOperation.getVisibility() == View.VISIBLE) {
                showFullControls(false);
            } else {
                showFullControls(true);
            }
        } else {

            if (rlOperation.getVisibility() == View.VISIBLE) {
                showControls(false);
            } else {
                showControls(true);
            }
        }
    }

}
