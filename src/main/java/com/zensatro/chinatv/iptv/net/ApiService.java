/*
 * Declares the Retrofit HTTP endpoints the app calls for home pages, live and on-demand channels,
 * sports matches, favorites, watch history, search, error reports, accounts and user-managed
 * sources. Retrofit builds an implementation from these annotations when RetrofitManager.create is
 * given this interface. Every method returns an RxJava Observable that sends its request only once
 * subscribed, and makes a new request for each subscription. Most replies are parsed into
 * BaseResponse around a typed payload, while methods typed Observable<Object> get the JSON as
 * Gson's generic maps and lists. Endpoints that take a RequestBody send it unchanged, so the
 * caller sets both its content and media type, and a failed HTTP status reaches the subscriber's
 * onError, such as BaseObserver.onError.
 */
package com.zensatro.chinatv.iptv.net;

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
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each path begins with "/", so Retrofit resolves it against the host of the base URL given to
 * RetrofitManager and discards any path that base URL carries; a base whose path is /x/ still
 * sends getHomeTabs to /api/home/tabs.
 */
public interface ApiService {

    /**
     * pageId is percent-encoded as a single path segment, so a "/" inside it is escaped instead of
     * adding a level to the URL.
     */
    @GET("/api/home/pages/{pageId}")
    Observable<BaseResponse<TabDetailData>> getHomeTabPage(@Path("pageId") String pageId);

    @GET("/api/home/tabs")
    Observable<BaseResponse<HomeTabData>> getHomeTabs();


    /**
     * The caller-built body is sent without any converter; the reply keeps the BaseResponse
     * wrapper but leaves its payload untyped.
     */
    @POST("/metadata/v1/collection/video/record")
    Observable<BaseResponse<Object>> addCollectionVideoRecord(@Body RequestBody requestBody);

