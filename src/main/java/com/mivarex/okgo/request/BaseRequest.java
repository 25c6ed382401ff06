/*
 * Fluent request builder shared by GetRequest and PostRequest: setters return the subclass type
 * through R, and subclasses turn url, tag and params into an OkHttp Request. execute runs that
 * request on OkGo's shared client. Every outcome is posted to OkGo's main-thread Handler, where
 * exactly one of onSuccess or onError runs, followed by one onAfter.
 */
package com.mivarex.okgo.request;

import com.mivarex.okgo.OkGo;
import com.mivarex.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 所有请求的基类：保存 url、tag、cacheKey 和参数，execute 异步执行并把结果交给回调。
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    /** 只作记录，没有缓存 */
    protected String cacheKey;
    /**
     * Insertion order is kept, so query and form fields go out in the order added. Putting an
     * existing key again replaces its value but keeps its first position.
     */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /** 不会为 null，toString 为 {key=value, ...} */
    public Map<String, String> getParams() {
        return params;
    }

    /** 由子类生成 okhttp 的 Request */
    protected abstract Request generateRequest();

    /**
     * 异步执行：onBefore 在调用线程，convertSuccess 在 OkHttp 工作线程，
     * onSuccess/onError 与随后的 onAfter 在主线程。
     */
    public <T> void execute(final AbsCallback<T> callback) {
        // Runs before generateRequest, so params or a tag set in onBefore become part of the
        // request.
        callback.onBefore(this);
        Request request;
        try {
            request = generateRequest();
        } catch (Exception e) {
            // A request that cannot be built, such as one with a malformed url, still reaches
            // onError and onAfter, with null call and response.
            sendFailResult(null, null, e, callback);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                // 404 和 5xx 按失败处理，其它状态码都交给 convertSuccess 解析
                if (code == 404 || code >= 500) {
                    // Closed here because no convertSuccess will run to consume the body.
                    response.close();
                    sendFailResult(call, response, new IOException("服务器数据异常，响应码：" + code), callback);
                    return;
                }
                try {
                    T t = callback.convertSuccess(response);
                    sendSuccessResult(t, call, response, callback);
                } catch (Exception e) {
                    sendFailResult(call, response, e, callback);
                } finally {
                    // The response is closed before the posted callbacks run on the main thread,
                    // so onSuccess and onError receive it already closed and cannot read its body.
                    response.close();
                }
            }
        });
    }

    private <T> void sendSuccessResult(final T t, final Call call, final Response response, final AbsCallback<T> callback) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception thrown by onSuccess becomes onError followed by onAfter(null,
                    // e), so onAfter still runs exactly once.
                    callback.onSuccess(t, call, response);
                } catch (Exception e) {
                    callback.onError(call, response, e);
                    callback.onAfter(null, e);
                    return;
                }
                callback.onAfter(t, null);
            }
        });
    }

    private <T> void sendFailResult(final Call call, final Response response, final Exception e, final AbsCallback<T> callback) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
