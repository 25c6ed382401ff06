/*
 * Holds the one OkHttpClient and main-thread Handler that every request shares, both created
 * lazily on the first getInstance call. get and post only build request objects and do not touch
 * the instance until they are executed.
 */
package com.mivarex.okgo;

import android.os.Handler;
import android.os.Looper;

import com.mivarex.okgo.request.GetRequest;
import com.mivarex.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：第一次使用时创建共享的 OkHttpClient 和主线程 Handler（无需 init）。
 * 不设置代理，JVM 的 http.proxyHost/Port 由 OkHttp 自己读取。
 */
public class OkGo {

    private static OkGo sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkGo() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so two threads racing on the first call still share one client.
     */
    public static synchronized OkGo getInstance() {
        if (sInstance == null) {
            sInstance = new OkGo();
        }
        return sInstance;
    }

    /** get请求，url 已带查询参数 */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** post请求，参数以表单提交 */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** 主线程 Handler，回调都投递到这里 */
    public Handler getDelivery() {
        return mDelivery;
    }
}
