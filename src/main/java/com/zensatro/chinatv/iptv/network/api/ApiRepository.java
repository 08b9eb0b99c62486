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
public class ApiRepository implements DataRepository {

    /**
     * Stays null until the first getApi call, so read it only through getApi.
     */
    private com.zensatro.chinatv.iptv.net.ApiService api;

    /**
     * Creates the service through RetrofitManager on first use, then reuses it for every later
     * call on this instance.
     */
    private com.zensatro.chinatv.iptv.net.ApiService getApi() {
        if (api == null) {
            api = RetrofitManager.getInstance().create(com.zensatro.chinatv.iptv.net.ApiService.class);
        }
        return api;
    }

    /**
     * Uses the cached config when one is present, which saves a request before the home tabs.
     * Otherwise it fetches the config. Both branches pass through RequestHelper.wrap, so the
     * caller gets the same observable type either way.
     */
    private Observable<AppConfig> getAppConfigObservable() {
        AppConfig appConfig = AppConfigCache.get();
        // 有缓存的配置时直接使用，否则请求接口
        return RequestHelper.wrap(appConfig == null ? getApi().o000oOoO() : Observable.just(appConfig));
    }

    @Override
    public void loginByBody(RequestBody requestBody, RequestCallback<LoginData> callback) {
        RequestHelper.request(getApi().OooOoO0(requestBody), callback);
    }

