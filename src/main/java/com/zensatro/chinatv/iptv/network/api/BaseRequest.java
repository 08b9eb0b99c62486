/*
 * Supplies RxJava 3 building blocks for server responses: a mapper that unwraps a BaseResponse
 * envelope into its data or throws LogicError, a transformer that subscribes on the io scheduler
 * and delivers on the Android main thread, and transformers that apply the unwrap and pass errors
 * through. RequestHelper chains these with compose.
 */
package com.zensatro.chinatv.iptv.network.api;

import io.reactivex.rxjava3.schedulers.Schedulers;

import com.zensatro.chinatv.iptv.model.bean.BaseResponse;
import com.zensatro.chinatv.iptv.net.LogicError;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.ObservableSource;

public class BaseRequest {

    /**
     * BaseResponseTransformer has no fields, so one shared instance could serve every stream.
     */
    protected static final BaseResponseTransformer<?> responseTransformer = new BaseResponseTransformer<>();

    public static class BaseResponseMapper<T> implements io.reactivex.rxjava3.functions.Function<BaseResponse<T>, T> {
        @Override
        public T apply(BaseResponse<T> response) throws LogicError {
            // Code 0 is the only success value; any other code becomes a LogicError with the
            // server's code and message, which ends the stream with an error. With code 0, a null
            // getData still fails, because RxJava 3 map rejects null results.
            if (response.getCode() != 0) {
                throw new LogicError(response.getCode(), response.getMessage());
            } else {
                return response.getData();
            }
        }
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn puts the upstream request on the io pool; observeOn moves everything
                // downstream onto the main thread, so callbacks may touch the UI.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The same throwable is passed on unchanged through Observable.error and is never wrapped or
     * inspected.
     */
    public static class ThrowableToError<T> implements io.reactivex.rxjava3.functions.Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) {
            return Observable.error(throwable);
        }
    }

    public static class ErrorFallbackTransformer<T> implements ObservableTransformer<T, T> {
        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.onErrorResumeNext(new ThrowableToError<>());
        }
    }

    /**
     * 将 BaseResponse<T> 包装响应转换为 T
     */
    public static class BaseResponseTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {
        @Override
        public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
            // map runs before onErrorResumeNext, so a LogicError thrown by the mapper takes the
            // same error path as upstream failures.
            return upstream
                    .map(new BaseResponseMapper<>())
                    .onErrorResumeNext(new ThrowableToError<>());
        }
    }
}
