/*
 * Connects observables to RequestCallback. subscribe unwraps a BaseResponse envelope, while
 * subscribeWithFallback passes plain values through unchanged. Both run the work on the io
 * scheduler, deliver on the main thread, and hand the outcome to the callback through a
 * BaseObserver.
 */
package com.zensatro.chinatv.iptv.network.api;

import com.zensatro.chinatv.iptv.model.bean.BaseResponse;
import com.zensatro.chinatv.iptv.net.BaseObserver;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONException;

public class RequestHelper extends BaseRequest {

    public static <T> Observable<T> mapResponse(Observable<BaseResponse<T>> observable) {
        return observable
                .compose(ioToMain())
                .compose(new BaseResponseTransformer<>());
    }

    public static <T> void subscribe(Observable<BaseResponse<T>> observable, RequestCallback<T> callback) {
        mapResponse(observable)
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // A null callback is allowed: the request still runs and its result is
                        // simply dropped.
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(T data) throws JSONException {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * There is no envelope unwrap here, so each emitted T is delivered as it is and errors keep
     * their original throwable.
     */
    public static <T> Observable<T> applyErrorHandling(Observable<T> observable) {
        return observable
                .compose(ioToMain())
                .compose(new ErrorFallbackTransformer<>());
    }

    /**
     * Use this for observables that already emit the final type rather than a BaseResponse.
     */
    public static <T> void subscribeWithFallback(Observable<T> observable, RequestCallback<T> callback) {
        applyErrorHandling(observable)
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(T data) throws JSONException {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }
}
