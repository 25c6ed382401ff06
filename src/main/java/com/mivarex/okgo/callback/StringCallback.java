/*
 * Reads the whole response body as a String and closes the response before returning it.
 */
package com.mivarex.okgo.callback;

import okhttp3.Response;

/**
 * 返回字符串的回调。
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        String s = response.body().string();
        response.close();
        return s;
    }
}
