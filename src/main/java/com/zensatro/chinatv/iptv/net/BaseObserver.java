/*
 * Base RxJava Observer that hands each emitted value to onSuccess and each error to onFailure with
 * a code and message, with hooks around the stream. onSubscribe runs onStart, which calls
 * onStartInternal, and onComplete and onError run onFinish, which calls onFinally, so subclasses
 * override either the wrappers or the inner hooks.
 */
package com.zensatro.chinatv.iptv.net;

import android.util.Log;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.json.JSONException;

/**
 * 请求回调基类，封装了错误处理方法
 */
public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t) throws JSONException;

    public abstract void onFailure(int code, String msg);

    protected void onStartInternal() {
    }

    protected void onFinally() {
    }

    protected void onStart() {
        this.onStartInternal();
    }

    protected void onFinish() {
        this.onFinally();
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.onStart();
    }

    /**
     * onFinally runs from onComplete or onError, after the value has been handled. Anything
     * thrown by onSuccess is reported through onFailure.
     */
    @Override
    public void onNext(T t) {
        try {
            this.onSuccess(t);
        } catch (Throwable tr) {
            tr.printStackTrace();
            this.onFailure(1000, "未知错误:" + Log.getStackTraceString(tr));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Here the finish hook runs before onFailure, whereas when onSuccess throws in onNext,
        // onFailure runs first and onFinish follows once onComplete arrives.
        this.onFinish();
        int code = 1000;
        String msg = "未知错误:";
        // Code 1000 and the "未知错误:" prefix remain only for other throwables, which get their stack
        // trace appended; LogicError supplies its code and info text, TGNetException its code and
        // message.
        if (e instanceof LogicError) {
            LogicError logicException = (LogicError) e;
            code = logicException.getCode();
            msg = logicException.getInfo();
        } else if (e instanceof TGNetException) {
            TGNetException appException = (TGNetException) e;
            code = appException.getCode();
            msg = appException.getMessage();
        } else {
            msg = msg + Log.getStackTraceString(e);
        }
        this.onFailure(code, msg);
    }

    @Override
    public void onComplete() {
        this.onFinish();
    }
}
