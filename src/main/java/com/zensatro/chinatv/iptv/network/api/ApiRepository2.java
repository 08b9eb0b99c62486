/*
 * Implements ApiService as a single shared facade that forwards each request to one of two
 * ApiService delegates, each created on first use. Four methods (getWatchHistoryList,
 * getBottomTabs, getFavoriteVideos, isWatched) go to the RemoteDataSource delegate. Every other
 * method goes to the ApiRepository delegate, with the caller's arguments and RequestCallback
 * passed through unchanged, so results and errors come straight from that delegate. The one
 * exception is getHomeTabs, which wraps the callback. It saves non-empty tab data in
 * CacheManager.PrefsStore, and when the request fails it falls back to that cache and then to the
 * bundled tab_list.json asset. Callers get the instance through getInstance, since the constructor
 * is private.
 */
package com.zensatro.chinatv.iptv.network.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.model.bean.ActorData;
import com.zensatro.chinatv.iptv.model.bean.AdConfig;
import com.zensatro.chinatv.iptv.model.bean.AlbumData;
import com.zensatro.chinatv.iptv.model.bean.AppConfig;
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
import com.zensatro.chinatv.iptv.util.CacheManager;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabDataWrapper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;

public class ApiRepository2 implements ApiService {
    /**
     * Delegate for every network-routed method, created by getNetworkSource on first call. The
     * methods below read it only through that getter, so none of them ever sees it as null.
     */
    private ApiService networkSource;
    /**
     * Holds a RemoteDataSource, created by getLocalSource on first call. Only the four methods
     * that route through getLocalSource use it.
     */
    private ApiService localSource;

    /**
     * Returns the instance built by SingletonHolder. The JVM loads that holder class and runs its
     * initializer only on the first call here, and class initialization runs once, so every caller
     * gets the same object.
     */
    public static ApiRepository2 getInstance() {
        return ApiRepository2.SingletonHolder.INSTANCE;
    }

    /**
     * Private, so only SingletonHolder creates an instance. Neither delegate is built here; both
     * are built lazily by their getters.
     */
    private ApiRepository2() {
    }

    /**
     * Creates the ApiRepository delegate on the first call and returns that same object on later
     * calls. It is public, so a caller can use the delegate directly and skip the home-tab caching
     * and fallback done in getHomeTabs.
     */
    public ApiService getNetworkSource() {
        if (networkSource == null) {
            networkSource = new com.zensatro.chinatv.iptv.network.api.ApiRepository();
        }
        return networkSource;
    }

    /**
     * Creates the RemoteDataSource on the first call and returns the same object afterwards. Like
     * getNetworkSource, it is public and returns the raw delegate.
     */
    public ApiService getLocalSource() {
        if (localSource == null) {
            localSource = new RemoteDataSource();
        }
        return localSource;
    }

    /**
     * 远程修改密码接口
     */
    @Override
    public void changePassword(RequestBody body, RequestCallback<LoginData> callBack) {
        // Pure delegation: the request body and callback go to the network delegate untouched, and
        // success or failure is reported only by that delegate.
        getNetworkSource().changePassword(body, callBack);
    }

    /**
     * 远程发送邮箱验证码接口
     */
    @Override
    public void sendCodeByEmail(String body, RequestCallback<Object> callBack) {
        getNetworkSource().sendCodeByEmail(body, callBack);
    }

    /**
     * 远程查询搜索热词接口
     */
    @Override
    public void getSearchRecommend(RequestCallback<SearchRecommend> callBack) {
        getNetworkSource().getSearchRecommend(callBack);
    }

    /**
     * 远程获赛事接口
     */
    @Override
    public void getCompetition(String id, RequestCallback<CompetitionData> callBack) {
        // The id string is forwarded as given. Nothing here validates it or handles null; that is
        // left to the delegate.
        getNetworkSource().getCompetition(id, callBack);
    }

    /**
     * 远程获专题页列表接口
     */
    @Override
    public void getVodPage(int id, RequestCallback<VodPageData> callBack) {
        getNetworkSource().getVodPage(id, callBack);
    }