    @Override
    public void deleteHistory(String tab, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().o00ooo(tab), callback);
    }

    @Override
    public void getSearchRecommend(RequestCallback<SearchRecommend> callback) {
        RequestHelper.request(getApi().Oooo0(), callback);
    }

    @Override
    public void getCompetition(String id_competition, RequestCallback<CompetitionData> callback) {
        RequestHelper.request(getApi().Oooo000(id_competition), callback);
    }

    @Override
    public void getVodPage(int pageIndex, RequestCallback<VodPageData> callback) {
        RequestHelper.request(getApi().Oooo0o(pageIndex), callback);
    }

    @Override
    public void getBuildChannelGroup(String filter, RequestCallback<BuildChannelGroup> callback) {
        RequestHelper.request(getApi().OooO0oO(filter), callback);
    }

    @Override
    public void reportEvent(String eventId, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OooOO0o(eventId), callback);
    }

    @Override
    public void getNewLiveChannels(RequestCallback<NewLiveChannelData> callback) {
        RequestHelper.request(getApi().OooOo0O(), callback);
    }

    @Override
    public void getWatchHistoryList(int userId, boolean isSync, RequestCallback<List<WatchHistory>> callback) {

    }

    @Override
    public void getAlbum(int albumId, RequestCallback<AlbumData> callback) {
        RequestHelper.request(getApi().o00o0O(albumId), callback);
    }

    @Override
    public void getMatchList(String str, String str2, String str3, String str4, RequestCallback<MatchListData> callback) {
        RequestHelper.request(getApi().o00Oo0(str, str2, str3, str4), callback);
    }

    @Override
    public void getTabs(RequestCallback<TabData> callback) {
        RequestHelper.request(getApi().OoooOO0(), callback);
    }

    @Override
    public void updateProfile(RequestBody requestBody, RequestCallback<Object> callback) {
        // Goes through RequestHelper.execute rather than request, like the other methods here that
        // call execute. The two helpers are separate entry points, so switching a method from one
        // to the other changes how its response reaches callback.
        RequestHelper.execute(getApi().OooOOO(requestBody), callback);
    }

    @Override
    public void getCardList(String cardId, int pageIndex, int pageSize, RequestCallback<CardListData> callback) {
        RequestHelper.request(getApi().OooOo0(cardId, pageIndex, pageSize), callback);
    }

    @Override
    public void getDiscover(RequestBody requestBody, RequestCallback<DiscoverData> callback) {
        RequestHelper.request(getApi().OooooO0(requestBody), callback);
    }

    @Override
    public void cancelFavorite(long sgid, RequestCallback<Object> callback) {
        RequestHelper.execute(getApi().ooOO(sgid), callback);
    }

    @Override
    public void getWatchHistoryPage(int pageIndex, int pageSize, RequestCallback<WatchHistoryData> callback) {
        RequestHelper.request(getApi().OooOOOO(pageIndex, pageSize), callback);
    }

    @Override
    public void getDiscoverByBody(RequestBody requestBody, RequestCallback<DiscoverData> callback) {
        RequestHelper.request(getApi().OooooOO(requestBody), callback);
    }

    @Override
    public void getBottomTabs(RequestCallback<ArrayList<HomeBottomTabDataWrapper>> callback) {

    }

    @Override
    public void getWatchHistoryRange(int tabId, int moduleId, RequestCallback<WatchHistoryData> callback) {
        RequestHelper.request(getApi().Oooo0o0(tabId, moduleId), callback);
    }

    @Override
    public void getHotMatches(RequestCallback<HotMatchData> callback) {
        RequestHelper.request(getApi().Ooooo00(), callback);
    }

    @Override
    public void addFavorite(long sgid, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OoooOoo(sgid), callback);
    }

    @Override
    public void getMatch(RequestCallback<Match> callback) {
        RequestHelper.request(getApi().OooOO0(), callback);
    }

    @Override
    public void getWatchHistoryItem(long sgid, RequestCallback<WatchHistory> callback) {
        RequestHelper.request(getApi().OoooOo0(sgid), callback);
    }

    @Override
    public void deleteFavoriteById(long favoriteId, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().o00oO0o(favoriteId), callback);
    }

    @Override
    public void getServerTime(RequestCallback<Object> callback) {
        RequestHelper.request(getApi().oo000o(), callback);
    }

    @Override
    public void getMatchById(String matchId, RequestCallback<Match> callback) {
        RequestHelper.request(getApi().Oooo00O(matchId), callback);
    }

    @Override
    public void getRecommend(long sgid, RequestCallback<RecommendData> callback) {
        RequestHelper.request(getApi().Oooo0oO(sgid), callback);
    }

    @Override
    public void getFavoritePage(int pageIndex, int pageSize, RequestCallback<FavoriteData> callback) {
        RequestHelper.request(getApi().OoooOOo(pageIndex, pageSize), callback);
    }

    @Override
    public void getProjects(RequestCallback<ProjectData> callback) {
        RequestHelper.request(getApi().OoooOOO(), callback);
    }

    @Override
    public void postFeedback(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OooOoo0(requestBody), callback);
    }

    @Override
    public void bindPhone(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.execute(getApi().Oooo0O0(requestBody), callback);
    }

    @Override
    public void registerAccount(RequestBody requestBody, RequestCallback<LoginData> callback) {
        RequestHelper.request(getApi().OooO0Oo(requestBody), callback);
    }

    /**
     * Unlike getAppConfigObservable, this always requests the config from the server and does not
     * read AppConfigCache.
     */
    @Override
    public void getAppConfig(RequestCallback<AppConfig> callback) {
        RequestHelper.execute(getApi().o000oOoO(), callback);
    }

    @Override
    public void getSelfBuildChannelGroups(RequestCallback<SelfBuildChannelGroupData> callback) {
        RequestHelper.request(getApi().o0ooOO0(), callback);
    }

    @Override
    public void modifyPassword(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.execute(getApi().OooOo00(requestBody), callback);
    }

    @Override
    public void getWatchHistoryByFilter(int tabId, int actorId, int crew, RequestCallback<WatchHistoryData> callback) {
        RequestHelper.request(getApi().OooOooO(tabId, actorId, crew), callback);
    }

    @Override
    public void changeNickname(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OoooO0(requestBody), callback);
    }

    @Override
    public void logout(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().Oooo0OO(requestBody), callback);
    }

    @Override
    public void sendVerifyCode(String deviceId, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OooOo0o(deviceId), callback);
    }

    @Override
    public void deleteWatchHistory(long sgid, RequestCallback<Object> callback) {
        RequestHelper.execute(getApi().OooO0o0(sgid), callback);
    }

    @Override
    public void getUpdateInfo(RequestCallback<UpdateInfo> callback) {
        RequestHelper.request(getApi().OooO0O0(), callback);
    }

    @Override
    public void sendSmsCode(String mobileNum, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().Ooooo0o(mobileNum), callback);
    }

    @Override
    public void uploadAvatar(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.execute(getApi().OooOooo(requestBody), callback);
    }

    @Override
    public void getCards(RequestCallback<List<Card>> callback) {
        RequestHelper.request(getApi().OooOO0O(), callback);
    }

    @Override
    public void getFeedbackTypes(RequestCallback<List<FeedBackBean>> callback) {
        RequestHelper.request(getApi().OooO(), callback);
    }

    @Override
    public void getFeedbackList(RequestCallback<List<FeedBackBean>> callback) {
        RequestHelper.request(getApi().OooO0oo(), callback);
    }

    @Override
    public void getFocusMatch(RequestCallback<FocusMatchData> callback) {
        RequestHelper.request(getApi().OooOoO(), callback);
    }

    @Override
    public void getLiveStream(String id, RequestCallback<LiveStreamData> callback) {
        RequestHelper.request(getApi().OooooOo(id), callback);
    }

    @Override
    public void checkPhoneRegistered(String phone, RequestCallback<Object> callback) {
        RequestHelper.execute(getApi().o00oO0O(phone), callback);
    }

    @Override
    public void getTabDetail(String id, RequestCallback<TabDetailData> callback) {
        RequestHelper.request(getApi().Ooooooo(id), callback);
    }

    @Override
    public void getHomeTabs(RequestCallback<HomeTabData> callback) {
        // Loads the app config first and then requests the home tabs, so the tab request only
        // starts once a config value is available. The function below turns that config into the
        // home-tab request, and its result is what callback receives.
        RequestHelper.request(getAppConfigObservable().flatMap(new io.reactivex.rxjava3.functions.Function<AppConfig, ObservableSource<BaseResponse<HomeTabData>>>() {
            @Override
            public ObservableSource<BaseResponse<HomeTabData>> apply(AppConfig appConfig) {
                String id = "";
                // Assumes the config holds at least one tab. With an empty list the loop finds
                // nothing and tabs.get(0) below throws.
                List<AppConfig.PageTab> tabs = appConfig.getTabs();
                String userAppLauguage = AppUtils.getSupportedLanguage();
                // Picks the first tab whose language equals the app language. The break stops at
                // that first match, so later tabs for the same language are ignored.
                for (AppConfig.PageTab page : tabs) {
                    String lan = page.getLan();
                    // TextUtils.equals treats two nulls as equal. A tab with no language therefore
                    // matches when getSupportedLanguage returns null.
                    if (TextUtils.equals(lan, userAppLauguage)) {
                        id = page.getTabListId();
                        break;
                    }
                }
                // TextUtils.isEmpty is true for both null and "". This fallback to the first tab
                // covers both cases: no tab matched, or the matching tab had an empty id.
                if (TextUtils.isEmpty(id)) {
                    id = tabs.get(0).getTabListId();
                }
                return getApi().OooOOo0();
            }
        }), callback);
    }

    @Override
    public void searchVideos(RequestBody requestBody, RequestCallback<SearchResultData> callback) {
        RequestHelper.request(getApi().OooO0OO(requestBody), callback);
    }

    @Override
    public void deleteById(String id, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().Oooooo0(id), callback);
    }

    @Override
    public void getFavoriteVideos(int userId, boolean isSync, RequestCallback<List<FavoriteVideoData>> callback) {

    }

    @Override
    public void getSplashAd(RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OooO0o(), callback);
    }

    @Override
    public void getFilters(RequestCallback<List<FilterData>> callback) {
        RequestHelper.request(getApi().OooOOO0(), callback);
    }

    @Override
    public void getActorDetail(long actorId, RequestCallback<ActorData> callback) {
        RequestHelper.request(getApi().OoooooO(actorId), callback);
    }

    @Override
    public void subscribeChannel(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OooOOOo(requestBody), callback);
    }

    @Override
    public void getModules(String id, RequestCallback<List<ModuleBean>> callback) {
        RequestHelper.request(getApi().OooOoOO(id), callback);
    }

    @Override
    public void unsubscribeChannel(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OooOOoo(requestBody), callback);
    }

    @Override
    public void getFavoriteList(int pageIndex, int pageSize, RequestCallback<FavoriteData> callback) {
        RequestHelper.request(getApi().o0ooOOo(pageIndex, pageSize), callback);
    }

    @Override
    public void getVodInfo(long tabDetailId, RequestCallback<VodInfoData> callback) {
        RequestHelper.request(getApi().OoooO0O(tabDetailId), callback);
    }

    @Override
    public void getAdConfig(RequestCallback<AdConfig> callback) {
        RequestHelper.request(getApi().OooOoo(), callback);
    }

    @Override
    public void getUserInfo(RequestCallback<UserInfo> callback) {
        RequestHelper.request(getApi().OoooO(), callback);
    }

    @Override
    public void verifyToken(String token, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().o0OoOo0(token), callback);
    }

    @Override
    public void updateSettings(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OoooO00(requestBody), callback);
    }

    @Override
    public void clearHistory(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.execute(getApi().Oooo0oo(requestBody), callback);
    }

    @Override
    public void loginByPassword(RequestBody requestBody, RequestCallback<LoginData> callback) {
        RequestHelper.request(getApi().o00O0O(requestBody), callback);
    }

    @Override
    public void getFilterRelated(long typeId, RequestCallback<FilterRelatedData> callback) {
        RequestHelper.request(getApi().Oooo(typeId), callback);
    }

    @Override
    public void getImportChannelGroups(RequestCallback<ImportChannelGroupData> callback) {
        RequestHelper.request(getApi().OooOo(), callback);
    }

    @Override
    public void uploadFile(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().OooOOo(requestBody), callback);
    }

    @Override
    public void syncData(String watchSgid, RequestCallback<Object> callback) {
        RequestHelper.execute(getApi().Oooooo(watchSgid), callback);
    }

    @Override
    public void getRecommendCards(RequestCallback<List<Card>> callback) {
        RequestHelper.request(getApi().Oooo00o(), callback);
    }

    @Override
    public void isWatched(WatchHistory watchHistory, RequestCallback<Boolean> callback) {

    }

    @Override
    public void saveHistory(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.request(getApi().o00Ooo(requestBody), callback);
    }

    @Override
    public void submitOrder(RequestBody requestBody, RequestCallback<Object> callback) {
        RequestHelper.execute(getApi().OoooOoO(requestBody), callback);
    }
}
