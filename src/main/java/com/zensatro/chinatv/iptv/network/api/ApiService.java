/*
 * Declares the app's server operations as callback-style methods: each takes its inputs plus a
 * RequestCallback typed to the expected result and returns nothing, so every outcome reaches the
 * caller only through onSuccess or onFail. Inputs come in three shapes: plain ids, page numbers
 * and filter values; prebuilt okhttp RequestBody objects whose contents the caller must assemble;
 * and one model object, WatchHistory. The methods cover accounts and reporting, home and live
 * channels, on-demand video and matches, watch history, favorites, search, discovery and feedback.
 * The interface has no fields and fixes no order of calls.
 */
package com.zensatro.chinatv.iptv.network.api;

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
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabDataWrapper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Path;

/**
 * Implementations choose the transport and threading; this interface fixes only the argument types
 * and the result type each callback receives.
 */
public interface ApiService {
    /**
     * loginByPassword, changePassword and registerAccount share the LoginData result type, so one
     * callback type can serve all three.
     */
    void loginByPassword(RequestBody body, RequestCallback<LoginData> callback);
    void changePassword(RequestBody body, RequestCallback<LoginData> callback);
    /**
     * The result arrives as an untyped Object, so callers must cast or inspect it themselves; the
     * same holds for every method here whose callback is typed Object.
     */
    void isMatchFocused(String phone, RequestCallback<Object> callback);
    void registerAccount(RequestBody body, RequestCallback<LoginData> callback);
    /**
     * Nothing in the signature checks the body's fields, so a malformed body is not caught until
     * the call is made; this applies to every RequestBody method here.
     */
    void reportPlayMetrics(RequestBody body, RequestCallback<Object> callback);
    void reportLiveError(RequestBody body, RequestCallback<Object> callback);
    /**
     * The authorization value is passed in explicitly here, while getUserInfo takes no credentials
     * argument at all.
     */
    void getAddedSource(String authorization, RequestCallback<Object> callback);
    void addLiveRecord(RequestBody body, RequestCallback<Object> callback);
    void deleteWatchRecord(RequestBody body, RequestCallback<Object> callback);
    void reportVodError(RequestBody body, RequestCallback<Object> callback);
    void addVodRecord(RequestBody body, RequestCallback<Object> callback);
    void getUserInfo(RequestCallback<UserInfo> callback);

    /**
     * Both source calls take one string, so the compiler will not catch a mix-up.
     */
    void deleteSourceById(String phone, RequestCallback<Object> callback);
    void importSource(String phone, RequestCallback<Object> callback);

    void getUpdateInfo(RequestCallback<UpdateInfo> callback);
    void getAppConfig(RequestCallback<AppConfig> callback);
    void getAdConfig(RequestCallback<AdConfig> callback);
    void logout(RequestCallback<Object> callback);
    void checkEmailExist(String appKey, RequestCallback<Object> callback);
    void getDisableInfo(RequestCallback<Object> callback);

    void getHomeTabs(RequestCallback<HomeTabData> callback);
    void getRecentLivePlay(RequestCallback<List<Card>> callback);
    /**
     * The result type is ArrayList rather than List, unlike getRecentLivePlay and getHotLives.
     */
    void getBottomTabs(RequestCallback<ArrayList<HomeBottomTabDataWrapper>> callback);
    void getSportHeader(RequestCallback<Match> callback);
    void getMatchById(String matchId, RequestCallback<Match> callback);
    void getFocusMatch(RequestCallback<FocusMatchData> callback);

    /**
     * page and pageSize are adjacent ints, so swapping them still compiles; keep the order page,
     * then pageSize.
     */
    void getCardList(String cardId, int page, int pageSize, RequestCallback<CardListData> callback);

    void getTabs(RequestCallback<TabData> callback);
    void getTabDetail(String tabId, RequestCallback<TabDetailData> callback);
    void getProjects(RequestCallback<ProjectData> callback);
    void getModules(String moduleId, RequestCallback<List<ModuleBean>> callback);
    void getLiveStream(String channelId, RequestCallback<LiveStreamData> callback);
    void getNewLiveChannels(RequestCallback<NewLiveChannelData> callback);
    void addCollectionVideoRecord(RequestBody body, RequestCallback<Object> callback);
    void addLivePlayRecord(RequestBody body, RequestCallback<Object> callback);
    void getSelfBuildChannelGroups(RequestCallback<SelfBuildChannelGroupData> callback);
    void getBuildChannelGroup(String channelId, RequestCallback<BuildChannelGroup> callback);
    void getImportChannelGroups(RequestCallback<ImportChannelGroupData> callback);

