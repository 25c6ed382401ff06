/*
 * Callback contract driven by BaseRequest.execute. Subclasses turn the raw Response into T and
 * receive the result, while onBefore, onError and onAfter have defaults.
 */
package com.mivarex.okgo.callback;

import com.mivarex.butils.CLog;
import com.mivarex.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调基类：onBefore 在发起线程，convertSuccess 在子线程，其余在主线程。
 */
public abstract class AbsCallback<T> {

    /** 请求发出前，在调用 execute 的线程执行 */
    public void onBefore(BaseRequest request) {
    }

    /** 子线程中把 response 转换成需要的对象 */
    public abstract T convertSuccess(Response response) throws Exception;

    /** 成功，主线程 */
    public abstract void onSuccess(T t, Call call, Response response);

    /** 失败，主线程；response 可能为 null */
    public void onError(Call call, Response response, Exception e) {
        // Logs the exception text; a null exception logs "null".
        CLog.e("OkGo", String.valueOf(e));
    }

    /** 成功或失败之后都会执行，主线程 */
    public void onAfter(T t, Exception e) {
    }
}
