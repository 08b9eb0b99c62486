package com.zensatro.chinatv.iptv.data.repository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.greendao.gen.FavoriteVideoDataDao;
import com.zensatro.chinatv.iptv.model.bean.CardDetailData;
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.bean.VodStreamData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.api.RequestHelper;

import org.json.JSONException;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Observable;

/**
 * Data of the legacy detail player: streams, title info and page sections come from the server
 * through ApiRepository2; favourites are the local FAVORITE_VIDEO_DATA table; watch history goes
 * to the local WATCH_HISTORY table (ApiRepository2.isWatched).
 */
public class DataRepository {

    private static final DataRepository INSTANCE = new DataRepository();
    private final Gson gson = new Gson();

    public static DataRepository getInstance() {
        return INSTANCE;
    }

    private FavoriteVideoDataDao favorites() {
        return TelneRiaApp.getInstance().getDaoSession().getFavoriteVideoDataDao();
    }

    /** Runs a local database step off the main thread; the answer comes back on the main thread. */
    private <T> void local(Callable<T> step, RequestCallback<T> callback) {
        RequestHelper.subscribeWithFallback(Observable.fromCallable(step), callback);
    }

    public void getLiveStream(String id, RequestCallback<LiveStreamData> callback) {
        ApiRepository2.getInstance().getLiveStream(id, callback);
    }

    public void requestLiveStream(String id, RequestCallback<LiveStreamData> callback) {
        ApiRepository2.getInstance().getLiveStream(id, callback);
    }

    public void loadTabDetail(String id, RequestCallback<TabDetailData> callback) {
        ApiRepository2.getInstance().getTabDetail(id, callback);
    }

    /** The first section of page id, as a detail block. */
    public void requestCardDetail(String id, RequestCallback<CardDetailData> callback) {
        ApiRepository2.getInstance().getTabDetail(id, new Forward<TabDetailData, CardDetailData>(callback) {
            @Override
            CardDetailData map(TabDetailData data) {
                return gson.fromJson(gson.toJsonTree(data.getData().get(0)), CardDetailData.class);
            }
        });
    }

    /** The title's info as the item that the favourite list and the players carry. */
    public void requestVideoInfo(String id, RequestCallback<FavoriteVideoData> callback) {
        ApiRepository2.getInstance().getVodInfo(Long.parseLong(id), new Forward<VodInfoData, FavoriteVideoData>(callback) {
            @Override
            FavoriteVideoData map(VodInfoData info) {
                return new FavoriteVideoData(info.getId(), info.getName(), info.getPicurl(), 2,
                        info.getCountStr(), info.getScore(), 0);
            }
        });
    }

    /** The play lines of the title's first episode. */
    public void getVodStream(String id, RequestCallback<VodStreamData> callback) {
        ApiRepository2.getInstance().getVodInfo(Long.parseLong(id), new Forward<VodInfoData, VodStreamData>(callback) {
            @Override
            VodStreamData map(VodInfoData info) {
                JsonObject lines = new JsonObject();
                lines.add("list", gson.toJsonTree(info.getEpisodes().get(0).getVideoLine()));
                return gson.fromJson(lines, VodStreamData.class);
            }
        });
    }

    public void getFavorite(String id, RequestCallback<FavoriteVideoData> callback) {
        local(() -> favorites().load(Long.parseLong(id)), callback);
    }

    public void isFavorite(FavoriteVideoData data, RequestCallback<Boolean> callback) {
        local(() -> favorites().load(data.getId()) != null, callback);
    }

    public void checkFavorite(FavoriteVideoData data, RequestCallback<Boolean> callback) {
        isFavorite(data, callback);
    }

    public void addFavorite(FavoriteVideoData data, RequestCallback<Boolean> callback) {
        local(() -> favorites().insertOrReplace(data) >= 0, callback);
    }

    public void removeFavorite(FavoriteVideoData data, RequestCallback<Boolean> callback) {
        local(() -> {
            favorites().deleteByKey(data.getId());
            return true;
        }, callback);
    }

    public void saveWatchHistory(WatchHistory history, RequestCallback<Boolean> callback) {
        ApiRepository2.getInstance().isWatched(history, callback);
    }

    /** Passes a server answer on in another form; a failure, or data that can't be mapped, fails. */
    private abstract static class Forward<S, T> implements RequestCallback<S> {
        private final RequestCallback<T> callback;

        Forward(RequestCallback<T> callback) {
            this.callback = callback;
        }

        abstract T map(S data);

        @Override
        public void onSuccess(S data) throws JSONException {
            T mapped;
            try {
                mapped = map(data);
            } catch (RuntimeException e) {
                callback.onFail(-1, String.valueOf(e.getMessage()));
                return;
            }
            callback.onSuccess(mapped);
        }

        @Override
        public void onFail(int code, String msg) {
            callback.onFail(code, msg);
        }
    }
}