    /**
     * Retrofit turns each argument into a query string in declaration order: label "news", page 2
     * and size 20 give ?label=news&pageNo=2&pageSize=20, and a null label is left out of the
     * query.
     */
    @GET("/metadata/v1/label/collection")
    Observable<BaseResponse<CardListData>> getLabelCollection(
            @Query("label") String label,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * The actor id is an int here but a long in getActorDetail, so a caller holding a long id must
     * narrow it for this call.
     */
    @GET("/metadata/v1/actor/collection/{id}")
    Observable<BaseResponse<AlbumData>> getActorAlbums(@Path("id") int actorId);

    @GET("/metadata/v1/label/{id}")
    Observable<BaseResponse<FilterRelatedData>> getLabelDetail(@Path("id") long labelId);

    @GET("/metadata/v1/collection/actors/{id}")
    Observable<BaseResponse<ActorData>> getActorDetail(@Path("id") long actorId);


    /**
     * The payload is a JSON array that Gson parses into a List of FilterData inside the wrapper,
     * the same shape getHotLives uses with Card.
     */
    @GET("/filter/v1/condition")
    Observable<BaseResponse<List<FilterData>>> getFilterConditions();

    /**
     * filterByLabel posts to a different path yet yields the same DiscoverData payload type.
     */
    @POST("/filter/v1/filter")
    Observable<BaseResponse<DiscoverData>> filterVod(@Body RequestBody requestBody);

    @GET("/mobile/zhibo/channels")
    Observable<BaseResponse<NewLiveChannelData>> getLiveChannels();

    /**
     * channelId is a String placed in the path and percent-encoded like pageId; the streams come
     * back as LiveStreamData.
     */
    @GET("/mobile/zhibo/streams/{channelId}")
    Observable<BaseResponse<LiveStreamData>> getLiveStreams(@Path("channelId") String channelId);

    @GET("/mobile/zhibo/hot")
    Observable<BaseResponse<List<Card>>> getHotLives();

    /**
     * Like getHotLives, the payload is a bare list of Card rather than a dedicated data class.
     */
    @GET("/mobile/zhibo/getRecentPlay")
    Observable<BaseResponse<List<Card>>> getRecentLivePlay();

    // 上报直播播放
    @POST("/mobile/zhibo/play/record")
    Observable<BaseResponse<Object>> addLivePlayRecord(@Body RequestBody requestBody);

    //收藏直播列表
    @GET("/user/v1/zhibo/collect")
    Observable<BaseResponse<FavoriteData>> getLiveCollects(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    //收藏直播
    @POST("/user/v1/zhibo/collect")
    Observable<Object> addLiveCollect(@Body RequestBody requestBody);

    /**
     * The id goes in the query string rather than the path, and the reply is parsed as untyped
     * Object without BaseResponse, as is the matching add call above.
     */
    @DELETE("/user/v1/zhibo/collect")
    Observable<Object> removeLiveCollect(@Query("id") long id);

    //获取直播收藏
    @GET("/user/v1/zhibo/collect/{id}")
    Observable<BaseResponse<Object>> getLiveCollect(@Path("id") long id);

    // 添加直播播放记录
    @POST("/user/v1/zhibo/record")
    Observable<Object> addLiveRecord(@Body RequestBody requestBody);

    // 获取直播播放记录
    @GET("/user/v1/zhibo/record")
    Observable<BaseResponse<WatchHistoryData>> getLiveWatchRecords(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );


    //删除播放记录
    @HTTP(method = "DELETE", path = "/user/v1/record", hasBody = true)
    Observable<Object> deleteWatchRecord(@Body RequestBody requestBody);

    /**
     * One call takes two independent start offsets, zhiBoStart and dianBoStart, plus a shared
     * pageSize, all sent as query parameters in that order.
     */
    @GET("/user/v1/record")
    Observable<BaseResponse<WatchHistoryData>> getWatchRecords(
            @Query("zhiBoStart") int zhiBoStart,
            @Query("dianBoStart") int dianBoStart,
            @Query("pageSize") int pageSize
    );

    /**
     * This header endpoint and getMatchDetail are both parsed into the same Match type.
     */
    @GET("/sport/v1/header")
    Observable<BaseResponse<Match>> getSportHeader();

    @GET("/sport/v1/user/focusMatch")
    Observable<BaseResponse<FocusMatchData>> getFocusMatches();

    @GET("/sport/v1/getHotMatch")
    Observable<BaseResponse<HotMatchData>> getHotMatches();

    @GET("/sport/v1/getMatchListByEffectiveTime")
    Observable<BaseResponse<MatchListData>> getMatchList(
            @Query("competitionId") String competitionId,
            @Query("forward") String forward,
            @Query("timeBorder") String timeBorder,
            @Query("projectId") String projectId
    );

    /**
     * The competition id is sent as the id query parameter, not as a path segment as in
     * getMatchDetail.
     */
    @GET("/sport/v1/competition")
    Observable<BaseResponse<CompetitionData>> getCompetition(@Query("id") String competitionId);


    @GET("/sport/v1/detail/{id}")
    Observable<BaseResponse<Match>> getMatchDetail(@Path("id") String matchId);

    /**
     * This and the next method hit the same /sport/v1/user/focus path with the same id query
     * parameter and differ only in HTTP method, GET here and DELETE below; both return untyped
     * Object.
     */
    @GET("/sport/v1/user/focus")
    Observable<Object> isMatchFocused(@Query("id") String matchId);

    @DELETE("/sport/v1/user/focus")
    Observable<Object> followMatch(@Query("id") String matchId);

    @GET("/sport/v1/project")
    Observable<BaseResponse<ProjectData>> getSportProjects();


    @GET("/mobile/sys/diable")
    Observable<BaseResponse<Object>> getDisableInfo();

    @GET("/mobile/sys/upgrade")
    Observable<BaseResponse<UpdateInfo>> getUpgradeInfo();

    @GET("/app/config/appconfig.json")
    @Headers("tg_net_domain_header_key:cdn")
    Observable<AppConfig> getAppConfig();

    /**
     * The label becomes a path segment under the /v3 prefix and the payload is a list of
     * ModuleBean.
     */
    @GET("/v3/api/module/{label}")
    Observable<BaseResponse<List<ModuleBean>>> getModules(@Path("label") String label);

    @GET("/mobile/ad/get")
    Observable<BaseResponse<AdConfig>> getAdConfig();

    //已导入的入账号列表
    @GET("/user/v1/source")
    Observable<BaseResponse<ImportChannelGroupData>> getImportChannelGroups();

    //入账号
    @GET("/user/v1/source/import/{id}")
    Observable<BaseResponse<Object>> importSource(@Path("id") String id);

    //rpt 播放指标
    @POST("/metrics/v1/play")
    Observable<Object> reportPlayMetrics(@Body RequestBody requestBody);


    //搜索
    @POST("/mobile/search")
    Observable<BaseResponse<SearchResultData>> search(@Body RequestBody requestBody);

    // 搜索选项
    @GET("/mobile/getSearchOptions")
    Observable<BaseResponse<SearchRecommend>> getSearchOptions();

    /**
     * Same payload type as getErrorTypes, which reads its list from the dianbo errlog path; each
     * error-type list pairs with its own report endpoint.
     */
    @GET("/mobile/zhibo/errlog/type")
    Observable<BaseResponse<List<FeedBackBean>>> getLiveErrorTypes();

    /**
     * The report body is posted as built by the caller and the reply keeps only an untyped
     * payload.
     */
    @POST("/mobile/zhibo/errlog/report")
    Observable<BaseResponse<Object>> reportLiveError(@Body RequestBody requestBody);

    //点播

    @GET("/mobile/dianbo/pages/{id}")
    Observable<BaseResponse<VodPageData>> getVodPages(@Path("id") int id);


    @GET("/mobile/dianbo/tabs")
    Observable<BaseResponse<TabData>> getVodTabs();

    //查看是否加入点播收藏
    @GET("/user/v1/dianbo/collect/{id}")
    Observable<BaseResponse<Object>> getVodCollectStatus(@Path("id") long id);

    /**
     * Takes the same paging parameters and returns the same FavoriteData payload as
     * getLiveCollects, but from the dianbo collect path.
     */
    @GET("/user/v1/dianbo/collect")
    Observable<BaseResponse<FavoriteData>> getVodCollects(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * This add and cancel pair mirrors the live one: POST with a body to add, DELETE with an id
     * query parameter to remove, both parsed as untyped Object.
     */
    @POST("/user/v1/dianbo/collect")
    Observable<Object> addVodCollect(@Body RequestBody requestBody);

    @DELETE("/user/v1/dianbo/collect")
    Observable<Object> cancelVodCollect(@Query("id") long id);

    // 获取点播播放记录详情
    @GET("/user/v1/dianbo/recordByCid")
    Observable<BaseResponse<WatchHistory>> getVodRecordByCid(@Query("cid") long cid);

    //获取点播观看记录
    @GET("/user/v1/dianbo/record")
    Observable<BaseResponse<WatchHistoryData>> getVodWatchRecord(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    //上传点播播放记录
    @POST("/user/v1/dianbo/record")
    Observable<Object> addVodRecord(@Body RequestBody requestBody);


    // 获取点播播放地址
    @GET("/v4/api/dianbo/collection/{cid}")
    Observable<BaseResponse<VodInfoData>> getVodCollection(@Path("cid") long cid);

    // 获取相关推荐
    //Path /mobile/dianbo/recommend/{cid}
    @GET("/mobile/dianbo/recommend/{cid}")
    Observable<BaseResponse<RecommendData>> getVodRecommend(@Path("cid") long cid);

    //点播筛选
    @POST("/mobile/discover/filterByCustomLabel")
    Observable<BaseResponse<DiscoverData>> filterByLabel(@Body RequestBody requestBody);


    /**
     * Lists error types for on-demand playback; reportVodError below posts to the matching dianbo
     * report path.
     */
    @GET("/mobile/dianbo/errlog/type")
    Observable<BaseResponse<List<FeedBackBean>>> getErrorTypes();

    @POST("/mobile/dianbo/errlog/report")
    Observable<BaseResponse<Object>> reportVodError(@Body RequestBody requestBody);

    //发送验证码
    @GET("/user/v1/getCodeByEmail/{email}")
    Observable<BaseResponse<Object>> sendCodeByEmail(@Path("email") String email);

    //校验邮箱是否存在
    //Path *: /user/v1/exist/{email}
    @GET("/user/v1/exist/{email}")
    Observable<BaseResponse<Object>> checkEmailExist(@Path("email") String email);

    //注册
    //Path *: /user/v1/register
    @POST("/user/v1/register")
    Observable<BaseResponse<LoginData>> register(@Body RequestBody requestBody);


    //登录
    //Path *: /user/v1/login
    @POST("/user/v1/login")
    Observable<BaseResponse<LoginData>> login(@Body RequestBody requestBody);

    //Path *: /user/v1/validateCode
    //校验邮箱验证码
    @POST("/user/v1/validateCode")
    Observable<BaseResponse<Object>> validateCode(@Body RequestBody requestBody);

    //Path *: /user/v1/changePwd
    //通过旧密码修改密码
    @POST("/user/v1/changePwd")
    Observable<BaseResponse<LoginData>> changePassword(@Body RequestBody requestBody);

    //Path *: /user/v1/logout
    //退出登录
    @GET("/user/v1/logout")
    Observable<BaseResponse<Object>> logout();

    //Path *: /user/v1/detail
    //详情
    @GET("/user/v1/detail")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    //详情
    //Path *: /user/v1/source/manage/{id}
    //查询
    @GET("/user/v1/source/manage/{id}")
    Observable<BaseResponse<BuildChannelGroup>> getSourceManage(@Path("id") String id);

    //查询数据源列表
    //Path *: /user/v1/source/manage
    //查询
    @GET("/user/v1/source/manage")
    Observable<BaseResponse<SelfBuildChannelGroupData>> getSelfBuildSources();

    //保存数据源
    //Path *: /user/v1/source/manage
    //保存
    @POST("/user/v1/source/manage")
    Observable<BaseResponse<Object>> addSource(@Body RequestBody requestBody);

    //更新数据源
    //Path *: /user/v1/source/manage
    //更新
    @PUT("/user/v1/source/manage")
    Observable<BaseResponse<Object>> updateSource(@Body RequestBody requestBody);

    //检查数据源是否存在
    //Path *: /user/v1/source/added/{id}
    @GET("/user/v1/source/added/{id}")
    Observable<BaseResponse<Object>> getAddedSource(@Path("id") String id);

    //上报数据源心跳
    //上报
    @POST("/user/v1/source/alive")
    Observable<BaseResponse<Object>> reportSourceAlive(@Body RequestBody requestBody);

    //删除数据源
    //Path *: /user/v1/source/{id}
    //删除
    @DELETE("/user/v1/source/{id}")
    Observable<BaseResponse<Object>> deleteSource(@Path("id") String id);

    //删除数据源
    //Path *: /user/v1/source/manage/{id}
    @DELETE("/user/v1/source/manage/{id}")
    Observable<BaseResponse<Object>> deleteSourceById(@Path("id") String id);
}
