/*
 * Shows a channel or on-demand video in a player area above a two-tab pager, with a picker for
 * alternative stream sources. start() packs type, id and favorite data into the launch bundle and
 * records a watch-history entry; handlePageParams reads them back, initData binds views, checks
 * the favorite state and builds the player and tabs, and every onResume calls loadStream, which
 * fetches stream data and hands a URL to playUrl. playUrl sends the URL to one of two engines:
 * CorePlayer with StreamResolver when useCorePlayer is set, otherwise VideoPlayer. Tapping the
 * resolution label toggles SourceListDialog, whose picks come back through selectSource.
 */
package com.zensatro.chinatv.iptv.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.spider.sdk.SpiderInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.data.event.RefreshEvent;
import com.zensatro.chinatv.iptv.data.repository.DataRepository;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.manager.SourceListDialog;
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.model.bean.VodStreamData;
import com.zensatro.chinatv.iptv.model.pagedata.ChannelEntry;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.stream.StreamResolver;
import com.zensatro.chinatv.iptv.ui.adapter.CardAdapterFactory;
import com.zensatro.chinatv.iptv.ui.fragment.sub.LiveChannelFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.LiveDetailFragment;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.DateUtils;
import com.zensatro.chinatv.iptv.util.ThreadUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.util.LiveProgramLoader;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.util.ViewUtils;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.zalmemex.engine.TvEngine;
import com.telneria.playersdk.api.CorePlayer;
import com.telneria.playersdk.api.ViewType;
import com.telneria.playersdk.control.StandardVideoController;
import com.telneria.playersdk.core.engine.PlayerEngine;
import com.telneria.playersdk.player.ErrorListener;
import com.telneria.playersdk.player.VideoCompleteListener;
import com.telneria.playersdk.player.VideoFirstFrameListener;
import com.telneria.playersdk.player.VideoPlayer;
import com.telneria.playersdk.player.VideoPreparedListener;
import com.telneria.playersdk.player.VideoStartPlayingListener;
import com.telneria.playersdk.utils.MainHandler;
import com.telneria.playersdk.widget.GestureView;
import com.telneria.playersdk.widget.VideoLoadingView;
import com.telneria.playersdk.widget.VodBottomControlView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveActivity extends BaseActivity {

    private static final String TAG = LiveActivity.class.getSimpleName();
    /**
     * Static, so a single CorePlayer is shared by every instance of this screen; initCorePlayer
     * replaces it and releasePlayer stops it.
     */
    private static CorePlayer corePlayer;
    /**
     * Set on every playUrl call, static like corePlayer, so it holds the last URL requested from
     * any instance.
     */
    private static String currentUrl;
    private FrameLayout playerContainer;
    private FrameLayout coverLayout;
    private RelativeLayout rootLayout;
    private TextView titleView;
    private ImageView playPauseIcon;
    private ImageView fullscreenIcon;
    private RelativeLayout infoLayout;
    private DsjTabLayout tabLayout;
    private FixFlashViewPager viewPager;
    private LinearLayout bottomBar;
    private RelativeLayout overlayLayout;
    private TextView hintText;
    private LinearLayout loadingLayout;
    private ImageView loadingIcon;
    private TextView resolutionText;
    private VideoPlayer player;
    private StandardVideoController videoController;
    private String currentDate;
    private FragmentLazyStatePageAdapter pageAdapter;
    private RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> programAdapter;
    private List<Program> programs = new ArrayList<>();
    private LiveDetailFragment detailFragment;
    private LiveChannelFragment channelFragment;
    /**
     * Taken from the launch bundle; 2 selects the on-demand lookup in loadStream, and any other
     * value the live lookup.
     */
    private int videoType = 1;
    /**
     * Set true once VideoPlayer reports prepared and false in onDestroy; onResume passes it to
     * setOverlayEnabled.
     */
    private boolean autoPlay = true;
    private String channelId;
    private String channelName;
    private FavoriteVideoData videoData;
    private List<ChannelEntry> channelEntries = new ArrayList<>();
    private boolean useCorePlayer = false;
    /**
     * True from each playUrl call until CorePlayer reports that rendering has started.
     */
    private boolean loading = true;
    /**
     * Filled by the live branch of loadStream; streamIndex indexes into it, and both are handed to
     * the source dialog.
     */
    private List<LiveStreamData.LiveStream> streams = new ArrayList<>();
    private int streamIndex = 0;
    private TextView collectText;
    private SourceListDialog sourceDialog;
    /**
     * Posted only after showSourceDialog has created sourceDialog, so the field is non-null
     * whenever this runs.
     */
    private final Runnable dismissSourceDialog = new Runnable() {
        @Override
        public void run() {
            sourceDialog.dismissAllowingStateLoss();
        }
    };
    /**
     * One resolver per activity; playUrl gives it a message callback before resolve, and
     * CorePlayer's prepared event is passed on to it.
     */
    private StreamResolver streamResolver = StreamResolver.create();
    private ArrayList<String> tabTitles = new ArrayList<>();
    Runnable placeholderTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    // Parses the program guide JSON and fills the program list.
    @SuppressLint({"HandlerLeak"})
    Handler programHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The key "value" must match the one programLoadTask puts in the bundle.
            String temp = msg.getData().getString("value");
            try {
                JSONObject jObj = new JSONObject(temp);
                // Expects an object shaped like data.<channelName>.programs; since channelName is
                // set from channelId, the JSON is keyed by channel id.
                JSONArray pArr = jObj.getJSONObject("data").getJSONObject(LiveActivity.this.channelName).getJSONArray("programs");
                // Any parse failure is swallowed, and programs keeps its previous list, which
                // starts empty.
                LiveActivity.this.programs = (List) new Gson().fromJson(pArr.toString(), new TypeToken<List<Program>>() {
                }.getType());
            } catch (Exception e) {
            }
            LiveActivity liveActivity = LiveActivity.this;
            // The adapter is rebuilt from scratch on each message, and item clicks are ignored.
            liveActivity.programAdapter = CardAdapterFactory.createProgramAdapter(liveActivity.activity, LiveActivity.this.programs, new AdapterUtils.ItemClickListener() {

                @Override
                public void onItemClick(int position, Object item) {
                }
            });
            LiveActivity.this.programRecycler.setAdapter(LiveActivity.this.programAdapter);
            LiveActivity.this.hideLoading();
            // Programs found: show the list and scroll it; none: fall through and show emptyView
            // instead.
            if (LiveActivity.this.programs.size() > 0) {
                ViewExt.showViews(LiveActivity.this.programRecycler);
                // Only today's guide scrolls to the program on air; any other date starts at the
                // top.
                if (LiveActivity.this.currentDate.equals(DateUtils.getTodayCompact())) {
                    for (int i = 0; i < LiveActivity.this.programs.size(); i++) {
                        Program program = LiveActivity.this.programs.get(i);
                        // Start and end times are compared in seconds since the epoch. Every
                        // matching program moves the scroll, so the last match wins: with programs
                        // spanning 1000–2000 and 2000–3000 and a current time of 2000, the list
                        // ends at index 1.
                        long currentTime = System.currentTimeMillis() / 1000;
                        if (currentTime >= program.getStartTime() && currentTime <= program.getEndTime()) {
                            LiveActivity.this.programRecycler.scrollToPosition(i);
                        }
                    }
                } else {
                    LiveActivity.this.programRecycler.scrollToPosition(0);
                }
                ViewExt.hideViews(LiveActivity.this.emptyView);
                return;
            }
            // The empty case hides both the no-data view and the list so that only emptyView
            // remains.
            ViewExt.hideViews(LiveActivity.this.noDataView);
            ViewExt.hideViews(LiveActivity.this.programRecycler);
            ViewExt.showViews(LiveActivity.this.emptyView);
        }
    };
    private LinearLayout emptyView;
    private LinearLayout noDataView;
    private RecyclerView programRecycler;
    /**
     * Meant to run off the main thread; it fetches the guide JSON for channelId and currentDate
     * and posts it to programHandler, which was created with the no-argument Handler constructor
     * during activity construction and so handles messages on the main thread.
     */
    Runnable programLoadTask = new Runnable() {

        @Override
        public void run() {
            String json = LiveProgramLoader.getInstance().requestEpgJson(LiveActivity.this.activity, LiveActivity.this.channelId, LiveActivity.this.currentDate);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("value", json);
            msg.setData(bundle);
            LiveActivity.this.programHandler.sendMessage(msg);
        }
    };

    private void initCorePlayer() {

        // Creates the shared CorePlayer inside playerContainer, so this must run after initData
        // has looked the container up.
        corePlayer = new CorePlayer(this);
        corePlayer.attachTo(playerContainer);
        corePlayer.setPlayerListener(new CorePlayer.PlayerListener() {
            @Override
            public void onStopped() {
            }

            @Override
            public void onBufferingEnd() {
                // Buffering start shows overlayLayout and buffering end hides it, so it covers the
                // video only while data is loading.
                ViewExt.hideViews(overlayLayout);
            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onRenderingStart() {

                // The first rendered frame hides the overlay and clears the loading flag that
                // playUrl set.
                ViewExt.hideViews(LiveActivity.this.overlayLayout);
                LiveActivity.this.loading = false;
            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onBufferingStart() {
                ViewExt.showViews(LiveActivity.this.overlayLayout);
            }

            @Override
            public void onProgress(int value) {
            }

            @Override
            public void onPrepared(String info) {

                // Prepared events are forwarded so the resolver can react to the stream that it
                // was asked to resolve.
                streamResolver.notifyPrepared();

            }

            @Override
            public void onSourceInfo(SpiderInfo errorInfo) {
            }

            @Override
            public void onError(int what, int extra, String message) {
            }
        });
    }

    private void attachPlayerView() {
        // Without a player there is nothing to attach, and the container is left as it was.
        if (this.player != null) {
            this.playerContainer.removeAllViews();
            // Both dimensions are -1 (MATCH_PARENT) and gravity 17 is Gravity.CENTER, so the
            // player's overlay view fills and centers in the container after the container has
            // been emptied.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.gravity = 17;
            if (this.player.getOverlayView() != null) {
                this.playerContainer.addView(this.player.getOverlayView(), lp);
            }
        }
    }

    /**
     * Controls are added in order (bottom bar, gesture layer, loading view) and set up before the
     * controller is given to the player, so this.player must already exist.
     */
    private void initVideoController() {
        this.videoController = new StandardVideoController(this);
        this.videoController.addControlComponent(new VodBottomControlView(this));
        this.videoController.addControlComponent(new GestureView(this));
        this.videoController.addControlComponent(new VideoLoadingView(this));
        this.videoController.setGestureEnabled(true);
        this.videoController.setDoubleTapTogglePlayEnabled(true);
        this.videoController.setupControls();
        this.player.setVideoController(this.videoController);
    }

    private void hideLoading() {
        ViewExt.hideViews(this.loadingLayout);
        this.loadingIcon.clearAnimation();
    }

    /**
     * On the CorePlayer path the icon is switched to match the new state; on the VideoPlayer path
     * only playback toggles and the icon is left alone.
     */
    private void onPlayPauseClick(View view) {
        if (this.useCorePlayer) {
            CorePlayer core = corePlayer;
            if (core == null) {
                return;
            }
            if (core.isPlaying()) {
                corePlayer.pause();
                this.playPauseIcon.setImageResource(R.drawable.live_play_start);
                return;
            }
            corePlayer.resume();
            this.playPauseIcon.setImageResource(R.drawable.live_play_pause);
            return;
        }
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer == null) {
            return;
        }
        if (videoPlayer.isPlaying()) {
            this.player.pause();
        } else {
            this.player.play();
        }
    }

    private void onBackClick(View view) {
        // Orientation 0 is landscape, so back first leaves fullscreen and only closes the screen
        // from portrait.
        if (getRequestedOrientation() == 0) {
            enterSmallScreen(this.playerContainer);
        } else {
            this.finish();
        }
    }

    /**
     * Order matters here: the player core is initialized, then the controller is attached, then
     * its view is placed in the container, and only then are options and listeners set.
     */
    private void initPlayer() {
        this.player = new VideoPlayer();
        this.player.initPlayerCore(this);
        initVideoController();
        attachPlayerView();
        this.player.setRetryEnabled(false);
        this.player.switchAspectRatio(1);
        this.player.setOnVideoFirstFrameListener(new VideoFirstFrameListener() {
        });
        this.player.setOnVideoCompleteListener(new VideoCompleteListener() {

            @Override
            public void onVideoComplete() {
            }
        });
        this.player.setOnVideoStartPlayingListener(new VideoStartPlayingListener() {

            @Override
            public void onVideoStartPlaying(boolean autoStart) {
            }
        });
        this.player.setOnErrorListener(new ErrorListener() {

            @Override
            public void onError(String code) {
            }
        });
        this.player.setOnVideoPreparedListener(new VideoPreparedListener() {

            @Override
            public void onVideoPrepared() {
                // Each prepared event sets autoPlay back to true, after onDestroy may have cleared
                // it.
                LiveActivity.this.autoPlay = true;
            }
        });
        this.player.setLooping(false);
    }

    /**
     * Shared entry point for first load and for source switches; it records the URL and marks
     * loading before handing off to whichever engine is active.
     */
    private void playUrl(String url) {
        currentUrl = url;
        loading = true;
        if (this.useCorePlayer) {
            corePlayer.play(url);
            // Resolver messages appear in hintText, which is made visible on the first message and
            // overwritten by later ones.
            streamResolver.setCallback(new StreamResolver.MessageCallback() {
                @Override
                public void onMessage(String msg) {
                    if (!hintText.isShown()) {
                        ViewExt.showViews(hintText);
                    }
                    hintText.setText("" + msg);
                }
            });
            // Resolution starts after CorePlayer.play and after the callback is set, so early
            // messages have somewhere to go.
            streamResolver.resolve(getBaseContext());
        } else {
            // The VideoPlayer path opens the URL directly, without the resolver.
            this.player.openUrl(this, url, null);
        }
    }

    /**
     * Builds two lazily loaded pages: detail first, then channel switching, with the titles "节目详情"
     * and "换台" added in the same order to match.
     */
    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        this.detailFragment = new LiveDetailFragment();
        Bundle args = new Bundle();


        // The detail page gets the favorite's name when it is present and non-empty, otherwise
        // channelName, which handlePageParams set to the channel id.
        String channelName = this.channelName;
        if (null != this.videoData && !TextUtils.isEmpty(this.videoData.getName())) {
            channelName = this.videoData.getName();
        }
        args.putString("key_name", channelName);
        args.putString("key_id", this.channelId);
        args.putSerializable("key_data", this.videoData);
        this.detailFragment.setArguments(args);

        this.channelFragment = new LiveChannelFragment();

        fragments.add(this.detailFragment);
        fragments.add(this.channelFragment);
        titles.add("节目详情");
        tabTitles.add("节目详情");
        titles.add("换台");
        tabTitles.add("换台");
        this.pageAdapter = new FragmentLazyStatePageAdapter(getSupportFragmentManager(), fragments, titles);
        this.viewPager.setAdapter(this.pageAdapter);
        // The tab strip uses the tabTitles field, which this method appends to, so its labels
        // follow the same order as the fragments.
        this.tabLayout.setViewPager(this.viewPager, tabTitles.toArray(new String[tabTitles.size()]));

    }

    /**
     * Requests orientation 0 (landscape) only when it is not already set, avoiding a redundant
     * request.
     */
    private void setLandscape(Activity activity) {
        if (activity.getRequestedOrientation() != 0) {
            activity.setRequestedOrientation(0);
        }
    }

    /**
     * Returns to portrait with a 211 dp tall player; the info bar gets no gravity and a 166 dp top
     * margin, so it begins 45 dp above the player's bottom edge.
     */
    private void enterSmallScreen(FrameLayout container) {
        setPortrait(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = -1;
        params.height = DisplayUtils.dp2px(211.0f);
        container.setLayoutParams(params);
        if (corePlayer != null) {
            corePlayer.setVideoViewType(ViewType.MATCH_PARENT);
        }
        StatusBarUtils.setFullScreenFlag(this);
        ViewExt.showViews(this.bottomBar);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) this.infoLayout.getLayoutParams();
        params2.gravity = 0;
        // With gravity 0 the margin decides the position: 211 − 166 = 45 dp left for the info bar
        // inside the player area.
        params2.topMargin = DisplayUtils.dp2px(166.0f);
        this.infoLayout.setLayoutParams(params2);
        this.fullscreenIcon.setImageResource(R.raw.full_screen);
        ViewExt.hideViews(this.titleView);
        ViewExt.hideViews(this.resolutionText);
        // The overlay is resized to the same 211 dp height as the container so that it still
        // covers the video exactly.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.overlayLayout.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = DisplayUtils.dp2px(211.0f);
        this.overlayLayout.setLayoutParams(layoutParams);
    }

    private void setPortrait(Activity activity) {
        if (activity.getRequestedOrientation() != 1) {
            activity.setRequestedOrientation(1);
        }
    }

    /**
     * Mirror of enterSmallScreen: landscape, container and overlay at MATCH_PARENT, root padding
     * cleared, bottom bar hidden and the info bar pinned with gravity 80 (Gravity.BOTTOM).
     */
    private void enterFullscreen(FrameLayout container) {
        setLandscape(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = -1;
        params.height = -1;
        container.setLayoutParams(params);
        if (corePlayer != null) {
            corePlayer.setVideoViewType(ViewType.MATCH_PARENT);
        }
        StatusBarUtils.clearFullScreenFlag(this);
        ViewUtils.setPadding(this.rootLayout, 0, 0, 0, 0);
        ViewExt.hideViews(this.bottomBar);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) this.infoLayout.getLayoutParams();
        params2.gravity = 80;
        this.infoLayout.setLayoutParams(params2);
        this.fullscreenIcon.setImageResource(R.raw.shrink_screen);
        // The fullscreen title shows the current program name looked up for channelName rather
        // than the stream name.
        LiveProgramLoader.getInstance().showProgramName(this.titleView, this.channelName, this);
        ViewExt.showViews(this.titleView);
        ViewExt.showViews(this.resolutionText);
        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) this.overlayLayout.getLayoutParams();
        params3.width = -1;
        params3.height = -1;
        this.overlayLayout.setLayoutParams(params3);
    }

    /**
     * Does nothing when context is null or id is empty. Otherwise data must be non-null, because
     * its image, id and name are copied into the history entry.
     */
    public static void start(Context context, int type, String id, FavoriteVideoData data) {
        if (context != null && !TextUtils.isEmpty(id)) {
            Bundle args = new Bundle();
            // Any type other than 1 is stored as 2, so for example type 3 opens the on-demand path
            // in loadStream.
            args.putInt("KEY_VIDEO_TYPE", type == 1 ? 1 : 2);
            args.putString("KEY_VIDEO_ID", id);
            args.putSerializable("KEY_VIDEO_DATA", data);
            // Launches through the application instance; the passed context is used only for the
            // null check.
            ActivityNavigator.launchWithParams(TelneRiaApp.getInstance(), LiveActivity.class, args);
            // The watch-history entry is written right after the launch, with the play time in
            // seconds.
            WatchHistory history = new WatchHistory();
            history.setPlayTime(System.currentTimeMillis() / 1000);
            history.setType(1);
            history.setImg(data.getImg());
            history.setCid(data.getId());
            history.setName(data.getName());
            DataRepository.getInstance().saveWatchHistory(history, new RequestCallback<Boolean>() {

                @Override
                public void onFail(int code, String msg) {
                }

                @Override
                public void onSuccess(Boolean result) {
                    // A refresh event is posted only when the save reports true; failures are
                    // ignored.
                    if (result.booleanValue()) {
                        EventBusUtils.post(new RefreshEvent());
                    }
                }
            });
        }
    }

    /**
     * Called on every onResume, so a return to this screen fetches the streams again and restarts
     * playback.
     */
    private void loadStream() {
        // On-demand path: first the favorite is looked up by channelId, then its id is used to
        // fetch the VOD stream list, and the first entry is played.
        if (this.videoType == 2) {
            DataRepository.getInstance().getFavorite(this.channelId, new RequestCallback<FavoriteVideoData>() {

                @Override
                public void onFail(int code, String msg) {
                }

                @Override
                public void onSuccess(FavoriteVideoData result) {
                    try {
                        String id = String.valueOf(result.getId());
                        DataRepository.getInstance().getVodStream(id, new RequestCallback<VodStreamData>() {

                            @Override
                            public void onFail(int code, String msg) {
                            }

                            @Override
                            public void onSuccess(VodStreamData data) {
                                try {
                                    // An empty or missing list throws here, and the catch silently
                                    // leaves nothing playing.
                                    VodStreamData.VodStream vods = data.getList().get(0);
                                    String url = vods.getPurl();
                                    LiveActivity.this.titleView.setText(vods.getName());
                                    ViewExt.showViews(LiveActivity.this.overlayLayout);
                                    LiveActivity.this.playUrl(url);
                                } catch (Throwable th) {
                                }
                            }
                        });
                    } catch (Throwable th) {
                    }
                }
            });
        } else {
            // Live path: fetch every source for the channel, keep them for the source dialog and
            // play the first.
            DataRepository.getInstance().getLiveStream(this.channelId, new RequestCallback<LiveStreamData>() {

                @Override
                public void onFail(int code, String msg) {
                    TelneRiaLogger.logTagged(LiveActivity.TAG, "liveStream, errCode: " + code + ",errMsg: " + msg);
                }

                @Override
                public void onSuccess(LiveStreamData data) {
                    try {
                        // The index goes back to 0 and the list is replaced before get(0); with an
                        // empty list the exception is printed, and streams is then left empty.
                        LiveActivity.this.streamIndex = 0;
                        LiveActivity.this.streams = data.getList();
                        LiveStreamData.LiveStream streamData = data.getList().get(0);
                        String url = streamData.getUrl();
                        String tag = LiveActivity.TAG;
                        String message = "onSuccess: " + url;
                        LiveActivity.this.titleView.setText(streamData.getName());
                        LiveActivity.this.resolutionText.setText(streamData.getHd());
                        ViewExt.showViews(LiveActivity.this.overlayLayout);
                        LiveActivity.this.playUrl(url);
                    } catch (Throwable thr) {
                        thr.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Stops whichever player path is active. It then always releases PlayerEngine and stops the
     * TvEngine singleton, on both paths.
     */
    private void releasePlayer() {
        if (this.useCorePlayer) {
            CorePlayer core = corePlayer;
            if (core != null) {
                core.stop();
            }
        } else {
            VideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.stopPlayback();
            }
        }
        PlayerEngine.release();
        TvEngine.getInstance().stop();
    }

    /**
     * Same orientation test as the back button, but from portrait it enters fullscreen instead of
     * finishing.
     */
    private void onFullscreenClick(View view) {
        if (getRequestedOrientation() == 0) {
            enterSmallScreen(this.playerContainer);
        } else {
            enterFullscreen(this.playerContainer);
        }
    }

    /**
     * Reads the keys that start() wrote. KEY_VIDEO_DATA must be present, because toString is
     * called on it.
     */
    @Override
    protected void handlePageParams(Bundle data) {
        super.handlePageParams(data);
        this.videoType = data.getInt("KEY_VIDEO_TYPE");
        this.channelId = data.getString("KEY_VIDEO_ID");
        this.videoData = (FavoriteVideoData) data.getSerializable("KEY_VIDEO_DATA");
        String message = "favoriteVideoData:" + this.videoData.toString();
        // The channel name starts out equal to the id; program lookup, the detail tab and the
        // fullscreen title all use it.
        this.channelName = this.channelId;
    }

    @Override
    protected void initData() {
        super.initData();
        // The navigation bar color is set only on API 21 and later, where the method exists.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }
        this.playerContainer = (FrameLayout) findViewById(R.id.player_container);
        this.coverLayout = (FrameLayout) findViewById(R.id.cover_layout);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        this.titleView = (TextView) findViewById(R.id.title);
        ViewExt.hideViews(this.titleView);
        this.playPauseIcon = (ImageView) findViewById(R.id.play_pause_icon);
        this.fullscreenIcon = (ImageView) findViewById(R.id.fullscreen_icon);
        this.infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        this.tabLayout = (DsjTabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (FixFlashViewPager) findViewById(R.id.viewPager);
        this.bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        this.loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        this.loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        this.resolutionText = (TextView) findViewById(R.id.resolution_text);
        this.overlayLayout = (RelativeLayout) findViewById(R.id.overlay_layout);
        this.hintText = (TextView) findViewById(R.id.hint_text);
        this.collectText = (TextView) findViewById(R.id.tv_collect);
        // The favorite check updates collectText asynchronously to the collected or uncollected
        // label and icon; a failure leaves the label unchanged.
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.player_status_bar));
        DataRepository.getInstance().checkFavorite(this.videoData, new RequestCallback<Boolean>() {

            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result.booleanValue()) {
                    LiveActivity.this.collectText.setText("已收藏");
                    LiveActivity.this.collectText.setCompoundDrawablesWithIntrinsicBounds(LiveActivity.this.getResources().getDrawable(R.drawable.live_fm_list_collected), null, null, null);
                    return;
                }
                LiveActivity.this.collectText.setText("收藏频道");
                LiveActivity.this.collectText.setCompoundDrawablesWithIntrinsicBounds(LiveActivity.this.getResources().getDrawable(R.drawable.live_fm_list_uncollected), null, null, null);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(this::onBackClick);
        this.playPauseIcon.setOnClickListener(this::onPlayPauseClick);
        this.fullscreenIcon.setOnClickListener(this::onFullscreenClick);
        this.resolutionText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LiveActivity.this.showSourceDialog();
                // The source dialog closes itself 3000 ms after the last tap on the resolution
                // label, also when the screen has stopped meanwhile.
                ThreadUtils.removeCallbacks(dismissSourceDialog);
                ThreadUtils.postDelayed(dismissSourceDialog, 3000);
            }
        });

        // Exactly one engine is built, chosen by useCorePlayer; playUrl, the click handlers and
        // the lifecycle methods branch on the same flag.
        if (this.useCorePlayer) {
            initCorePlayer();
        } else {
            initPlayer();
        }
        // Tabs are built last, after viewPager and tabLayout have been looked up.
        initTabs();
    }

    public String getChannelId() {
        return this.channelId;
    }

    /**
     * position must index streams. The size check guards only the label update, while playback
     * always reads streams at that position.
     */
    public void selectSource(int position) {
        this.streamIndex = position;
        if (this.streams.size() > 0) {
            this.resolutionText.setText(this.streams.get(this.streamIndex).getHd());
        }
        ViewExt.showViews(this.overlayLayout);
        playUrl(this.streams.get(this.streamIndex).getUrl());
    }

    public int getVideoType() {
        return this.videoType;
    }

    /**
     * Toggles the dialog: returns false after showing it and true after dismissing it. The dialog
     * is created once and reused on later taps.
     */
    public boolean showSourceDialog() {
        if (this.sourceDialog == null || !this.sourceDialog.isAdded()) {
            if (this.sourceDialog == null) {
                this.sourceDialog = SourceListDialog.newInstance();
            }
            this.sourceDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
            // The source list is pushed 100 ms after showing, and only if streams is non-empty;
            // the selected index and click listener are set right away.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LiveActivity.this.streams.size() > 0) {
                        LiveActivity.this.sourceDialog.setSourceList(LiveActivity.this.streams);
                    }
                }
            }, 100);
            this.sourceDialog.setSelectedIndex(this.streamIndex);
            this.sourceDialog.setOnSourceClickListener(new SourceListDialog.OnSourceClickListener() {

                @Override
                public void onSourceClick(int position) {
                    LiveActivity.this.selectSource(position);
                }
            });
            return false;
        }
        this.sourceDialog.dismissAllowingStateLoss();
        return true;
    }

    /**
     * channelId is checked after super.onCreate and setContentView; if it is empty, the screen
     * finishes immediately.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        if (TextUtils.isEmpty(this.channelId)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions from super.onDestroy are swallowed so that the cleanup below still runs.
        try {
            super.onDestroy();
        } catch (Throwable th) {
        }
        this.autoPlay = false;
        // Removing the pending dismiss stops it from firing after the screen is gone.
        ThreadUtils.removeCallbacks(dismissSourceDialog);
        releasePlayer();
    }

    /**
     * Only keyCode 4 (KEYCODE_BACK) is handled. super.onKeyDown is never called, and false is
     * returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (getRequestedOrientation() == 0) {
                enterSmallScreen(this.playerContainer);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * The CorePlayer path releases everything on pause and relies on onResume's loadStream to
     * start again; VideoPlayer only gets a host-stop notice.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.useCorePlayer) {
            releasePlayer();
            return;
        }
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.onHostStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read before loadStream so the overlay decision below uses the same engine
        // choice.
        boolean oldPlayerType = this.useCorePlayer;
        // Reloading here resets streamIndex to 0 on the live path, so a source picked earlier is
        // not kept across pause and resume.
        loadStream();
        if (!oldPlayerType) {
            VideoPlayer videoPlayer = this.player;
            // The overlay is re-enabled from autoPlay only when playback is not paused.
            if (videoPlayer != null && !videoPlayer.isPaused()) {
                this.player.setOverlayEnabled(this.autoPlay);
            }
        }
    }

    /**
     * Overlay is turned off on start; onResume may turn it back on.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!this.useCorePlayer) {
            VideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.setOverlayEnabled(false);
            }
        }
    }

    /**
     * VideoPlayer receives onHostStop on both pause and stop; the CorePlayer path has nothing to
     * do here because onPause already released it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!this.useCorePlayer) {
            VideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.onHostStop();
            }
        }
    }
}
