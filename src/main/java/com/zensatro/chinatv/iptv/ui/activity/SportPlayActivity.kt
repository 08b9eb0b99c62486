/*
 * Runs a single sports match's playback screen. handlePageParams reads the match id, status and
 * title from the launch extras. initViews wires the widgets and creates the LivePlayController,
 * and initData looks the match up through ApiRepository2 and feeds its purl to that player.
 * playStatus picks the live (1) or ended (2) control panels, and the screen switches between a
 * 218dp portrait player and a landscape full-screen player. In full screen, touch gestures drive
 * seeking, volume and window brightness. Shared flags such as isSeeking and isLive pass state
 * between the seek bar, the gesture code and the player callbacks, and onDestroy releases the
 * player and its engines.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.analytics.EventReporter
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager
import com.zensatro.chinatv.iptv.manager.ViewTypeDialog
import com.zensatro.chinatv.iptv.model.bean.Match
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData
import com.zensatro.chinatv.iptv.network.api.ApiRepository2
import com.zensatro.chinatv.iptv.network.api.RequestCallback
import com.zensatro.chinatv.iptv.network.event.ShortcutExtra
import com.zensatro.chinatv.iptv.traffic.TrafficMonitor
import com.zensatro.chinatv.iptv.traffic.TrafficMonitor.SpeedListener
import com.zensatro.chinatv.iptv.util.DateHeaderParser
import com.zensatro.chinatv.iptv.util.DisplayUtils
import com.zensatro.chinatv.iptv.util.EventBusUtils
import com.zensatro.chinatv.iptv.util.InputEmailNavigator
import com.zensatro.chinatv.iptv.util.PlayerProgressController
import com.zensatro.chinatv.iptv.util.StatusBarUtils
import com.zensatro.chinatv.iptv.extension.hideViews
import com.zensatro.chinatv.iptv.extension.showViews
import com.zalmemex.engine.TvEngine
import com.ralredor.spider.sdk.PluginResponse
import com.telneria.playersdk.api.LivePlayController
import com.telneria.playersdk.api.PlayerCallback
import com.telneria.playersdk.api.ViewType
import com.telneria.playersdk.spider.impl.LocalProxySpider
import com.telneria.playersdk.utils.MainHandler
import kotlin.math.ceil

/**
 * The activity is its own click handler for every button, the touch handler for fl_video_control,
 * and the speed listener used while the first URL is loading.
 */
class SportPlayActivity : BaseNewActivity(), View.OnClickListener, View.OnTouchListener, SpeedListener {

    private val TAG: String = "SportPlayActivity"

    /**
     * Process-wide TrafficMonitor that is started and stopped around each loading phase. Its
     * speedListener is swapped between this activity (in playUrl) and netSpeedListener (in
     * onBufferingStart), and both write the speed into tv_net_speed in the same way.
     */
    private val loadingHelper = TrafficMonitor.getInstance()

    /**
     * Extras keys read in handlePageParams. KEY_ID and KEY_TITLE must be present as strings,
     * because the `!!` there throws otherwise.
     */
    private val keyId = "KEY_ID"
    private val keyStatus = "KEY_STATUS"
    private val keyTitle = "KEY_TITLE"

    /**
     * Stays null until initPlayer runs. Callbacks and gesture code that use `player!!` rely on it
     * having been created in initViews.
     */
    private var player: LivePlayController? = null
    private var viewTypeDialog: ViewTypeDialog? = null

    var matchId : String = ""
    /**
     * getInt returns 0 when KEY_STATUS is absent. Only 1 and 2 switch panels or isLive, so any
     * other value leaves isLive false and both panels as they were.
     */
    private var playStatus = -1 // 1直播中，2已结束
    private var match: Match? = null
    var playUrl : String = ""
    var pageTitle : String = ""
    private val viewTypeList = ArrayList<ViewTypeData>()
    /**
     * Reapplied to the player on every full-screen enter and exit, and changed only through
     * applyViewType.
     */
    private var currentViewType: ViewType = ViewType.INTELLIGENT_MATCH_PARENT

    /**
     * Bound to the player in onPrepared so it can refresh the seek bar and time labels. It is
     * stopped while the user drags or gestures to a new position, and restarted after the seek.
     */
    private val playController: PlayerProgressController = PlayerProgressController.getInstance()

    /**
     * Used as the monitor's listener during buffering, whereas the activity itself listens during
     * the first load. Both paths end in the same tv_net_speed update.
     */
    val netSpeedListener: SpeedListener = SpeedListener { speed: String? ->
        showNetSpeed(
            speed
        )
    }

    private var isLive: Boolean = false
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var touchStartX: Float = 0f
    private var touchStartY: Float = 0f
    /**
     * Compared directly with MotionEvent coordinates, so it is 50 raw pixels and is not scaled for
     * screen density.
     */
    private val touchSlop = 50
    private var isTouching: Boolean = false
    /**
     * startTime is set in initViews and reset in every onResume. pauseTime is taken in onPause,
     * and the two give the page_view duration.
     */
    private var pauseTime = 0L
    private var startTime = 0L
    private var isFullScreen: Boolean = false

    private var audioManager : AudioManager? = null

    /**
     * seekProgress comes from seek-bar drags and targetProgress from horizontal swipes. Each is
     * passed to playController.seekTo as an Int when the drag or swipe ends.
     */
    private var seekProgress = 0
    private var isVolumeGesture: Boolean = false
    private var isProgressGesture: Boolean = false
    private var isBrightnessGesture: Boolean = false
    private var startVolume: Int = 0
    /**
     * Kept on the 0–255 scale whether it came from the window or from the system setting, so the
     * brightness arithmetic in onTouch can treat both the same.
     */
    private var startBrightness: Float = 0f
    private var startProgress: Long = 0
    /**
     * Set by seek-bar drags and progress swipes, and cleared only in onSeekComplete. While it is
     * true, onBufferingEnd leaves the loading view up.
     */
    private var isSeeking: Boolean = false
    private var targetProgress: Long = 0
    