    void getVodPage(int pageNum, RequestCallback<VodPageData> callback);
    /**
     * Video, actor and filter ids are long, while match, competition, tab and channel ids are
     * String, so an id from one area cannot be passed to the other without conversion.
     */
    void getVodInfo(long vodId, RequestCallback<VodInfoData> callback);
    void getHotLives(RequestCallback<List<Card>> callback);
    void getRecommend(long vodId, RequestCallback<RecommendData> callback);
    void getAlbum(int type, RequestCallback<AlbumData> callback);
    void getActorDetail(long actorId, RequestCallback<ActorData> callback);
    void getFilters(RequestCallback<List<FilterData>> callback);
    void getFilterRelated(long filterId, RequestCallback<FilterRelatedData> callback);
    void getCompetition(String competitionId, RequestCallback<CompetitionData> callback);
    void getHotMatches(RequestCallback<HotMatchData> callback);
    /**
     * All four filters are Strings in the order date, status, tab, type, so a swapped argument
     * compiles silently.
     */
    void getMatchList(String date, String status, String tab, String type, RequestCallback<MatchListData> callback);

    void validateCode(RequestBody body, RequestCallback<Object> callback);
    /**
     * This sends a WatchHistory object, unlike validateCode, which takes a prebuilt RequestBody body.
     */
    void isWatched(WatchHistory body, RequestCallback<Boolean> callback);
    /**
     * The history readers differ in how they select rows: by status and page number here, by start
     * index and size in getWatchHistoryRange, by a single index in getWatchHistoryItem, and as a
     * whole list with a detail flag in getWatchHistoryList.
     */
    void getWatchHistoryPage(int status, int pageNum, RequestCallback<WatchHistoryData> callback);
    void getWatchHistoryRange(int startIdx, int size, RequestCallback<WatchHistoryData> callback);
    void getWatchHistoryItem(@Path("cid") long idx, RequestCallback<WatchHistory> callback);
    void getWatchHistoryList(int status, boolean detail, RequestCallback<List<WatchHistory>> callback);
    void sendCodeByEmail(String cid, RequestCallback<Object> callback);
    void addLiveCollect(RequestBody body, RequestCallback<Object> callback);
    /**
     * Keyed by createTime, whereas cancelFavorite and getVodCollectStatus are keyed by contentId.
     */
    void cancelVodCollect(long createTime, RequestCallback<Object> callback);
    /**
     * Takes two separate status values as well as a page, so it can select across two statuses in
     * one request.
     */
    void getWatchHistoryByFilter(int status1, int status2, int page, RequestCallback<WatchHistoryData> callback);

    /**
     * Favorites mirror the history readers: a page by status, a sized list, and a full list with a
     * detail flag.
     */
    void getFavoritePage(int status, int page, RequestCallback<FavoriteData> callback);
    void getFavoriteList(int status, int size, RequestCallback<FavoriteData> callback);
    void getFavoriteVideos(int status, boolean detail, RequestCallback<List<FavoriteVideoData>> callback);
    void deleteById(@Path("id") String id, RequestCallback<Object> callback);
    void getLiveCollect(long contentId, RequestCallback<Object> callback);
    void cancelFavorite(long contentId, RequestCallback<Object> callback);
    void getVodCollectStatus(long contentId, RequestCallback<Object> callback);

    void getSearchRecommend(RequestCallback<SearchRecommend> callback);
    void searchVideos(RequestBody body, RequestCallback<SearchResultData> callback);

    /**
     * getDiscover and getDiscoverByBody have identical signatures, so nothing but the method name
     * tells them apart at the call site.
     */
    void getDiscover(RequestBody body, RequestCallback<DiscoverData> callback);
    void getDiscoverByBody(RequestBody body, RequestCallback<DiscoverData> callback);

    void getFeedbackTypes(RequestCallback<List<FeedBackBean>> callback);
    void getLiveErrorTypes(RequestCallback<List<FeedBackBean>> callback);
    void addSource(RequestBody body, RequestCallback<Object> callback);

    void addVodCollect(RequestBody body, RequestCallback<Object> callback);

    void reportSourceAlive(@retrofit2.http.Body RequestBody body, RequestCallback<Object> callback);

    void updateSource(RequestBody body, RequestCallback<Object> callback);
    /**
     * The op string is passed as given; no set of allowed values is enforced here.
     */
    void followMatch(String op, RequestCallback<Object> callback);
}