    /**
     * 远程查询直播间分组接口
     */
    @Override
    public void getBuildChannelGroup(String id, RequestCallback<BuildChannelGroup> callBack) {
        getNetworkSource().getBuildChannelGroup(id, callBack);
    }

    /**
     * 远程检查邮箱是否已注册接口
     */
    @Override
    public void checkEmailExist(String body, RequestCallback<Object> callBack) {
        getNetworkSource().checkEmailExist(body, callBack);
    }

    /**
     * 远程查询新的直播间号列表接口
     */
    @Override
    public void getNewLiveChannels(RequestCallback<NewLiveChannelData> callBack) {
        getNetworkSource().getNewLiveChannels(callBack);
    }

    /**
     * 本地查询播放记录列表接口
     */
    @Override
    public void getWatchHistoryList(int page, boolean isDesc, RequestCallback<List<WatchHistory>> callBack) {
        // One of the four methods routed to getLocalSource. The page number and sort direction are
        // passed through unchanged, and the list arrives through callBack.
        getLocalSource().getWatchHistoryList(page, isDesc, callBack);
    }

    /**
     * 远程获分集播放接口
     */
    @Override
    public void getAlbum(int id, RequestCallback<AlbumData> callBack) {
        getNetworkSource().getAlbum(id, callBack);
    }

    /**
     * 远程获赛事列表接口
     */
    @Override
    public void getMatchList(String leagueIds, String districtIds, String matchState, String matchTime, RequestCallback<MatchListData> callBack) {
        // All four filter strings go through in the same order, with no checks or defaults applied
        // here. A null or empty value reaches the delegate as is.
        getNetworkSource().getMatchList(leagueIds, districtIds, matchState, matchTime, callBack);
    }

    /**
     * 远程查询tab接口
     */
    @Override
    public void getTabs(RequestCallback<TabData> callBack) {
        getNetworkSource().getTabs(callBack);
    }

    /**
     * 远程删除观看记录接口
     */
    @Override
    public void deleteWatchRecord(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().deleteWatchRecord(body, callBack);
    }

    /**
     * 远程查询卡片列表接口
     */
    @Override
    public void getCardList(String id, int page, int size, RequestCallback<CardListData> callBack) {
        // The paging values page and size are forwarded without range checks. Results for a given
        // page depend only on the delegate.
        getNetworkSource().getCardList(id, page, size, callBack);
    }

    /**
     * 远程发现点播列表接口
     */
    @Override
    public void getDiscover(RequestBody body, RequestCallback<DiscoverData> callBack) {
        getNetworkSource().getDiscover(body, callBack);
    }

    /**
     * 远程删除收藏记录接口
     */
    @Override
    public void cancelFavorite(long body, RequestCallback<Object> callBack) {
        // The long argument is passed straight to the network delegate, and the result type is
        // Object, so callers must know the delegate's response shape.
        getNetworkSource().cancelFavorite(body, callBack);
    }

    /**
     * 远程获播放记录列表接口
     */
    @Override
    public void getWatchHistoryPage(int page, int size, RequestCallback<WatchHistoryData> callBack) {
        // Same paging parameters as getWatchHistoryRange below, but a different delegate method.
        // The two are not interchangeable even though they share a signature.
        getNetworkSource().getWatchHistoryPage(page, size, callBack);
    }

    /**
     * 远程发现点播列表接口
     */
    @Override
    public void getDiscoverByBody(RequestBody body, RequestCallback<DiscoverData> callBack) {
        getNetworkSource().getDiscoverByBody(body, callBack);
    }

    /**
     * 本地获取底部tab标签接口
     */
    @Override
    public void getBottomTabs(RequestCallback<ArrayList<HomeBottomTabDataWrapper>> callBack) {
        // Routed to getLocalSource like the watch-history list. The bottom tab wrappers come from
        // RemoteDataSource, not from the ApiRepository delegate.
        getLocalSource().getBottomTabs(callBack);
    }

