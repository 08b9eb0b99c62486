package com.zensatro.chinatv.iptv.network.api;

import OooO0OO.OooO00o.OooO00o.OooO0oo.Oooo000;

import com.zensatro.chinatv.iptv.model.bean.BaseResponse;
import com.zensatro.chinatv.iptv.net.LogicError;

import io.reactivex.rxjava3.core.OooOOO0;
import io.reactivex.rxjava3.core.OooOo;
import io.reactivex.rxjava3.core.OooOo00;

public class BaseRequest {

    protected static final BaseResponseTransformer<?> responseTransformer = new BaseResponseTransformer<>();

    /**
     * Only code 0 counts as success. Any other code throws LogicError with the server code and
     * message, and the data is ignored.
     */
    public static class BaseResponseMapper<T> implements OooO0OO.OooO00o.OooO00o.OooO0Oo.OooOOO0<BaseResponse<T>, T> {
        @Override
        public T apply(BaseResponse<T> response) throws LogicError {
            if (response.getCode() != 0) {
                throw new LogicError(response.getCode(), response.getMessage());
            } else {
                // There is no null check, so a success response without data yields whatever
                // getData returns.
                return response.getData();
            }
        }
    }

    public static <T> OooOo<T, T> ioToMain() {
        return new OooOo<T, T>() {
            @Override
            public OooOo00<T> OooO00o(OooOOO0<T> ooo) {
                return ooo.OooOo0(Oooo000.OooO00o())
                        .OooOOOO(OooO0OO.OooO00o.OooO00o.OooO00o.OooO0O0.OooO0O0_2.OooO0O0());
            }
        };
    }

    /**
     * The same throwable is passed on unchanged through OooOOO0.OooO0oO and is never wrapped or
     * inspected.
     */
    public static class ThrowableToError<T> implements OooO0OO.OooO00o.OooO00o.OooO0Oo.OooOOO0<Throwable, OooOOO0<T>> {
        @Override
        public OooOOO0<T> apply(Throwable throwable) {
            return OooOOO0.OooO0oO(throwable);
        }
    }

    /**
     * Values pass through untouched and only failures are rerouted.
     */
    public static class ErrorFallbackTransformer<T> implements OooOo<T, T> {
        @Override
        public OooOo00<T> OooO00o(OooOOO0<T> upstream) {
            return upstream.OooOOo0(new ThrowableToError<>());
        }
    }

    /**
     * 将 BaseResponse<T> 包装响应转换为 T
     */
    public static class BaseResponseTransformer<T> implements OooOo<BaseResponse<T>, T> {
        @Override
        public OooOo00<T> OooO00o(OooOOO0<BaseResponse<T>> upstream) {
            return upstream
                    .OooOOO(new BaseResponseMapper<>())
                    .OooOOo0(new ThrowableToError<>());
        }
    }
}
