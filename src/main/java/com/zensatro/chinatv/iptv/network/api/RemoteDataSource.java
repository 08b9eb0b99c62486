/*
 * Implements ApiService with local data instead of network calls. A few requests are answered by
 * parsing bundled asset JSON files with Gson, and watch history and favorites are read from or
 * written to greenDAO tables. Each request becomes a cold RxJava Observable that does its work
 * only when subscribed. That Observable is handed, with the caller's RequestCallback, to
 * RequestHelper.subscribe or subscribeWithFallback. Asset files wrapped in a BaseResponse envelope
 * go through fetchBaseResponse, plain ones through parseJsonAsync. The DAOs are taken from the
 * application's DaoSession in the constructor, so the application must be set up before an
 * instance is created.
 */
package com.zensatro.chinatv.iptv.network.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.greendao.gen.DaoSession;
import com.zensatro.chinatv.iptv.greendao.gen.FavoriteVideoDataDao;
import com.zensatro.chinatv.iptv.greendao.gen.WatchHistoryDao;
import com.zensatro.chinatv.iptv.model.bean.ActorData;
import com.zensatro.chinatv.iptv.model.bean.AdConfig;
import com.zensatro.chinatv.iptv.model.bean.AlbumData;
import com.zensatro.chinatv.iptv.model.bean.AppConfig;
import com.zensatro.chinatv.iptv.model.bean.BaseResponse;
import com.zensatro.chinatv.iptv.model.bean.BuildChannelGroup;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.CardListData;
import com.zensatro.chinatv.iptv.model.bean.CompetitionData;
import com.zensatro.chinatv.iptv.model.bean.DiscoverData;
import com.zensatro.chinatv.iptv.model.bean.FavoriteData;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.FilterData;
import com.zensatro.chinatv.iptv.model.bean.FilterRelatedData;
import com.zensatro.chinatv.iptv.model.bean.FocusMatchData;
import com.zensatro.chinatv.iptv.model.bean.HomeTabData;
import com.zensatro.chinatv.iptv.model.bean.HotMatchData;
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroupData;
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.model.bean.Match;
import com.zensatro.chinatv.iptv.model.bean.MatchListData;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.model.bean.NewLiveChannelData;
import com.zensatro.chinatv.iptv.model.bean.ProjectData;
import com.zensatro.chinatv.iptv.model.bean.RecommendData;
import com.zensatro.chinatv.iptv.model.bean.SearchRecommend;
import com.zensatro.chinatv.iptv.model.bean.SearchResultData;
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroupData;
import com.zensatro.chinatv.iptv.model.bean.TabData;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.bean.WatchHistoryData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.DisplayUtils;
import com.zensatro.chinatv.iptv.widget.bottomview.DrawableWrapper;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabData;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabDataWrapper;
import com.tg.virtualbox.utils.AppEnv;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import com.zensatro.chinatv.iptv.R;

/**
 * Keeps no per-request state. The DAO fields are set once in the constructor and only read
 * afterwards, and each Observable does its own asset read or database query when it is subscribed.
 */
public class RemoteDataSource implements ApiService{
    /**
     * Used only in the constructor, to obtain the two DAOs below.
     */
    DaoSession daoSession;
    FavoriteVideoDataDao favoriteVideoDao;
    WatchHistoryDao watchHistoryDao;
    /**
     * Stored by the constructor, but the parse methods call TelneRiaApp.getInstance() again
     * instead of reading this field.
     */
    private TelneRiaApp application;

    /**
     * TelneRiaApp.getInstance() must already hold a DaoSession when this runs. The two DAOs are
     * looked up once here and shared by every query method below.
     */
    public RemoteDataSource() {
        application = TelneRiaApp.getInstance();
        // If the application has no session yet, the next line fails with a NullPointerException,
        // so construction fails instead of the first query.
        daoSession = application.getDaoSession();
        favoriteVideoDao = daoSession.getFavoriteVideoDataDao();
        watchHistoryDao = daoSession.getWatchHistoryDao();
    }