    /**
     * 远程获播放记录列表接口
     */
    @Override
    public void getWatchHistoryRange(int page, int size, RequestCallback<WatchHistoryData> callBack) {
        getNetworkSource().getWatchHistoryRange(page, size, callBack);
    }

    /**
     * 远程获热点赛事列表接口
     */
    @Override
    public void getHotMatches(RequestCallback<HotMatchData> callBack) {
        getNetworkSource().getHotMatches(callBack);
    }

    /**
     * 远程查询直播收藏接口
     */
    @Override
    public void getLiveCollect(long body, RequestCallback<Object> callBack) {
        getNetworkSource().getLiveCollect(body, callBack);
    }

    /**
     * 远程查询体育页头部赛事接口
     */
    @Override
    public void getSportHeader(RequestCallback<Match> callBack) {
        getNetworkSource().getSportHeader(callBack);
    }

    /**
     * 远程条件查询播放记录接口
     */
    @Override
    public void getWatchHistoryItem(long id, RequestCallback<WatchHistory> callBack) {
        // Looks up a single WatchHistory by numeric id on the network delegate. Contrast this with
        // isWatched, which goes to the local delegate.
        getNetworkSource().getWatchHistoryItem(id, callBack);
    }

    /**
     * 远程查询点播收藏状态接口
     */
    @Override
    public void getVodCollectStatus(long body, RequestCallback<Object> callBack) {
        getNetworkSource().getVodCollectStatus(body, callBack);
    }

    /**
     * 远程查询地区限制接口
     */
    @Override
    public void getDisableInfo(RequestCallback<Object> callBack) {
        getNetworkSource().getDisableInfo(callBack);
    }

    /**
     * 远程查询赛事接口
     */
    @Override
    public void getMatchById(String id, RequestCallback<Match> callBack) {
        getNetworkSource().getMatchById(id, callBack);
    }

    /**
     * 远程获猜你喜欢列表接口
     */
    @Override
    public void getRecommend(long id, RequestCallback<RecommendData> callBack) {
        // The id is forwarded as a long, and the recommendation data arrives through callBack
        // unchanged.
        getNetworkSource().getRecommend(id, callBack);
    }

    /**
     * 远程获收藏列表接口
     */
    @Override
    public void getFavoritePage(int page, int size, RequestCallback<FavoriteData> callBack) {
        getNetworkSource().getFavoritePage(page, size, callBack);
    }

    /**
     * 远程查询项目接口
     */
    @Override
    public void getProjects(RequestCallback<ProjectData> callBack) {
        getNetworkSource().getProjects(callBack);
    }

    /**
     * 远程添加直播源接口
     */
    @Override
    public void addSource(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().addSource(body, callBack);
    }

    /**
     * 远程添加直播观看记录接口
     */
    @Override
    public void addLiveRecord(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().addLiveRecord(body, callBack);
    }

    /**
     * 远程用户注册接口
     */
    @Override
    public void registerAccount(RequestBody body, RequestCallback<LoginData> callBack) {
        getNetworkSource().registerAccount(body, callBack);
    }

    /**
     * 远程查询开关配置接口
     */
    @Override
    public void getAppConfig(RequestCallback<AppConfig> callBack) {
        getNetworkSource().getAppConfig(callBack);
    }

    /**
     * 远程查询直播间管理分组和直播间号接口
     */
    @Override
    public void getSelfBuildChannelGroups(RequestCallback<SelfBuildChannelGroupData> callBack) {
        getNetworkSource().getSelfBuildChannelGroups(callBack);
    }

    /**
     * 远程上报播放数据接口
     */
    @Override
    public void reportPlayMetrics(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().reportPlayMetrics(body, callBack);
    }

    /**
     * 远程条件筛选播放记录接口
     */
    @Override
    public void getWatchHistoryByFilter(int page, int size, int id, RequestCallback<WatchHistoryData> callBack) {
        // Forwards page, size and the filter id in that order. Swapping the int arguments would
        // compile but request a different page or filter.
        getNetworkSource().getWatchHistoryByFilter(page, size, id, callBack);
    }

    /**
     * 远程上报点播错误接口
     */
    @Override
    public void reportVodError(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().reportVodError(body, callBack);
    }