    /**
     * Fetches the match by matchId and decides whether to play it. Success with a URL starts
     * playback, success with an empty URL or failure shows the no-URL panel, and the focus views
     * are painted from match.isFocus(). Both initData and the retry button call this.
     */
    private fun locateMatch() {
        ApiRepository2.getInstance().getMatchById(matchId, object : RequestCallback<Match?> {
            override fun onFail(errorCode: Int, errorMsg: String?) {
                hideViews(findViewById<View?>(R.id.rl_loading))
                showViews(findViewById<View?>(R.id.rl_no_url))
            }

            override fun onSuccess(match: Match?) {
                hideViews(findViewById<View?>(R.id.rl_loading))
                // A null match only hides the loading view: no panel is shown and nothing plays.
                if (match == null) return
                this@SportPlayActivity.match = match
                this@SportPlayActivity.playUrl = match.purl
                // An empty purl shows the no-URL panel and reports match_play_error with type
                // "地址为空". The analytics call is wrapped so a reporting exception cannot stop the
                // rest of onSuccess.
                if (playUrl.isEmpty()) {
                    showViews(findViewById<View?>(R.id.rl_no_url))
                    try {
                        val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                        map.put("comp_name", match.competition)
                        map.put("comp_id", matchId)
                        map.put("type", "地址为空")
                        EventReporter.track("match_play_error", map)
                    } catch (_: Exception) {
                    }
                } else {
                    playUrl(playUrl)
                }
                // Only the joined state is painted here. When isFocus() is false, the four focus
                // views keep whatever they already show.
                if (match.isFocus()) {
                    findViewById<TextView?>(R.id.tv_join_focus).setText("已加入")
                    findViewById<TextView?>(R.id.tv_join_focus)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.ic_focus_added),
                            null,
                            null,
                            null
                        )
                    findViewById<LinearLayout?>(R.id.ll_add_focus).setBackgroundResource(R.drawable.bg_focus_added)
                    findViewById<TextView?>(R.id.tv_add_focus).setText("已加入")
                    findViewById<ImageView?>(R.id.iv_add_focus).apply {
                        setImageResource(R.drawable.ic_focus_added)
                    }
                }
            }
        })
    }

    /**
     * Assigns the orientation only when it differs, so repeated full-screen clicks do not request
     * the same orientation again.
     */
    private fun setLandscape(activity: Activity) {
        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun setPortrait(activity: Activity) {
        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The size check makes repeated calls harmless; otherwise each initData run would append the
     * three entries again.
     */
    private fun initViewTypes() {
        if (viewTypeList.size > 0) return
        viewTypeList.add(ViewTypeData(ViewType.INTELLIGENT_MATCH_PARENT, "智能全屏"))
        viewTypeList.add(ViewTypeData(ViewType.MATCH_PARENT, "全屏拉伸"))
        viewTypeList.add(ViewTypeData(ViewType.WRAP_CONTENT, "原始比例"))
    }

    /**
     * A single Runnable instance, so the removeCallback calls can target the same task that
     * setControlsVisible posts.
     */
    private val hideControlsTask: Runnable = Runnable { hideControls() }

    /**
     * Hides whichever bottom panel matches isLive, plus top_view1, the full-screen top bar.
     */
    private fun hideControls() {
        if (isLive) hideViews(findViewById<View?>(R.id.rl_live_control))
        else hideViews(findViewById<View?>(R.id.ll_vod_control))
        hideViews(findViewById<View?>(R.id.top_view1))
    }

    /**
     * Creates the player inside video_container and routes its events. Errors show rl_play_error,
     * buffering and seeks toggle the loading view, and onPrepared binds progress tracking. Must
     * run before playUrl, because player?.playUrl does nothing while player is null.
     */
    private fun initPlayer() {
        player = LivePlayController(this).apply {
            attachToContainer(findViewById<FrameLayout>(R.id.video_container))
            setCallback(object : LivePlayController.PlayCallback {
                override fun onParseStart() {

                }

                // Parse failure does the same teardown as onError2, that is error panel shown,
                // progress updates and monitor stopped, and loading hidden, but it reports no
                // analytics event.
                override fun onParseError(type: Int) {
                    showViews(findViewById<View?>(R.id.rl_play_error))
                    playController.stopUpdates()
                    loadingHelper.stop()
                    hideViews(findViewById<View?>(R.id.rl_loading))
                }

                override fun onParsed(source: PluginResponse) {

                }

                override fun onRenderStart() {
                    Log.i(TAG, "onRenderStart: ")
                }

                // The only place isSeeking is cleared. The loading view is hidden here whether or
                // not the player reports playing.
                override fun onSeekComplete() {
                    isSeeking = false
                    loadingHelper?.stop()
                    hideViews(findViewById<View?>(R.id.rl_loading))
                }

                // Points the shared monitor at netSpeedListener before starting it, so buffering
                // speed shows in tv_net_speed.
                override fun onBufferingStart() {
                    loadingHelper.speedListener = netSpeedListener
                    loadingHelper?.start(this@SportPlayActivity)
                    showViews(findViewById<View?>(R.id.rl_loading))
                }

                override fun onBufferingEnd() {
                    // During a seek, buffering end is ignored and onSeekComplete hides the loading
                    // view instead. Otherwise loading is hidden only if the player is already
                    // playing.
                    if (isSeeking) return
                    if (player!!.isPlaying) {
                        loadingHelper?.stop()
                        hideViews(findViewById<View?>(R.id.rl_loading))
                    }
                }

                override fun onError2(type: Int, errorCode: Int, orginUrl: String) {
                    showViews(findViewById<View?>(R.id.rl_play_error))
                    playController.stopUpdates()
                    loadingHelper.stop()
                    hideViews(findViewById<View?>(R.id.rl_loading))
                    // If match is still null, `match!!` throws inside this try and only the
                    // analytics event is skipped; the error panel is already shown.
                    try {
                        val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                        map.put("comp_name", match!!.competition)
                        map.put("comp_id", matchId)
                        map.put("type", "播放失败")
                        EventReporter.track("match_play_error", map)
                    } catch (_: Exception) {
                    }
                }

                override fun onCompletion2() {

                }

                // Hides loading, then binds playController to the player's duration, the seek bar
                // and the current/end time labels before starting its updates. The monitor started
                // by playUrl stops here.
                override fun onPrepared(msg: String) {
                    hideViews(findViewById<View?>(R.id.rl_loading))
                    Log.i(
                        TAG,
                        "onPrepared: " + DateHeaderParser.formatDuration(player!!.getDuration().toLong())
                    )
                    playController.bind(
                        player,
                        player!!.getDuration(),
                        null,
                        findViewById<SeekBar?>(R.id.seekbar),
                        null,
                        null,
                        findViewById<TextView?>(R.id.tvCurrentText),
                        findViewById<TextView?>(R.id.tvEndText),
                        true,
                        PlayerCallback()
                    )
                    playController.startUpdates()
                    loadingHelper.stop()
                }
            })
        }
    }

    /**
     * Makes the activity the speed listener so onSpeedChanged updates tv_net_speed during the
     * first load. The loading view stays until onPrepared, onParseError or onError2 hides it. Each
     * successful lookup, including a retry, calls this again.
     */
    private fun playUrl(url: String) {
        player?.playUrl(url)
        loadingHelper.speedListener = this
        loadingHelper?.start(this)
        showViews(findViewById<View?>(R.id.rl_loading))
    }

    /**
     * Switches to landscape full screen. The video container, the touch overlay and the three
     * status panels fill the screen, the content below loses its top margin, the small controls
     * hide, and the full-screen controls for live or ended play appear with their three-second
     * auto-hide.
     */
    private fun enterFullScreen(fl: FrameLayout?) {
        isFullScreen = true
        // fl_video_control is enabled only in full screen. Android skips a disabled view's
        // OnTouchListener, so the gestures in onTouch work only here.
        findViewById<View?>(R.id.fl_video_control).setEnabled(true)
        setLandscape(this)
        val playerLayoutParams: ViewGroup.LayoutParams = fl!!.getLayoutParams()
        // The cast needs video_container's parent to be a FrameLayout. The same params object is
        // then given to fl_video_control, so both views share one size.
        val params = playerLayoutParams as FrameLayout.LayoutParams
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        params.height = FrameLayout.LayoutParams.MATCH_PARENT
        fl.setLayoutParams(params)
        findViewById<View?>(R.id.fl_video_control).setLayoutParams(params)
        // Re-applies the chosen scaling mode after the container changes size.
        player!!.setViewType(currentViewType)

        StatusBarUtils.setFullScreenFlag(this)

        val loadingLayoutParams: ViewGroup.LayoutParams =
            findViewById<View?>(R.id.rl_loading).getLayoutParams()
        loadingLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        loadingLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<View?>(R.id.rl_loading).setLayoutParams(loadingLayoutParams)

        val errorLayoutParams: ViewGroup.LayoutParams =
            findViewById<View?>(R.id.rl_play_error).getLayoutParams()
        errorLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        errorLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<View?>(R.id.rl_play_error).setLayoutParams(errorLayoutParams)

        val noUrlLayoutParams: ViewGroup.LayoutParams =
            findViewById<View?>(R.id.rl_no_url).getLayoutParams()
        noUrlLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        noUrlLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<View?>(R.id.rl_no_url).setLayoutParams(noUrlLayoutParams)

        // The cast needs content_container's parent to be a RelativeLayout. A margin of 0 here
        // contrasts with 240dp in portrait.
        val contentLparams: ViewGroup.LayoutParams =
            findViewById<View?>(R.id.content_container).getLayoutParams()
        val lParams = contentLparams as RelativeLayout.LayoutParams
        lParams.topMargin = 0
        findViewById<View?>(R.id.content_container).setLayoutParams(lParams)

        hideViews(
            findViewById<View?>(R.id.top_view_small),
            findViewById<View?>(R.id.rl_live_control_small),
            findViewById<View?>(R.id.ll_bottom)
        )
        // Shows the full-screen top bar and panel, then posts hideControlsTask to hide them after
        // 3000 ms.
        setControlsVisible(true)
        showViews(findViewById<View?>(R.id.iv_back_error))
        showViews(findViewById<View?>(R.id.iv_back_no_url))
        // Status 1 shows the live panel and 2 the VOD panel. Any other value changes neither
        // panel, and isLive keeps its value.
        if (playStatus == 1) {
            showViews(findViewById<View?>(R.id.rl_live_control))
            hideViews(findViewById<View?>(R.id.ll_vod_control))
            isLive = true
        } else if (playStatus == 2) {
            showViews(findViewById<View?>(R.id.ll_vod_control))
            hideViews(findViewById<View?>(R.id.rl_live_control))
            isLive = false
        }
    }

    /**
     * Restores portrait. The player and its overlays become 218dp tall, and content_container
     * starts 240dp from the top, leaving a 22dp band (240 − 218) below the video. Full-screen
     * controls hide with their timer cancelled, and the small bar returns.
     */
    private fun exitFullScreen(fl: FrameLayout?) {
        isFullScreen = false
        setPortrait(this)
        findViewById<View?>(R.id.fl_video_control).setEnabled(false)
        val playerLayoutParams: ViewGroup.LayoutParams = fl!!.getLayoutParams()
        val params = playerLayoutParams as FrameLayout.LayoutParams
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        params.height = DisplayUtils.dp2px(218f)
        fl.setLayoutParams(params)
        findViewById<View?>(R.id.fl_video_control).setLayoutParams(params)
        player!!.setViewType(currentViewType)

        StatusBarUtils.clearFullScreenFlag(this)

        val loadingLayoutParams: ViewGroup.LayoutParams =
            findViewById<View?>(R.id.rl_loading).getLayoutParams()
        loadingLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        loadingLayoutParams.height = DisplayUtils.dp2px(218f)
        findViewById<View?>(R.id.rl_loading).setLayoutParams(loadingLayoutParams)

        val errorLayoutParams: ViewGroup.LayoutParams =
            findViewById<View?>(R.id.rl_play_error).getLayoutParams()
        errorLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        errorLayoutParams.height = DisplayUtils.dp2px(218f)
        findViewById<View?>(R.id.rl_play_error).setLayoutParams(errorLayoutParams)

        val noUrlLayoutParams: ViewGroup.LayoutParams =
            findViewById<View?>(R.id.rl_no_url).getLayoutParams()
        noUrlLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        noUrlLayoutParams.height = DisplayUtils.dp2px(218f)
        findViewById<View?>(R.id.rl_no_url).setLayoutParams(noUrlLayoutParams)
        // The back buttons on the error and no-URL panels only make sense in full screen, so they
        // are hidden in portrait.
        hideViews(findViewById<View?>(R.id.iv_back_error))
        hideViews(findViewById<View?>(R.id.iv_back_no_url))
        val contentLparams: ViewGroup.LayoutParams =
            findViewById<View?>(R.id.content_container).getLayoutParams()
        val lParams = contentLparams as RelativeLayout.LayoutParams
        lParams.topMargin = DisplayUtils.dp2px(240f)
        findViewById<View?>(R.id.content_container).setLayoutParams(lParams)
        showViews(
            findViewById<View?>(R.id.top_view_small),
            findViewById<View?>(R.id.rl_live_control_small),
            findViewById<View?>(R.id.ll_bottom)
        )
        setControlsVisible(false)
        // The small live control bar is shown only for status 1. showViews above has just revealed
        // it, so status 2 hides it again.
        if (playStatus == 1) {
            showViews(findViewById<View?>(R.id.rl_live_control_small))
            isLive = true
        } else if (playStatus == 2) {
            hideViews(findViewById<View?>(R.id.rl_live_control_small))
            isLive = false
        }
    }

    /**
     * Only called from the post in toggleViewTypeDialog, after that method has created
     * viewTypeDialog, so the `!!` relies on that order.
     */
    private fun showViewTypeDialog() {
        if (viewTypeList.size > 0) {
            viewTypeDialog!!.setViewTypeList(viewTypeList)
        }
    }

    /**
     * Ignored while player is null. Otherwise it stores the type so later full-screen switches
     * reuse it, updates the label and applies it at once.
     */
    private fun applyViewType(data: ViewTypeData) {
        if (player != null) {
            currentViewType = data.type
            findViewById<TextView?>(R.id.tv_view_type).setText(data.name)
            player!!.setViewType(currentViewType)
        }
    }

    /**
     * Reveals tv_net_speed on first use and then writes the speed text. The null check guards
     * layouts without that view.
     */
    private fun showNetSpeed(text: String?) {
        if (findViewById<View?>(R.id.tv_net_speed) != null) {
            if (!findViewById<View?>(R.id.tv_net_speed).isShown()) {
                showViews(findViewById<View?>(R.id.tv_net_speed))
            }
            findViewById<TextView?>(R.id.tv_net_speed).setText(text + "")
        }
    }

    /**
     * Returns true when it dismissed an open dialog, and false when it showed one. The dialog
     * instance is created once and reused.
     */
    private fun toggleViewTypeDialog(): Boolean {
        if (viewTypeDialog != null && viewTypeDialog!!.isAdded) {
            viewTypeDialog!!.dismissAllowingStateLoss()
            return true
        }

        if (viewTypeDialog == null) viewTypeDialog = ViewTypeDialog.newInstance()
        viewTypeDialog!!.showSelf(
            supportFragmentManager,
            "SourceListDialog"
        )

        // The option list is handed over 100 ms after showSelf. The selected type and click
        // listener are set right after the show call.
        MainHandler.postDelayed({ showViewTypeDialog() }, 100)

        viewTypeDialog!!.setSelectedViewType(currentViewType)

        viewTypeDialog!!.setOnViewTypeClickListener { data: ViewTypeData? ->
            applyViewType(
                data!!
            )
        }

        return false
    }

    /**
     * Starts the monitor and the loading view before the lookup, so loading stays visible until
     * locateMatch or a player callback hides it.
     */
    override fun initData() {
        loadingHelper?.start(this)
        showViews(findViewById<View?>(R.id.rl_loading))
        locateMatch()
        // An empty title leaves tv_title as the layout set it.
        if (pageTitle.length > 0) findViewById<TextView?>(R.id.tv_title).setText(pageTitle)
        initViewTypes()
    }

    /**
     * Listener for the first load (set in playUrl). It writes tv_net_speed exactly as showNetSpeed
     * does.
     */
    override fun onSpeedChanged(s: String?) {
        if (findViewById<View?>(R.id.tv_net_speed) != null) {
            if (!findViewById<View?>(R.id.tv_net_speed).isShown()) {
                showViews(findViewById<View?>(R.id.tv_net_speed))
            }
            findViewById<TextView?>(R.id.tv_net_speed).setText(s + "")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sport_play
    }

    override fun handlePageParams(extras: Bundle) {
        super.handlePageParams(extras)
        // Throws when KEY_ID or KEY_TITLE is missing; a missing KEY_STATUS gives 0.
        matchId = extras.getString(keyId)!!
        playStatus = extras.getInt(keyStatus)
        pageTitle = extras.getString(keyTitle)!!
    }

    override fun initViews() {
        // Starts the page timer. onResume resets it again when the activity first resumes.
        startTime = System.currentTimeMillis()
        StatusBarUtils.setStatusBarColor2(
            this,
            getResources().getColor(R.color.player_status_bar)
        )
        window.navigationBarColor = Color.parseColor("#141414")
        findViewById<View?>(R.id.fl_video_control).setEnabled(false)
        findViewById<TextView?>(R.id.top_view_title).setText(pageTitle)
        hideViews(
            findViewById<View?>(R.id.iv_back_error),
            findViewById<View?>(R.id.iv_back_no_url)
        )
        findViewById<View?>(R.id.top_view_back).setOnClickListener(this)
        findViewById<View?>(R.id.ll_full_screen).setOnClickListener(this)
        findViewById<View?>(R.id.iv_back).setOnClickListener(this)
        findViewById<View?>(R.id.iv_back_error).setOnClickListener(this)
        findViewById<View?>(R.id.iv_back_no_url).setOnClickListener(this)
        findViewById<View?>(R.id.iv_play_or_pause).setOnClickListener(this)
        findViewById<View?>(R.id.tv_view_type).setOnClickListener(this)
        findViewById<View?>(R.id.tv_join_focus).setOnClickListener(this)
        findViewById<View?>(R.id.ll_add_focus).setOnClickListener(this)
        findViewById<View?>(R.id.tv_retry).setOnClickListener(this)
        // Seek-bar drag: start pauses playback and stops progress refresh, each change previews
        // the time and moves the controller's progress, and stop seeks to seekProgress and
        // resumes.
        findViewById<SeekBar?>(R.id.seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Changes pushed by playController.updateProgress are not from the user and are
                // ignored. Only real drags set seekProgress and isSeeking.
                if (fromUser) {
                    showControlsTemporarily()
                    seekProgress = progress
                    var curPositon = DateHeaderParser.formatDuration(seekProgress.toLong())
                    var endPostion = DateHeaderParser.formatDuration(
                        player!!.getDuration().toLong()
                    )

                    playController.updateProgress(seekProgress)
                    findViewById<TextView?>(R.id.gesture_tv_progress_time1).setText(curPositon + "/" + endPostion)
                    isSeeking = true
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                playController.stopUpdates()
                player?.pause()
                findViewById<RelativeLayout?>(R.id.gesture_progress_layout1).setVisibility(View.VISIBLE)
            }

            // Seeks to the last value onProgressChanged stored, then restarts playback and the
            // periodic updates.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                findViewById<RelativeLayout?>(R.id.gesture_progress_layout1).setVisibility(View.GONE)
                playController!!.seekTo(seekProgress)
                player?.start()
                playController.startUpdates()
            }
        })

        // Sets the portrait control bar and isLive from the launch status, before any full-screen
        // switch.
        if (playStatus == 1) {
            showViews(findViewById<View?>(R.id.rl_live_control_small))
            isLive = true
        } else if (playStatus == 2) {
            hideViews(findViewById<View?>(R.id.rl_live_control_small))
            isLive = false
        }
        // onTouch returns false, so events fall through to the view's own onTouchEvent. A
        // long-clickable view claims the gesture there, which keeps the MOVE and UP events coming
        // to onTouch.
        findViewById<FrameLayout?>(R.id.fl_video_control).setLongClickable(true)
        findViewById<FrameLayout?>(R.id.fl_video_control).setOnTouchListener(this)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Removes itself on the first layout pass, so screenWidth and screenHeight hold
        // fl_video_control's size from that pass. The gesture formulas in onTouch divide by these
        // values.
        findViewById<FrameLayout?>(R.id.fl_video_control).getViewTreeObserver().addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<FrameLayout?>(R.id.fl_video_control).getViewTreeObserver()
                        .removeGlobalOnLayoutListener(
                            this
                        )
                    screenWidth = findViewById<FrameLayout?>(R.id.fl_video_control).getWidth()
                    screenHeight = findViewById<FrameLayout?>(R.id.fl_video_control).getHeight()
                }
            })
        // Runs last, after all views are wired. initData then finds the player ready when
        // locateMatch calls playUrl.
        initPlayer()
    }

    /**
     * Clears the full-screen flag. It is used when returning to portrait.
     */
    fun hideSystemBars() {
        StatusBarUtils.clearFullScreenFlag(this)
    }

    /**
     * Sets the full-screen flag before enterFullScreen runs.
     */
    fun showSystemBars() {
        StatusBarUtils.setFullScreenFlag(this)
    }

    /**
     * Called on seek-bar changes and progress swipes. It cancels the pending hide before
     * setControlsVisible(true) posts it again, so steady input keeps restarting the three-second
     * countdown.
     */
    fun showControlsTemporarily() {
        MainHandler.removeAllCallbacks()
        MainHandler.removeCallback(hideControlsTask)
        setControlsVisible(true)
    }

    /**
     * true shows the panel for the current isLive plus the top bar and schedules the hide. false
     * cancels the pending hide and hides the same views.
     */
    fun setControlsVisible(show: Boolean) {
        if (show) {
            if (isLive) showViews(findViewById<View?>(R.id.rl_live_control))
            else showViews(findViewById<View?>(R.id.ll_vod_control))
            showViews(findViewById<View?>(R.id.top_view1))
            MainHandler.postDelayed(hideControlsTask, 3000)
        } else {
            MainHandler.removeAllCallbacks()
            MainHandler.removeCallback(hideControlsTask)
            if (isLive) hideViews(findViewById<View?>(R.id.rl_live_control))
            else hideViews(findViewById<View?>(R.id.ll_vod_control))
            hideViews(findViewById<View?>(R.id.top_view1))
        }
    }

    /**
     * Releases the player, then stops LocalProxySpider and the TvEngine singleton.
     */
    fun releasePlayer() {
        player?.release()
        LocalProxySpider.stopSce()
        TvEngine.getInstance().stop()
    }

    /**
     * In landscape, Back leaves full screen instead of closing the activity.
     */
    override fun onBackPressed() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            val fl = findViewById<FrameLayout?>(R.id.video_container)
            exitFullScreen(fl)
            hideSystemBars()
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.top_view_back -> {
                finish()
            }

            R.id.ll_full_screen -> {
                showSystemBars()
                val fl = findViewById<FrameLayout?>(R.id.video_container)
                enterFullScreen(fl)
            }

            // All three back buttons only leave full screen. top_view_back is the one that
            // finishes the activity.
            R.id.iv_back, R.id.iv_back_error, R.id.iv_back_no_url -> {
                val fl = findViewById<FrameLayout?>(R.id.video_container)
                exitFullScreen(fl)
                hideSystemBars()
            }

            // The icon changes to match the new state: pausing shows the start icon, starting
            // shows the pause icon.
            R.id.iv_play_or_pause -> {
                if (player == null) return
                if (player!!.isPlaying) {
                    player?.pause()
                    findViewById<ImageView?>(R.id.iv_play_or_pause).apply {
                        setImageResource(R.drawable.ic_live_player_start)
                    }
                } else {
                    player?.start()
                    findViewById<ImageView?>(R.id.iv_play_or_pause).apply {
                        setImageResource(R.drawable.ic_live_player_pause)
                    }
                }
            }

            // Hides the full-screen controls before the dialog toggles.
            R.id.tv_view_type -> {
                setControlsVisible(false)
                toggleViewTypeDialog()
            }

            R.id.tv_join_focus, R.id.ll_add_focus -> {
                // A user who is not logged in is sent to InputEmailNavigator, and nothing is
                // requested from the server.
                if (SettingsPrefsManager.getInstance().isLoggedIn) {
                    // 每个入口按自身的文字判断当前是否已加入
                    val focusTextId =
                        if (v?.getId() == R.id.ll_add_focus) R.id.tv_add_focus else R.id.tv_join_focus
                    if (findViewById<TextView?>(focusTextId).getText() == "加入焦点赛") {
                        // Joining goes through isMatchFocused, and cancelling goes through
                        // followMatch below. Both are keyed by matchId.
                        ApiRepository2.getInstance()
                            .isMatchFocused(matchId, object : RequestCallback<Any> {
                                override fun onSuccess(data: Any) {
                                    // Both outcomes post ShortcutExtra and repaint both focus
                                    // entries, so the two stay in step whichever one was tapped.
                                    EventBusUtils.post(ShortcutExtra())
                                    findViewById<TextView?>(R.id.tv_join_focus).setText("已加入")
                                    findViewById<TextView?>(R.id.tv_join_focus)
                                        .setCompoundDrawablesWithIntrinsicBounds(
                                            getResources().getDrawable(R.drawable.ic_focus_added),
                                            null,
                                            null,
                                            null
                                        )
                                    findViewById<LinearLayout?>(R.id.ll_add_focus).setBackgroundResource(
                                        R.drawable.bg_focus_added
                                    )
                                    findViewById<TextView?>(R.id.tv_add_focus).setText("已加入")
                                    findViewById<ImageView?>(R.id.iv_add_focus).apply {
                                        setImageResource(R.drawable.ic_focus_added)
                                    }
                                    try {
                                        val map: MutableMap<String?, Any?> =
                                            HashMap<String?, Any?>()
                                        // The focus events use pageTitle as comp_name, whereas the
                                        // error events use match.competition.
                                        map.put("comp_name", pageTitle)
                                        EventReporter.track("match_focus", map)
                                    } catch (_: Exception) {
                                    }
                                }

                                // Failure only logs, so the labels stay as they were and the user
                                // can tap again.
                                override fun onFail(errCode: Int, errMsg: String?) {
                                    Log.i(TAG, "onFail: " + errCode)
                                }
                            })
                    } else {
                        ApiRepository2.getInstance().followMatch(matchId, object : RequestCallback<Any> {
                                override fun onSuccess(data: Any) {
                                    EventBusUtils.post(ShortcutExtra())
                                    // Resets both entries to the join text "加入焦点赛" and the add
                                    // icons, so the next tap takes the joining branch again.
                                    findViewById<TextView?>(R.id.tv_join_focus).setText("加入焦点赛")
                                    findViewById<TextView?>(R.id.tv_join_focus)
                                        .setCompoundDrawablesWithIntrinsicBounds(
                                            getResources().getDrawable(R.drawable.ic_focus_add),
                                            null,
                                            null,
                                            null
                                        )
                                    findViewById<LinearLayout?>(R.id.ll_add_focus).setBackgroundResource(
                                        R.drawable.bg_focus_add
                                    )
                                    findViewById<TextView?>(R.id.tv_add_focus).setText("加入焦点赛")
                                    findViewById<ImageView?>(R.id.iv_add_focus).apply {
                                        setImageResource(R.drawable.ic_focus_add)
                                    }
                                    try {
                                        val map: MutableMap<String?, Any?> =
                                            HashMap<String?, Any?>()
                                        map.put("comp_name", pageTitle)
                                        EventReporter.track("match_cancel_focus", map)
                                    } catch (_: Exception) {
                                    }
                                }

                                override fun onFail(errCode: Int, errMsg: String?) {
                                    Log.i(TAG, "onFail: " + errCode)
                                }
                            })
                    }
                } else {
                    // The entry point receives two fixed label strings along with this activity.
                    InputEmailNavigator.startInputEmail("体育", "收藏", this@SportPlayActivity)
                }
            }

            // Runs only when an earlier lookup produced a non-empty URL. It repeats the whole
            // lookup, so both the URL and the focus state are fetched again.
            R.id.tv_retry -> {
                if (playUrl.length <= 0) return
                hideViews(findViewById<View?>(R.id.rl_play_error))
                showViews(findViewById<View?>(R.id.rl_loading))
                locateMatch()
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases after super.onDestroy(), so the player and both engines are stopped whenever
        // the activity is destroyed.
        releasePlayer()
    }

    /**
     * The duration is whole seconds since startTime, rounded up. Example: 61,200 ms gives
     * ceil(61.2) = 62. startTime is reset in onResume, so each pause reports time since the
     * last resume.
     */
    override fun onPause() {
        super.onPause()
        // Pauses playback and stops progress and speed updates while the activity is not visible.
        // onResume restarts the player and the progress updates.
        player?.pause()
        playController.stopUpdates()
        loadingHelper?.stop()
        pauseTime = System.currentTimeMillis()
        try {
            val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            map.put("page_name", "比赛播放页")
            map.put(
                "duration",
                ceil(((pauseTime - startTime) / 1000f).toDouble()).toInt()
            )
            EventReporter.track("page_view", map)
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the page timer so the next onPause reports only the time since this resume.
        startTime = System.currentTimeMillis()
        player?.start()
        playController.startUpdates()
    }

    /**
     * Handles gestures on fl_video_control. The first move past touchSlop fixes the gesture type
     * for the rest of the touch, later moves apply it relative to the values captured then, and
     * ACTION_UP commits a seek or toggles the controls.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Gesture overlays are hidden on any ACTION_UP, even before the view id is checked.
        if (event.action == MotionEvent.ACTION_UP) {
            findViewById<View?>(R.id.gesture_volume_layout1).setVisibility(View.GONE)
            findViewById<View?>(R.id.gesture_bright_layout1).setVisibility(View.GONE)
            findViewById<View?>(R.id.gesture_progress_layout1).setVisibility(View.GONE)
        }

        val x = event.x
        val y = event.y
        if (v.getId() == R.id.fl_video_control) {
            when (event.action) {
                // Each new touch clears the previous gesture type, so classification happens
                // again.
                MotionEvent.ACTION_DOWN -> {
                    isTouching = true
                    touchStartX = x
                    touchStartY = y

                    isVolumeGesture = false
                    isProgressGesture = false
                    isBrightnessGesture = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = x - touchStartX
                    val deltaY = y - touchStartY
                    val absDeltaX = Math.abs(deltaX)
                    val absDeltaY = Math.abs(deltaY)

                    // 手势类型判定（仅首次满足条件时）
                    if (!isProgressGesture && !isVolumeGesture && !isBrightnessGesture) {
                        if (absDeltaX > touchSlop || absDeltaY > touchSlop) {

                            if (absDeltaX >= touchSlop) {
                                // If the player is not playing, no type is set, and the next MOVE
                                // classifies again.
                                if (player!!.isPlaying) {
                                    isProgressGesture = true
                                    if (!isLive) playController.stopUpdates()
                                    startProgress = player!!.getCurrentPosition().toLong()
                                }
                            } else if (touchStartX < v.width * 0.5f) {
                                isBrightnessGesture = true
                                // 获取当前窗口亮度（0-1）
                                val currentBrightness =
                                    window.getAttributes().screenBrightness
                                // A negative window brightness means the window has no override,
                                // so the system 0–255 setting is read instead. If that lookup
                                // throws, startBrightness keeps the value from the previous
                                // gesture.
                                if (currentBrightness < 0) {
                                    // 如果没有设置，获取系统亮度
                                    try {
                                        startBrightness = Settings.System.getInt(
                                            getContentResolver(),
                                            Settings.System.SCREEN_BRIGHTNESS
                                        ).toFloat()
                                    } catch (e: Settings.SettingNotFoundException) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    startBrightness = (currentBrightness * 255)
                                }
                            } else {
                                isVolumeGesture = true
                                startVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                            }
                        }
                    }

                    // 处理手势
                    if (isProgressGesture) {
                        showControlsTemporarily()

                        // Live streams get controls shown but no seeking, and returning true skips
                        // the rest of onTouch for this event.
                        if (isLive) {
                            return true
                        }
                        val duration: Int = player!!.getDuration()

                        val total = duration.toLong()
                        // The player is paused on every move, and the start happens on ACTION_UP.
                        player!!.pause()

                        // 计算新进度
                        targetProgress =
                            (startProgress + deltaX / 10 * total / screenWidth).toInt().toLong()

                        // The target is startProgress + deltaX/10 × total/screenWidth, so one full
                        // view width moves a tenth of the duration. With width 1000, total 600000
                        // and a 200 px swipe, the target moves by 12000, and the result is then
                        // clamped to 0..total.
                        if (targetProgress > total) targetProgress = total
                        if (targetProgress <= 0) targetProgress = 0

                        var curPositon = DateHeaderParser.formatDuration(targetProgress)
                        var endPostion = DateHeaderParser.formatDuration(total)

                        // 预览进度时间
                        findViewById<View?>(R.id.gesture_progress_layout1).setVisibility(View.VISIBLE)
                        findViewById<TextView?>(R.id.gesture_tv_progress_time1).setText(
                            curPositon + "/" + endPostion
                        )

                        // Only previews the position on the seek bar. The real seek waits for
                        // ACTION_UP, and isSeeking keeps onBufferingEnd from hiding loading until
                        // it completes.
                        playController.updateProgress(targetProgress.toInt())
                        isSeeking = true
                    }

                    if (isVolumeGesture) {
                        val verticalDistance = -deltaY
                        val maxVolume =
                            audioManager!!.getStreamMaxVolume(
                                AudioManager.STREAM_MUSIC
                            )
                        // An upward drag is positive. With height 600, max volume 15 and a 200 px
                        // drag, 200 × 15 / 600 = 5 steps are added to startVolume.
                        var addVolume = (verticalDistance * maxVolume / screenHeight).toInt()
                        audioManager!!.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            startVolume + addVolume,
                            0
                        )
                        // The first term uses integer division. startVolume 6 of 15 gives 40, plus
                        // 200 × 100 / 600 = 33.3, giving 73%.
                        var volumePercentage =
                            (startVolume * 100 / maxVolume + verticalDistance * 100 / screenHeight).toInt()

                        // 显示音量百分比
                        findViewById<View?>(R.id.gesture_volume_layout1).setVisibility(View.VISIBLE)
                        // The icon is chosen before the clamp, so any result at or below 0 shows
                        // the muted icon.
                        findViewById<ImageView?>(R.id.gesture_iv_player_volume1).setImageResource(
                            if (volumePercentage <= 0) R.drawable.ic_gesture_volume_off else R.drawable.ic_gesture_volume_on
                        )
                        if (volumePercentage > 100) {
                            volumePercentage = 100
                        } else if (volumePercentage < 0) {
                            volumePercentage = 0
                        }
                        findViewById<TextView?>(R.id.gesture_tv_volume_percentage1).setText(
                            volumePercentage.toString() + "%"
                        )
                    }
                    if (isBrightnessGesture) {
                        findViewById<ImageView?>(R.id.gesture_iv_player_bright1).apply {
                            setImageResource(R.drawable.ic_gesture_brightness)
                        }
                        val verticalDistance = -deltaY
                        val maxBrightness = 255f // 对应100%

                        // 计算亮度变化量
                        val addBrightness =
                            (verticalDistance * maxBrightness / screenHeight).toInt()

                        // 设置窗口亮度
                        val lp = getWindow().getAttributes()
                        // 将0-255范围映射到0-1范围
                        val newBrightness =
                            (startBrightness + addBrightness) / maxBrightness
                        // For example, start 128 with a 150 px drag over 600 px: addBrightness =
                        // 63 (150 × 255 / 600 truncated), giving 191/255 ≈ 0.75. Values at or
                        // below 0 become 0.01, so the window is never set fully dark.
                        if (newBrightness >= 1.0f) {
                            lp.screenBrightness = 1.0f // 最亮
                        } else if (newBrightness <= 0f) {
                            lp.screenBrightness = 0.01f // 最暗
                        } else {
                            lp.screenBrightness = newBrightness
                        }
                        // Only this window's brightness changes; the system brightness setting is
                        // not written.
                        getWindow().setAttributes(lp)

                        // 显示亮度百分比
                        var brightnessPercentage =
                            ((startBrightness * 100 / maxBrightness) + (verticalDistance * 100 / screenHeight)).toInt()

                        // 限制百分比范围在0-100之间
                        findViewById<View?>(R.id.gesture_bright_layout1).setVisibility(View.VISIBLE)
                        // The percentage follows the unclamped drag. Start 128 with a 150 px drag
                        // gives 50.2 + 25 = 75%, and the value is then limited to 0–100.
                        if (brightnessPercentage > 100) brightnessPercentage = 100
                        else if (brightnessPercentage < 0) brightnessPercentage = 0
                        findViewById<TextView?>(R.id.gesture_tv_bright_percentage1).setText(
                            brightnessPercentage.toString() + "%"
                        )
                    }
                }

                MotionEvent.ACTION_UP -> {
                    isTouching = false
                    findViewById<View?>(R.id.gesture_volume_layout1).setVisibility(View.GONE)
                    findViewById<View?>(R.id.gesture_bright_layout1).setVisibility(View.GONE)
                    findViewById<View?>(R.id.gesture_progress_layout1).setVisibility(View.GONE)
                    // A progress swipe on VOD seeks to the previewed target and resumes playback
                    // and updates; on live it returns here. Any other touch toggles the controls
                    // based on whether a control panel is currently visible.
                    if (isProgressGesture) {
                        if (isLive) {
                            return true
                        }
                        playController.seekTo(targetProgress.toInt())
                        player!!.start()
                        playController.startUpdates()
                    } else if (findViewById<View?>(R.id.ll_vod_control).visibility == View.VISIBLE || findViewById<View?>(
                            R.id.rl_live_control
                        ).visibility == View.VISIBLE
                    ) {
                        setControlsVisible(false)
                    } else setControlsVisible(true)
                    if (!isVolumeGesture) {
                        if (findViewById<View?>(R.id.ll_vod_control).visibility == View.VISIBLE || findViewById<View?>(
                                R.id.rl_live_control
                            ).visibility == View.VISIBLE
                        ) {
                            setControlsVisible(false)
                        } else setControlsVisible(true)
                    }
                    if (!isBrightnessGesture) {
                        if (findViewById<View?>(R.id.ll_vod_control).visibility == View.VISIBLE || findViewById<View?>(
                                R.id.rl_live_control
                            ).visibility == View.VISIBLE
                        ) {
                            setControlsVisible(false)
                        } else setControlsVisible(true)
                    }
                }
            }
        }
        // Returns false so the event also reaches the view's own onTouchEvent, which keeps the
        // long-clickable view receiving the gesture.
        return false
    }


}