    /**
     * The asset JSON is parsed straight into T, with no BaseResponse envelope, and passed to
     * RequestHelper.subscribeWithFallback. Envelope-wrapped files go through fetchBaseResponse instead.
     */
    private <T> void fetchJson(String jfileName, RequestCallback<T> callBack) {
        // readJsonAsync only builds the Observable, so the asset is not touched until
        // subscribeWithFallback subscribes.
        RequestHelper.subscribeWithFallback(readJsonAsync(jfileName), callBack);
    }

    /**
     * Callers pass an anonymous TypeToken subclass, as getHomeTabs does. The trailing braces keep
     * the full BaseResponse<...> type at runtime, so Gson can build the inner data objects. The
     * result goes to subscribe, not subscribeWithFallback.
     */
    private <T> void fetchBaseResponse(String fileName, TypeToken<BaseResponse<T>> typeToken, RequestCallback<T> callback) {
        RequestHelper.subscribe(parseBaseResponseAsync(fileName, typeToken), callback);
    }

    /**
     * Nothing is read until the Observable is subscribed, and each subscription reads the asset
     * and parses it again with a new Gson. If reading or parsing throws, the error is printed
     * and passed on as an error signal, so the callback gets a failure.
     */
    private <T> Observable<T> parseJsonAsync(String fileName, TypeToken<T> type) {
        // Observable.create gives a cold source: the subscribe body below runs again for every
        // subscriber, on whatever thread that subscription happens.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    String json = AppUtils.readAssetFile(TelneRiaApp.getInstance(), fileName);
                    // type.getType() carries the full generic type, for example
                    // ArrayList<HomeBottomTabDataWrapper> from getBottomTabs, so Gson builds typed
                    // element objects.
                    T result = new Gson().fromJson(json, type.getType());
                    // If Gson yields null, RxJava 3 turns the null onNext into a
                    // NullPointerException error signal, so the callback sees a failure rather
                    // than a null value.
                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (Throwable e) {
                    // The trace is printed before the error signal, so a bad asset leaves a log
                    // entry even if the callback ignores the failure.
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Same read-and-parse steps as parseJsonAsync, typed for the BaseResponse envelope. A throw is
     * handled the same way: printed and passed on as an error signal.
     */
    private <T> Observable<BaseResponse<T>> parseBaseResponseAsync(String fileName, TypeToken<BaseResponse<T>> type) {
        return Observable.create(new ObservableOnSubscribe<BaseResponse<T>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse<T>> emitter) {
                try {
                    String json = AppUtils.readAssetFile(TelneRiaApp.getInstance(), fileName);
                    // The whole envelope is emitted, not just its data. fetchBaseResponse pairs
                    // this Observable with a RequestCallback<T>, so unwrapping to T is left to
                    // RequestHelper.subscribe.
                    BaseResponse<T> result = new Gson().fromJson(json, type.getType());
                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    private <T> Observable<T> readJsonAsync(String fileName) {
        // Delegates to parseJsonAsync, passing a TypeToken built over this method's own type
        // parameter T.
        return parseJsonAsync(fileName, new TypeToken<T>() {
        });
    }

    @Override
    public void isWatched(WatchHistory watchHistory, RequestCallback<Boolean> callback) {
        // A null argument is rejected at once on the calling thread, before any Observable exists,
        // with code -1.
        if(watchHistory == null){
            callback.onFail(-1, "data null");
            return;
        }
        // The database write happens only when RequestHelper subscribes, not when this method is
        // called.
        RequestHelper.subscribeWithFallback(
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    try {
                        // insertOrReplace adds a row or overwrites the row with the same key, so
                        // saving the same item twice updates it instead of adding a duplicate.
                        watchHistoryDao.insertOrReplace(watchHistory);
                        emitter.onNext(true);
                        emitter.onComplete();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // A failed write is sent as an ordinary false value followed by
                        // completion, not as an error signal.
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                }
            }),callback
        );
    }

    @Override
    public void getWatchHistoryList(int history, boolean refresh, RequestCallback<List<WatchHistory>> callback) {
        // Each subscription queries the table again, so the result reflects rows written since the
        // last call.
        RequestHelper.subscribeWithFallback(
            Observable.create(new ObservableOnSubscribe<List<WatchHistory>>() {
                @Override
                public void subscribe(ObservableEmitter<List<WatchHistory>> emitter) {
                    List<WatchHistory> watchHistories = null;
                    try {
                        // Rows come newest first by play time. list() loads every matching row
                        // into memory before any filtering below.
                        watchHistories = watchHistoryDao.queryBuilder()
                            .orderDesc(WatchHistoryDao.Properties.playTimeProperty)
                            .list();
                    } catch (Throwable e) {
                        // A failed query is only printed. watchHistories stays null, and an empty
                        // list is emitted instead of an error.
                        e.printStackTrace();
                    }
                    if(watchHistories == null){
                        emitter.onNext(new ArrayList<>());
                    }else {
                        // type 0 returns every entry unfiltered
                        if(history == 0){
                            emitter.onNext(watchHistories);
                            emitter.onComplete();
                            return;
                        }
                        // Filtering keeps the descending play-time order. With history 2 and rows
                        // of types 1, 2, 2, 3, the two type-2 rows come back, newest first.
                        List<WatchHistory> watchHistoryList = new ArrayList<>();
                        for(WatchHistory p : watchHistories){
                            if(p.getType() == history){
                                watchHistoryList.add(p);
                            }
                        }
                        emitter.onNext(watchHistoryList);
                    }

                    // Shared completion for the empty and filtered branches; the type-0 branch
                    // completes and returns before reaching it.
                    emitter.onComplete();
                }
            }),callback
        );
    }

    @Override
    public void getBottomTabs(RequestCallback<ArrayList<HomeBottomTabDataWrapper>> callback) {
        // The anonymous TypeToken subclass keeps ArrayList<HomeBottomTabDataWrapper> at runtime,
        // so Gson builds wrapper objects with their nested tab data and drawable sizes.
        Observable<ArrayList<HomeBottomTabDataWrapper>> f = parseJsonAsync("home_tab_data.json",new TypeToken<ArrayList<HomeBottomTabDataWrapper>>() {});
        RequestHelper.subscribeWithFallback(
            f.flatMap(new io.reactivex.rxjava3.functions.Function<ArrayList<HomeBottomTabDataWrapper>, ObservableSource<ArrayList<HomeBottomTabDataWrapper>>>() {
                @Override
                public ObservableSource<ArrayList<HomeBottomTabDataWrapper>> apply(ArrayList<HomeBottomTabDataWrapper> list) {
                    ArrayList<HomeBottomTabDataWrapper> filter = new ArrayList<>();
                    for(HomeBottomTabDataWrapper wrapper : list){
                        HomeBottomTabData homeTabData = wrapper.getHomeTabData();
                        DrawableWrapper drawableWrapper = wrapper.getDrawableWrapper();
                        
                        // tabId keeps the raw key from the JSON. It is captured before the name is
                        // replaced with display text, so the switch below compares keys such as
                        // tab_home, not translated names.
                        String tabId = homeTabData == null ? null : homeTabData.getTabName();
                        if(homeTabData!= null){
                            Context context = AppEnv.getApplication();
                            // The key is used as a string resource name. If no resource has that
                            // name, getIdentifier returns 0 and getString throws, which ends the
                            // whole stream with an error instead of dropping just this tab.
                            int tabTextId = context.getResources().getIdentifier(tabId, "string", context.getPackageName());
                            homeTabData.setTabName(context.getResources().getString(tabTextId));
                            wrapper.setHomeTabData(homeTabData);
                        }
                        
                        // Zero stands for an unset size or a missing wrapper; the size check
                        // further down treats it as "use the icon's own size".
                        int width = drawableWrapper == null ? 0 : drawableWrapper.getWidth();
                        int height = drawableWrapper == null ? 0 : drawableWrapper.getHeight();

                        Drawable unselectIcon = null;
                        Drawable selectIcon = null;
                        // Built-in icons are chosen only when there is a key, no lottie URL, and
                        // at least one icon string is empty. When homeTabData is null, tabId is
                        // null too, so isEmpty short-circuits before homeTabData is dereferenced.
                        if(!TextUtils.isEmpty(tabId) && TextUtils.isEmpty(homeTabData.getLottieUrl())
                            && (TextUtils.isEmpty(homeTabData.getSelectIcon()) || TextUtils.isEmpty(homeTabData.getUnSelectIcon()))){
                            // A key not listed here leaves both icons null, and the tab is dropped
                            // by the check after the switch.
                            switch (tabId){
                                case "tab_home":
                                    unselectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_home_normal);
                                    selectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_home_selected);
                                    break;
                                case "tab_find":
                                    unselectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_find_normal);
                                    selectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_find_selected);
                                    break;
                                case "tab_live":
                                    unselectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_live_normal);
                                    selectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_live_selected);
                                    break;
                                case "tab_sport":
                                    unselectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_sport_normal);
                                    selectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_sport_selected);
                                    break;
                                case "tab_me":
                                    unselectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_me_normal);
                                    selectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_me_selected);
                                    break;
                                case "tab_watch_list":
                                    unselectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_watch_list_normal);
                                    selectIcon = ContextCompat.getDrawable(AppEnv.getApplication(), R.drawable.tab_watch_list_selected);
                                    break;
                            }
                        }

                        // Only tabs that got both built-in icons and have a DrawableWrapper are
                        // kept. Every other tab, including one with a lottie URL or with both icon
                        // strings set, is left out of the result.
                        if(unselectIcon == null || selectIcon == null ||drawableWrapper == null){
                            continue;
                        }
                        drawableWrapper.setNormalDrawable(unselectIcon);
                        drawableWrapper.setSelectedDrawable(selectIcon);
                        int finalWidth = 0;
                        int finalHeight = 0;
                        // Both JSON sizes must be positive to be used. Width 24 with height 24 is
                        // converted by dp2px, while width 24 with height 0 falls back to the
                        // unselected icon's intrinsic size for both sides.
                        if(width >0 && height > 0){
                            finalWidth = DisplayUtils.dp2px(width);
                            finalHeight = DisplayUtils.dp2px(height);
                        }else {
                            // The intrinsic size of a Drawable is already in pixels, so it is not
                            // converted; only the unselected icon is measured.
                            finalWidth = unselectIcon.getIntrinsicWidth();
                            finalHeight = unselectIcon.getIntrinsicHeight();
                        }
                        drawableWrapper.setWidth(finalWidth);
                        drawableWrapper.setHeight(finalHeight);
                        wrapper.setDrawableWrapper(drawableWrapper);
                        filter.add(wrapper);
                    }
                    // Observable.just emits the list even when it is empty, so an asset with no
                    // usable tab gives an empty list, not an error.
                    return Observable.just(filter);
                }
            }), callback);
    }

    @Override
    public void getWatchHistoryItem(long id, RequestCallback<WatchHistory> callback) {

    }

    @Override
    public void getWatchHistoryPage(int type, int page, RequestCallback<WatchHistoryData> callback) {

    }

    @Override
    public void getWatchHistoryRange(int type, int range, RequestCallback<WatchHistoryData> callback) {

    }

    @Override
    public void validateCode(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void sendCodeByEmail(String id, RequestCallback<Object> callback) {

    }

    @Override
    public void cancelVodCollect(long id, RequestCallback<Object> callback) {

    }

    @Override
    public void getLiveCollect(long id, RequestCallback<Object> callback) {

    }

    @Override
    public void cancelFavorite(long id, RequestCallback<Object> callback) {

    }

    @Override
    public void getFavoritePage(int type, int id, RequestCallback<FavoriteData> callback) {

    }

    @Override
    public void getRecommend(long id, RequestCallback<RecommendData> callback) {

    }

    @Override
    public void getRecentLivePlay(RequestCallback<List<Card>> callback) {

    }

    @Override
    public void getDiscover(RequestBody body, RequestCallback<DiscoverData> callback) {

    }

    @Override
    public void addCollectionVideoRecord(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void addLivePlayRecord(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void getCardList(String flag, int type, int id, RequestCallback<CardListData> callback) {

    }

    @Override
    public void getHomeTabs(RequestCallback<HomeTabData> callback) {
        // tab_list.json is read and parsed again on every call; nothing is cached between calls.
        fetchBaseResponse("tab_list.json", new TypeToken<BaseResponse<HomeTabData>>() {
        }, callback);
    }

    @Override
    public void getHotLives(RequestCallback<List<Card>> callback) {
        // The envelope's data is a JSON array, so the TypeToken names List<Card> and Gson builds
        // Card elements rather than maps.
        fetchBaseResponse("live_hot.json", new TypeToken<BaseResponse<List<Card>>>() {
        }, callback);
    }

    @Override
    public void getMatchById(String matchId, RequestCallback<Match> callback) {

    }

    @Override
    public void getSportHeader(RequestCallback<Match> callback) {

    }

    @Override
    public void reportPlayMetrics(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void getMatchList(String type, String projectId, String date, String dateType, RequestCallback<MatchListData> callback) {

    }

    @Override
    public void getTabs(RequestCallback<TabData> callback) {

    }

    @Override
    public void getTabDetail(String id, RequestCallback<TabDetailData> callback) {
        // page_data.json is parsed as a BaseResponse whose data field becomes a TabDetailData.
        fetchBaseResponse("page_data.json", new TypeToken<BaseResponse<TabDetailData>>() {
        }, callback);
    }

    @Override
    public void getAppConfig(RequestCallback<AppConfig> callback) {
        // app_config.json has no envelope, so it is parsed straight into AppConfig and goes
        // through subscribeWithFallback rather than fetchBaseResponse.
        RequestHelper.subscribeWithFallback(parseJsonAsync("app_config.json", new TypeToken<AppConfig>() {
        }), callback);
    }

    @Override
    public void getProjects(RequestCallback<ProjectData> callback) {

    }

    @Override
    public void getCompetition(String id, RequestCallback<CompetitionData> callback) {

    }

    @Override
    public void getHotMatches(RequestCallback<HotMatchData> callback) {

    }

    @Override
    public void getFilters(RequestCallback<List<FilterData>> callback) {

    }

    @Override
    public void getDisableInfo(RequestCallback<Object> callback) {

    }

    @Override
    public void importSource(String type, RequestCallback<Object> callback) {

    }

    @Override
    public void getAddedSource(String type, RequestCallback<Object> callback) {

    }

    @Override
    public void getUserInfo(RequestCallback<UserInfo> callback) {

    }

    @Override
    public void deleteWatchRecord(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void followMatch(String flag, RequestCallback<Object> callback) {

    }

    @Override
    public void reportVodError(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void updateSource(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void getFavoriteList(int type, int id, RequestCallback<FavoriteData> callback) {

    }

    @Override
    public void getVodInfo(long id, RequestCallback<VodInfoData> callback) {

    }

    @Override
    public void getLiveStream(String id, RequestCallback<LiveStreamData> callback) {

    }

    @Override
    public void getAdConfig(RequestCallback<AdConfig> callback) {

    }

    @Override
    public void logout(RequestCallback<Object> callback) {

    }

    @Override
    public void getAlbum(int id, RequestCallback<AlbumData> callback) {

    }

    @Override
    public void getActorDetail(long id, RequestCallback<ActorData> callback) {

    }

    @Override
    public void getFilterRelated(long id, RequestCallback<FilterRelatedData> callback) {

    }

    @Override
    public void getFeedbackTypes(RequestCallback<List<FeedBackBean>> callback) {

    }

    @Override
    public void addSource(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void getLiveErrorTypes(RequestCallback<List<FeedBackBean>> callback) {

    }

    @Override
    public void searchVideos(RequestBody body, RequestCallback<SearchResultData> callback) {

    }

    @Override
    public void getSearchRecommend(RequestCallback<SearchRecommend> callback) {

    }

    @Override
    public void getUpdateInfo(RequestCallback<UpdateInfo> callback) {

    }

    @Override
    public void getFocusMatch(RequestCallback<FocusMatchData> callback) {

    }

    @Override
    public void checkEmailExist(String flag, RequestCallback<Object> callback) {

    }

    @Override
    public void registerAccount(RequestBody body, RequestCallback<LoginData> callback) {

    }

    @Override
    public void deleteById(String id, RequestCallback<Object> callback) {

    }

    @Override
    public void reportSourceAlive(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void addVodRecord(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void addVodCollect(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void getModules(String tabId, RequestCallback<List<ModuleBean>> callback) {

    }

    @Override
    public void isMatchFocused(String phone, RequestCallback<Object> callback) {

    }

    @Override
    public void loginByPassword(RequestBody body, RequestCallback<LoginData> callback) {

    }

    @Override
    public void changePassword(RequestBody body, RequestCallback<LoginData> callback) {

    }

    @Override
    public void reportLiveError(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void getDiscoverByBody(RequestBody body, RequestCallback<DiscoverData> callback) {

    }

    @Override
    public void addLiveCollect(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void getFavoriteVideos(int type, boolean refresh, RequestCallback<List<FavoriteVideoData>> callback) {
        // Same pattern as getWatchHistoryList: each subscription runs a new query, and the list is
        // filtered in memory.
        RequestHelper.subscribeWithFallback(
            Observable.create(new ObservableOnSubscribe<List<FavoriteVideoData>>() {
                @Override
                public void subscribe(ObservableEmitter<List<FavoriteVideoData>> emitter) {
                    List<FavoriteVideoData> favoriteVideosAll = null;
                    try {
                        // Rows come newest first by FavoriteTime, and every favorite row is loaded
                        // before filtering.
                        favoriteVideosAll = favoriteVideoDao.queryBuilder().orderDesc(FavoriteVideoDataDao.Properties.FavoriteTime).list();
                    } catch (Throwable e) {
                    }
                    // A failed query is swallowed without logging, unlike getWatchHistoryList. The
                    // list stays null and an empty list is emitted.
                    if(favoriteVideosAll == null){
                        emitter.onNext(new ArrayList<>());
                    }else {
                        List<FavoriteVideoData> favoriteVideoData = new ArrayList<>();
                        for(FavoriteVideoData p : favoriteVideosAll){
                            // Type 0 is not a wildcard here: only rows whose type equals the
                            // argument are kept, in newest-first order. For type 1 and rows of
                            // types 1, 0, 1, both type-1 rows are returned.
                            if(p.getType() == type){
                                favoriteVideoData.add(p);
                            }
                        }
                        emitter.onNext(favoriteVideoData);
                    }
                    // Completion is shared by both branches, so the callback always receives
                    // exactly one list, empty or filtered.
                    emitter.onComplete();
                }
            }), callback);
    }

    @Override
    public void getVodCollectStatus(long id, RequestCallback<Object> callback) {

    }

    @Override
    public void getWatchHistoryByFilter(int type, int status, int id, RequestCallback<WatchHistoryData> callback) {

    }

    @Override
    public void getBuildChannelGroup(String flag, RequestCallback<BuildChannelGroup> callback) {

    }

    @Override
    public void getImportChannelGroups(RequestCallback<ImportChannelGroupData> callback) {

    }

    @Override
    public void getSelfBuildChannelGroups(RequestCallback<SelfBuildChannelGroupData> callback) {

    }

    @Override
    public void getNewLiveChannels(RequestCallback<NewLiveChannelData> callback) {

    }

    @Override
    public void getVodPage(int page, RequestCallback<VodPageData> callback) {

    }

    @Override
    public void addLiveRecord(RequestBody body, RequestCallback<Object> callback) {

    }

    @Override
    public void deleteSourceById(String type, RequestCallback<Object> callback) {

    }
}