    /**
     * 远程上报直播错误接口
     */
    @Override
    public void reportLiveError(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().reportLiveError(body, callBack);
    }

    /**
     * 远程删除直播源接口
     */
    @Override
    public void deleteSourceById(String body, RequestCallback<Object> callBack) {
        getNetworkSource().deleteSourceById(body, callBack);
    }

    /**
     * 远程取消点播收藏接口
     */
    @Override
    public void cancelVodCollect(long body, RequestCallback<Object> callBack) {
        getNetworkSource().cancelVodCollect(body, callBack);
    }

    /**
     * 远程查询升级接口
     */
    @Override
    public void getUpdateInfo(RequestCallback<UpdateInfo> callBack) {
        getNetworkSource().getUpdateInfo(callBack);
    }

    /**
     * 远程导入直播源接口
     */
    @Override
    public void importSource(String phoneNumber, RequestCallback<Object> callBack) {
        // The single string argument is forwarded as is to the network delegate's importSource.
        getNetworkSource().importSource(phoneNumber, callBack);
    }

    /**
     * 远程添加点播观看记录接口
     */
    @Override
    public void addVodRecord(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().addVodRecord(body, callBack);
    }

    /**
     * 远程查询最近播放直播接口
     */
    @Override
    public void getRecentLivePlay(RequestCallback<List<Card>> callBack) {
        getNetworkSource().getRecentLivePlay(callBack);
    }

    /**
     * 远程查询问题类型
     */
    @Override
    public void getFeedbackTypes(RequestCallback<List<FeedBackBean>> callBack) {
        getNetworkSource().getFeedbackTypes(callBack);
    }

    /**
     * 远程查询直播问题类型
     */
    @Override
    public void getLiveErrorTypes(RequestCallback<List<FeedBackBean>> callBack) {
        getNetworkSource().getLiveErrorTypes(callBack);
    }

    /**
     * 远程查询关注赛事接口
     */
    @Override
    public void getFocusMatch(RequestCallback<FocusMatchData> callBack) {
        getNetworkSource().getFocusMatch(callBack);
    }

    /**
     * 远程获直播流接口
     */
    @Override
    public void getLiveStream(String id, RequestCallback<LiveStreamData> callBack) {
        // Stream data for the given id arrives through callBack directly, with no caching or
        // fallback like the one in getHomeTabs.
        getNetworkSource().getLiveStream(id, callBack);
    }

    /**
     * 远程预约赛事接口
     */
    @Override
    public void isMatchFocused(String body, RequestCallback<Object> callBack) {
        getNetworkSource().isMatchFocused(body, callBack);
    }

    /**
     * 远程获tab_detail接口
     */
    @Override
    public void getTabDetail(String id, RequestCallback<TabDetailData> callBack) {
        getNetworkSource().getTabDetail(id, callBack);
    }

