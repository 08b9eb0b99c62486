/*
 * Implements the app's request interface by forwarding each call to a Retrofit service and handing
 * the returned Observable, together with the caller's RequestCallback, to RequestHelper. The
 * Retrofit service is built lazily through RetrofitManager, and every method shares it through
 * getApi. Most methods make a single request and pass it to RequestHelper.subscribe. A group of
 * collect, record, follow and metrics calls, plus getAppConfig, use
 * RequestHelper.subscribeWithFallback instead. getHomeTabs is the only chained call: it resolves
 * the app config first, from AppConfigCache or the network, and only then issues the home-tab
 * request.
 */
package com.zensatro.chinatv.iptv.network.api;

import android.text.TextUtils;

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
import com.zensatro.chinatv.iptv.net.RetrofitManager;
import com.zensatro.chinatv.iptv.util.AppConfigCache;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabDataWrapper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 数据仓库，通过网络接口获取数据
 */
public class ApiRepository implements ApiService {

    /**
     * Retrofit service that every method forwards to. It is null until the first getApi call and
     * is then reused for the life of this instance. Methods read it only through getApi, so none
     * of them ever sees null.
     */
    private com.zensatro.chinatv.iptv.net.ApiService api;

    /**
     * Builds the service on first use from RetrofitManager's shared instance, so creating the
     * repository does no network setup. Later calls return the same object.
     */
    private com.zensatro.chinatv.iptv.net.ApiService getApi() {
        if (api == null) {
            api = RetrofitManager.getInstance().create(com.zensatro.chinatv.iptv.net.ApiService.class);
        }
        return api;
    }

    /**
     * Uses the cached config when one is present, which saves a request before the home tabs.
     * Otherwise it fetches the config. Both branches pass through RequestHelper.applyErrorHandling, so the
     * caller gets the same observable type either way.
     */
    private Observable<AppConfig> getAppConfigObservable() {
        // The cache is read when the observable is built, not when it is subscribed, so a config
        // cached after this call is not seen by this chain.
        AppConfig appConfig = AppConfigCache.getAppConfig();
        // 有缓存的配置时直接使用，否则请求接口
        return RequestHelper.applyErrorHandling(appConfig == null ? getApi().getAppConfig() : Observable.just(appConfig));
    }

    /**
     * Returns LoginData, like registerAccount and loginByPassword, and sends requestBody exactly
     * as given.
     */
    @Override
    public void changePassword(RequestBody requestBody, RequestCallback<LoginData> callback) {
        RequestHelper.subscribe(getApi().changePassword(requestBody), callback);
    }