    /**
     * 远程查询tab列表接口
     */
    @Override
    public void getHomeTabs(RequestCallback<HomeTabData> callBack) {
        // The caller's callback is not handed down directly. Instead an anonymous RequestCallback
        // wraps it, so the response can be cached on success and replaced by stored data on
        // failure.
        getNetworkSource().getHomeTabs(new RequestCallback<HomeTabData>() {
            @Override
            public void onSuccess(HomeTabData result) throws JSONException {
                // The caller is notified before the cache is written. A null callBack is
                // tolerated; the response is then only cached.
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
                // 只有非空才缓存
                if (result.getData() != null && !result.getData().isEmpty()) {
                    try {
                        // Gson serializes the whole HomeTabData under the key that onFail reads
                        // back. Any Throwable from serializing or storing is swallowed, because
                        // the caller has already received its result.
                        CacheManager.PrefsStore.putString("CACHE_HOME_TAB_DATA", new Gson().toJson(result));
                    } catch (Throwable ignore) {}
                }
            }

            // On a failed request it tries, in order: the cached response, then the bundled asset,
            // then reporting the original failure. The first source whose parsed data list is
            // non-empty wins.
            @Override
            public void onFail(int code, String msg) {
                // 请求失败时依次尝试缓存和本地文件
                boolean delivered = false;
                try {
                    // First fallback: the JSON last saved by onSuccess. An empty or missing string
                    // skips straight to the asset.
                    String json = CacheManager.PrefsStore.getString("CACHE_HOME_TAB_DATA");
                    if (!TextUtils.isEmpty(json)) {
                        // If parsing throws, control jumps to the catch with the flag still false.
                        // The caller then gets onFail with the original code and msg, and the
                        // asset is not tried.
                        HomeTabData cache = new Gson().fromJson(json, HomeTabData.class);
                        // The same non-empty test as the cache write. For example, a cached JSON
                        // whose data list is empty falls through to the asset instead of being
                        // delivered.
                        if (cache != null && cache.getData() != null && !cache.getData().isEmpty()) {
                            delivered = true;
                            if (callBack != null) callBack.onSuccess(cache);
                            return;
                        }
                    }
                    // Second fallback: tab_list.json read from the app assets using the
                    // application instance as the context.
                    String fileJson = AppUtils.readAssetFile(TelneRiaApp.getInstance(), "tab_list.json");
                    if (!TextUtils.isEmpty(fileJson)) {
                        HomeTabData data = new Gson().fromJson(fileJson, HomeTabData.class);
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            delivered = true;
                            // Delivered like the cache result, and the return stops any further
                            // fallback or onFail.
                            if (callBack != null) callBack.onSuccess(data);
                            return;
                        }
                    }
                    // Neither source produced a non-empty list, so the network failure's code and
                    // msg are passed on unchanged.
                    if (callBack != null) callBack.onFail(code, msg);
                } catch (Throwable e) {
                    // Reached when reading or parsing either source throws, or when the caller's
                    // onSuccess throws. onFail is sent only if no data has been delivered yet.
                    if (callBack != null && !delivered) callBack.onFail(code, msg);
                }
            }
        });
    }

    /**
     * 远程影片搜索接口
     */
    @Override
    public void searchVideos(RequestBody body, RequestCallback<SearchResultData> callBack) {
        // The search body goes to the network delegate unchanged, and SearchResultData comes back
        // through callBack.
        getNetworkSource().searchVideos(body, callBack);
    }

    /**
     * 远程根据id删除记录接口
     */
    @Override
    public void deleteById(String body, RequestCallback<Object> callBack) {
        getNetworkSource().deleteById(body, callBack);
    }

    /**
     * 本地获取收藏列表
     */
    @Override
    public void getFavoriteVideos(int page, boolean isDesc, RequestCallback<List<FavoriteVideoData>> callBack) {
        // Third method routed to getLocalSource. Like getWatchHistoryList, it takes a page and a
        // sort flag rather than a page size.
        getLocalSource().getFavoriteVideos(page, isDesc, callBack);
    }

    /**
     * 远程登出接口
     */
    @Override
    public void logout(RequestCallback<Object> callBack) {
        getNetworkSource().logout(callBack);
    }

    /**
     * 远程查询筛选列表接口
     */
    @Override
    public void getFilters(RequestCallback<List<FilterData>> callBack) {
        getNetworkSource().getFilters(callBack);
    }

    /**
     * 远程根据id查询演员详情接口
     */
    @Override
    public void getActorDetail(long id, RequestCallback<ActorData> callBack) {
        // Actor details are requested by long id from the network delegate, with no local lookup
        // first.
        getNetworkSource().getActorDetail(id, callBack);
    }

    /**
     * 远程提交求片接口
     */
    @Override
    public void addCollectionVideoRecord(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().addCollectionVideoRecord(body, callBack);
    }

    /**
     * 远程查询分组下的模块接口
     */
    @Override
    public void getModules(String id, RequestCallback<List<ModuleBean>> callBack) {
        getNetworkSource().getModules(id, callBack);
    }

    /**
     * 远程添加直播播放记录接口
     */
    @Override
    public void addLivePlayRecord(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().addLivePlayRecord(body, callBack);
    }

    /**
     * 远程查询收藏记录
     */
    @Override
    public void getFavoriteList(int page, int size, RequestCallback<FavoriteData> callBack) {
        // Shares its signature with getFavoritePage, but it calls a different delegate method.
        getNetworkSource().getFavoriteList(page, size, callBack);
    }

    /**
     * 远程查询影片信息接口
     */
    @Override
    public void getVodInfo(long id, RequestCallback<VodInfoData> callBack) {
        getNetworkSource().getVodInfo(id, callBack);
    }

    /**
     * 远程获广告配置接口
     */
    @Override
    public void getAdConfig(RequestCallback<AdConfig> callBack) {
        // Ad configuration comes only from the network delegate. This class does not cache it, so
        // a failure reaches the caller's onFail directly.
        getNetworkSource().getAdConfig(callBack);
    }

    /**
     * 远程获用户信息
     */
    @Override
    public void getUserInfo(RequestCallback<UserInfo> callBack) {
        getNetworkSource().getUserInfo(callBack);
    }

    /**
     * 远程查询已添加直播源接口
     */
    @Override
    public void getAddedSource(String body, RequestCallback<Object> callBack) {
        getNetworkSource().getAddedSource(body, callBack);
    }

    /**
     * 远程修改直播源接口
     */
    @Override
    public void updateSource(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().updateSource(body, callBack);
    }

    /**
     * 远程添加直播收藏接口
     */
    @Override
    public void addLiveCollect(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().addLiveCollect(body, callBack);
    }

    /**
     * 远程登录接口
     */
    @Override
    public void loginByPassword(RequestBody body, RequestCallback<LoginData> callBack) {
        getNetworkSource().loginByPassword(body, callBack);
    }

    /**
     * 远程获筛选关联数据接口
     */
    @Override
    public void getFilterRelated(long body, RequestCallback<FilterRelatedData> callBack) {
        // The long argument is forwarded as the only request value for the related filter data.
        getNetworkSource().getFilterRelated(body, callBack);
    }

    /**
     * 远程查询导入直播间组列表接口
     */
    @Override
    public void getImportChannelGroups(RequestCallback<ImportChannelGroupData> callBack) {
        getNetworkSource().getImportChannelGroups(callBack);
    }

    /**
     * 远程上报直播源可用接口
     */
    @Override
    public void reportSourceAlive(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().reportSourceAlive(body, callBack);
    }

    /**
     * 远程取消预约赛事接口
     */
    @Override
    public void followMatch(String body, RequestCallback<Object> callBack) {
        // The string argument goes to the delegate's followMatch unchanged. Nothing here decides
        // between following and unfollowing.
        getNetworkSource().followMatch(body, callBack);
    }

    /**
     * 远程查询热门直播接口
     */
    @Override
    public void getHotLives(RequestCallback<List<Card>> callBack) {
        // The List of Card results is passed through without filtering or reordering.
        getNetworkSource().getHotLives(callBack);
    }

    /**
     * 本地根据条件判断是否已观看
     */
    @Override
    public void isWatched(WatchHistory body, RequestCallback<Boolean> callBack) {
        // Fourth and last method routed to getLocalSource. The whole WatchHistory object is handed
        // over, and the Boolean answer comes back through callBack.
        getLocalSource().isWatched(body, callBack);
    }

    /**
     * 远程校验验证码接口
     */
    @Override
    public void validateCode(RequestBody body, RequestCallback<Object> callBack) {
        getNetworkSource().validateCode(body, callBack);
    }

    /**
     * 远程添加点播收藏接口
     */
    @Override
    public void addVodCollect(RequestBody body, RequestCallback<Object> callBack) {
        // Like the other collect calls, it forwards the body and returns an untyped Object result
        // from the network delegate.
        getNetworkSource().addVodCollect(body, callBack);
    }

    /**
     * Holder for the single instance. Because it is nested and private, its static field is
     * initialized only when getInstance first touches it.
     */
    private static final class SingletonHolder {
        private static final ApiRepository2 INSTANCE = new ApiRepository2();
    }
}