    /**
     * The tab argument is passed unchanged as the only argument of the Retrofit sendCodeByEmail
     * call.
     */
    @Override
    public void sendCodeByEmail(String tab, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().sendCodeByEmail(tab), callback);
    }

    /**
     * Backed by the Retrofit method getSearchOptions, whose name differs from this method's, which
     * matters when tracing the endpoint.
     */
    @Override
    public void getSearchRecommend(RequestCallback<SearchRecommend> callback) {
        RequestHelper.subscribe(getApi().getSearchOptions(), callback);
    }

    @Override
    public void getCompetition(String id_competition, RequestCallback<CompetitionData> callback) {
        RequestHelper.subscribe(getApi().getCompetition(id_competition), callback);
    }

    /**
     * pageIndex goes straight to getVodPages with no bounds check, so any paging base or range
     * rule is left to the server.
     */
    @Override
    public void getVodPage(int pageIndex, RequestCallback<VodPageData> callback) {
        RequestHelper.subscribe(getApi().getVodPages(pageIndex), callback);
    }

    /**
     * Maps to getSourceManage, and filter is forwarded with no check of its own.
     */
    @Override
    public void getBuildChannelGroup(String filter, RequestCallback<BuildChannelGroup> callback) {
        RequestHelper.subscribe(getApi().getSourceManage(filter), callback);
    }

    /**
     * eventId is forwarded unchanged to the Retrofit checkEmailExist call.
     */
    @Override
    public void checkEmailExist(String eventId, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().checkEmailExist(eventId), callback);
    }

    @Override
    public void getNewLiveChannels(RequestCallback<NewLiveChannelData> callback) {
        RequestHelper.subscribe(getApi().getLiveChannels(), callback);
    }

    @Override
    public void getWatchHistoryList(int userId, boolean isSync, RequestCallback<List<WatchHistory>> callback) {

    }

    /**
     * albumId is sent to the Retrofit getActorAlbums endpoint.
     */
    @Override
    public void getAlbum(int albumId, RequestCallback<AlbumData> callback) {
        RequestHelper.subscribe(getApi().getActorAlbums(albumId), callback);
    }

    /**
     * The four strings are forwarded in the same order to getMatchList. Because all four share one
     * type, swapping them at a call site changes the request with no compile error.
     */
    @Override
    public void getMatchList(String str, String str2, String str3, String str4, RequestCallback<MatchListData> callback) {
        RequestHelper.subscribe(getApi().getMatchList(str, str2, str3, str4), callback);
    }

    /**
     * Maps to getVodTabs, which is separate from getHomeTabs: that method depends on the app
     * config, and this one does not.
     */
    @Override
    public void getTabs(RequestCallback<TabData> callback) {
        RequestHelper.subscribe(getApi().getVodTabs(), callback);
    }

    @Override
    public void deleteWatchRecord(RequestBody requestBody, RequestCallback<Object> callback) {
        // Goes through RequestHelper.subscribeWithFallback rather than subscribe, like the other methods here that
        // call subscribeWithFallback. The two helpers are separate entry points, so switching a method from one
        // to the other changes how its response reaches callback.
        RequestHelper.subscribeWithFallback(getApi().deleteWatchRecord(requestBody), callback);
    }

    /**
     * Calls getLabelCollection with cardId, pageIndex and pageSize in that order. The two int
     * parameters sit side by side, so their order must be kept.
     */
    @Override
    public void getCardList(String cardId, int pageIndex, int pageSize, RequestCallback<CardListData> callback) {
        RequestHelper.subscribe(getApi().getLabelCollection(cardId, pageIndex, pageSize), callback);
    }

    /**
     * Uses filterVod. getDiscoverByBody returns the same DiscoverData type but calls
     * filterByLabel, so the two are not interchangeable.
     */
    @Override
    public void getDiscover(RequestBody requestBody, RequestCallback<DiscoverData> callback) {
        RequestHelper.subscribe(getApi().filterVod(requestBody), callback);
    }

    /**
     * Despite the generic name, this removes a live collect through removeLiveCollect. The video
     * counterpart is cancelVodCollect, and both go through subscribeWithFallback.
     */
    @Override
    public void cancelFavorite(long sgid, RequestCallback<Object> callback) {
        RequestHelper.subscribeWithFallback(getApi().removeLiveCollect(sgid), callback);
    }

    /**
     * Reads video watch records page by page from getVodWatchRecord. getWatchHistoryRange and
     * getWatchHistoryByFilter return the same WatchHistoryData type from other endpoints.
     */
    @Override
    public void getWatchHistoryPage(int pageIndex, int pageSize, RequestCallback<WatchHistoryData> callback) {
        RequestHelper.subscribe(getApi().getVodWatchRecord(pageIndex, pageSize), callback);
    }

    @Override
    public void getDiscoverByBody(RequestBody requestBody, RequestCallback<DiscoverData> callback) {
        RequestHelper.subscribe(getApi().filterByLabel(requestBody), callback);
    }

    @Override
    public void getBottomTabs(RequestCallback<ArrayList<HomeBottomTabDataWrapper>> callback) {

    }

    /**
     * Sends tabId and moduleId to getLiveWatchRecords, so this reads live records even though it
     * shares its result type with the video history calls.
     */
    @Override
    public void getWatchHistoryRange(int tabId, int moduleId, RequestCallback<WatchHistoryData> callback) {
        RequestHelper.subscribe(getApi().getLiveWatchRecords(tabId, moduleId), callback);
    }

    @Override
    public void getHotMatches(RequestCallback<HotMatchData> callback) {
        RequestHelper.subscribe(getApi().getHotMatches(), callback);
    }

    /**
     * A read of live collect state through plain subscribe, while addLiveCollect and
     * cancelFavorite change that state through subscribeWithFallback.
     */
    @Override
    public void getLiveCollect(long sgid, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().getLiveCollect(sgid), callback);
    }

    @Override
    public void getSportHeader(RequestCallback<Match> callback) {
        RequestHelper.subscribe(getApi().getSportHeader(), callback);
    }

    /**
     * Looks up one record with getVodRecordByCid, keyed by sgid.
     */
    @Override
    public void getWatchHistoryItem(long sgid, RequestCallback<WatchHistory> callback) {
        RequestHelper.subscribe(getApi().getVodRecordByCid(sgid), callback);
    }

    /**
     * Read of video collect state through plain subscribe. Adding and cancelling a video collect
     * use subscribeWithFallback.
     */
    @Override
    public void getVodCollectStatus(long favoriteId, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().getVodCollectStatus(favoriteId), callback);
    }

    @Override
    public void getDisableInfo(RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().getDisableInfo(), callback);
    }

    @Override
    public void getMatchById(String matchId, RequestCallback<Match> callback) {
        RequestHelper.subscribe(getApi().getMatchDetail(matchId), callback);
    }

    /**
     * Fetches recommendations for one sgid through getVodRecommend.
     */
    @Override
    public void getRecommend(long sgid, RequestCallback<RecommendData> callback) {
        RequestHelper.subscribe(getApi().getVodRecommend(sgid), callback);
    }

    /**
     * Pages through live collects (getLiveCollects). getFavoriteList returns the same FavoriteData
     * type but pages through video collects.
     */
    @Override
    public void getFavoritePage(int pageIndex, int pageSize, RequestCallback<FavoriteData> callback) {
        RequestHelper.subscribe(getApi().getLiveCollects(pageIndex, pageSize), callback);
    }

    /**
     * Backed by getSportProjects.
     */
    @Override
    public void getProjects(RequestCallback<ProjectData> callback) {
        RequestHelper.subscribe(getApi().getSportProjects(), callback);
    }

    /**
     * Creates a source. Changes to an existing one go through updateSource, and removal through
     * deleteSourceById or deleteById.
     */
    @Override
    public void addSource(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().addSource(requestBody), callback);
    }

    /**
     * Live watch record written through subscribeWithFallback. addLivePlayRecord, a separate
     * endpoint, uses plain subscribe.
     */
    @Override
    public void addLiveRecord(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribeWithFallback(getApi().addLiveRecord(requestBody), callback);
    }

    @Override
    public void registerAccount(RequestBody requestBody, RequestCallback<LoginData> callback) {
        RequestHelper.subscribe(getApi().register(requestBody), callback);
    }

    /**
     * Always requests the config from the network and ignores AppConfigCache, unlike
     * getAppConfigObservable used by getHomeTabs. Nothing here stores the result in the cache.
     */
    @Override
    public void getAppConfig(RequestCallback<AppConfig> callback) {
        RequestHelper.subscribeWithFallback(getApi().getAppConfig(), callback);
    }

    @Override
    public void getSelfBuildChannelGroups(RequestCallback<SelfBuildChannelGroupData> callback) {
        RequestHelper.subscribe(getApi().getSelfBuildSources(), callback);
    }

    /**
     * Sent through subscribeWithFallback, while the error reports reportVodError and
     * reportLiveError use plain subscribe.
     */
    @Override
    public void reportPlayMetrics(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribeWithFallback(getApi().reportPlayMetrics(requestBody), callback);
    }

    /**
     * tabId, actorId and crew are passed to getWatchRecords in that order. All three are ints, so
     * the order at the call site must match.
     */
    @Override
    public void getWatchHistoryByFilter(int tabId, int actorId, int crew, RequestCallback<WatchHistoryData> callback) {
        RequestHelper.subscribe(getApi().getWatchRecords(tabId, actorId, crew), callback);
    }

    /**
     * Video error report. reportLiveError sends to its own endpoint, and the two share no code
     * path beyond RequestHelper.subscribe.
     */
    @Override
    public void reportVodError(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().reportVodError(requestBody), callback);
    }

    @Override
    public void reportLiveError(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().reportLiveError(requestBody), callback);
    }

    /**
     * deviceId goes to the Retrofit deleteSourceById call. deleteById calls a different endpoint,
     * deleteSource.
     */
    @Override
    public void deleteSourceById(String deviceId, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().deleteSourceById(deviceId), callback);
    }

    /**
     * Cancels a video collect through subscribeWithFallback, mirroring cancelFavorite for live
     * collects.
     */
    @Override
    public void cancelVodCollect(long sgid, RequestCallback<Object> callback) {
        RequestHelper.subscribeWithFallback(getApi().cancelVodCollect(sgid), callback);
    }

    /**
     * Backed by the Retrofit getUpgradeInfo call.
     */
    @Override
    public void getUpdateInfo(RequestCallback<UpdateInfo> callback) {
        RequestHelper.subscribe(getApi().getUpgradeInfo(), callback);
    }

    /**
     * mobileNum is forwarded unchanged to importSource.
     */
    @Override
    public void importSource(String mobileNum, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().importSource(mobileNum), callback);
    }

    /**
     * Video watch record written through subscribeWithFallback. addCollectionVideoRecord uses a
     * separate endpoint with plain subscribe.
     */
    @Override
    public void addVodRecord(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribeWithFallback(getApi().addVodRecord(requestBody), callback);
    }

    /**
     * Returns a bare list of Card, the same result type as getHotLives, from its own endpoint.
     */
    @Override
    public void getRecentLivePlay(RequestCallback<List<Card>> callback) {
        RequestHelper.subscribe(getApi().getRecentLivePlay(), callback);
    }

    /**
     * Maps to getErrorTypes. getLiveErrorTypes returns the same FeedBackBean list from a separate
     * endpoint.
     */
    @Override
    public void getFeedbackTypes(RequestCallback<List<FeedBackBean>> callback) {
        RequestHelper.subscribe(getApi().getErrorTypes(), callback);
    }

    @Override
    public void getLiveErrorTypes(RequestCallback<List<FeedBackBean>> callback) {
        RequestHelper.subscribe(getApi().getLiveErrorTypes(), callback);
    }

    /**
     * Backed by getFocusMatches.
     */
    @Override
    public void getFocusMatch(RequestCallback<FocusMatchData> callback) {
        RequestHelper.subscribe(getApi().getFocusMatches(), callback);
    }

    /**
     * id is sent to getLiveStreams.
     */
    @Override
    public void getLiveStream(String id, RequestCallback<LiveStreamData> callback) {
        RequestHelper.subscribe(getApi().getLiveStreams(id), callback);
    }

    /**
     * phone is forwarded to isMatchFocused. This status query uses subscribeWithFallback, unlike
     * most reads here.
     */
    @Override
    public void isMatchFocused(String phone, RequestCallback<Object> callback) {
        RequestHelper.subscribeWithFallback(getApi().isMatchFocused(phone), callback);
    }

    /**
     * Maps to getHomeTabPage with the given id.
     */
    @Override
    public void getTabDetail(String id, RequestCallback<TabDetailData> callback) {
        RequestHelper.subscribe(getApi().getHomeTabPage(id), callback);
    }

    /**
     * The config observable must emit before flatMap runs, so the home-tab request starts only
     * once a config is available. If the config step signals an error, RxJava never calls apply,
     * so no home-tab request is made.
     */
    @Override
    public void getHomeTabs(RequestCallback<HomeTabData> callback) {
        RequestHelper.subscribe(getAppConfigObservable().flatMap(new io.reactivex.rxjava3.functions.Function<AppConfig, ObservableSource<BaseResponse<HomeTabData>>>() {
            @Override
            public ObservableSource<BaseResponse<HomeTabData>> apply(AppConfig appConfig) {
                String id = "";
                // getTabs is used without a null check. A null list throws inside apply, and
                // RxJava delivers that exception to the subscription as an error.
                List<AppConfig.PageTab> tabs = appConfig.getTabs();
                String userAppLauguage = AppUtils.getSupportedLanguage();
                for (AppConfig.PageTab page : tabs) {
                    String lan = page.getLan();
                    if (TextUtils.equals(lan, userAppLauguage)) {
                        id = page.getTabListId();
                        break;
                    }
                }
                // When no tab's language matches, the first tab is used. With an empty tab list,
                // tabs.get(0) throws, and the subscription receives an error instead of the
                // home-tab response.
                if (TextUtils.isEmpty(id)) {
                    id = tabs.get(0).getTabListId();
                }
                return getApi().getHomeTabs();
            }
        }), callback);
    }

    /**
     * Backed by the Retrofit search call, with requestBody sent unchanged.
     */
    @Override
    public void searchVideos(RequestBody requestBody, RequestCallback<SearchResultData> callback) {
        RequestHelper.subscribe(getApi().search(requestBody), callback);
    }

    /**
     * id goes to deleteSource, a different endpoint from the one deleteSourceById calls.
     */
    @Override
    public void deleteById(String id, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().deleteSource(id), callback);
    }

    @Override
    public void getFavoriteVideos(int userId, boolean isSync, RequestCallback<List<FavoriteVideoData>> callback) {

    }

    /**
     * No arguments are sent. Any session data reaches the request only through the Retrofit
     * service setup.
     */
    @Override
    public void logout(RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().logout(), callback);
    }

    /**
     * Backed by getFilterConditions.
     */
    @Override
    public void getFilters(RequestCallback<List<FilterData>> callback) {
        RequestHelper.subscribe(getApi().getFilterConditions(), callback);
    }

    @Override
    public void getActorDetail(long actorId, RequestCallback<ActorData> callback) {
        RequestHelper.subscribe(getApi().getActorDetail(actorId), callback);
    }

    @Override
    public void addCollectionVideoRecord(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().addCollectionVideoRecord(requestBody), callback);
    }

    /**
     * Returns a list of ModuleBean for the given id from getModules.
     */
    @Override
    public void getModules(String id, RequestCallback<List<ModuleBean>> callback) {
        RequestHelper.subscribe(getApi().getModules(id), callback);
    }

    /**
     * Plain subscribe, unlike addLiveRecord, which uses subscribeWithFallback.
     */
    @Override
    public void addLivePlayRecord(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().addLivePlayRecord(requestBody), callback);
    }

    /**
     * Pages through video collects (getVodCollects), the counterpart of getFavoritePage for live
     * collects.
     */
    @Override
    public void getFavoriteList(int pageIndex, int pageSize, RequestCallback<FavoriteData> callback) {
        RequestHelper.subscribe(getApi().getVodCollects(pageIndex, pageSize), callback);
    }

    /**
     * tabDetailId is sent to getVodCollection.
     */
    @Override
    public void getVodInfo(long tabDetailId, RequestCallback<VodInfoData> callback) {
        RequestHelper.subscribe(getApi().getVodCollection(tabDetailId), callback);
    }

    @Override
    public void getAdConfig(RequestCallback<AdConfig> callback) {
        RequestHelper.subscribe(getApi().getAdConfig(), callback);
    }

    @Override
    public void getUserInfo(RequestCallback<UserInfo> callback) {
        RequestHelper.subscribe(getApi().getUserInfo(), callback);
    }

    /**
     * token is forwarded unchanged to getAddedSource.
     */
    @Override
    public void getAddedSource(String token, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().getAddedSource(token), callback);
    }

    @Override
    public void updateSource(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().updateSource(requestBody), callback);
    }

    /**
     * Adds a live collect through subscribeWithFallback, paired with cancelFavorite for removal.
     */
    @Override
    public void addLiveCollect(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribeWithFallback(getApi().addLiveCollect(requestBody), callback);
    }

    /**
     * Maps to the Retrofit login call, with requestBody sent unchanged.
     */
    @Override
    public void loginByPassword(RequestBody requestBody, RequestCallback<LoginData> callback) {
        RequestHelper.subscribe(getApi().login(requestBody), callback);
    }

    /**
     * typeId is sent to getLabelDetail.
     */
    @Override
    public void getFilterRelated(long typeId, RequestCallback<FilterRelatedData> callback) {
        RequestHelper.subscribe(getApi().getLabelDetail(typeId), callback);
    }

    @Override
    public void getImportChannelGroups(RequestCallback<ImportChannelGroupData> callback) {
        RequestHelper.subscribe(getApi().getImportChannelGroups(), callback);
    }

    /**
     * Reported through plain subscribe, with the body forwarded as given.
     */
    @Override
    public void reportSourceAlive(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().reportSourceAlive(requestBody), callback);
    }

    /**
     * watchSgid is forwarded to followMatch through subscribeWithFallback.
     */
    @Override
    public void followMatch(String watchSgid, RequestCallback<Object> callback) {
        RequestHelper.subscribeWithFallback(getApi().followMatch(watchSgid), callback);
    }

    /**
     * Same result type as getRecentLivePlay but a separate endpoint.
     */
    @Override
    public void getHotLives(RequestCallback<List<Card>> callback) {
        RequestHelper.subscribe(getApi().getHotLives(), callback);
    }

    @Override
    public void isWatched(WatchHistory watchHistory, RequestCallback<Boolean> callback) {

    }

    @Override
    public void validateCode(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribe(getApi().validateCode(requestBody), callback);
    }

    /**
     * Adds a video collect through subscribeWithFallback, paired with cancelVodCollect for
     * removal.
     */
    @Override
    public void addVodCollect(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.subscribeWithFallback(getApi().addVodCollect(requestBody), callback);
    }
}
