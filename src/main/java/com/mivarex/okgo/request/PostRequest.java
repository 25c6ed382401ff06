/*
 * Builds a POST whose body is a form of the params in insertion order; with no params the body is
 * an empty form.
 */
package com.mivarex.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Post请求，参数以表单（application/x-www-form-urlencoded）提交。
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field rather than dropped.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return new Request.Builder().url(url).tag(tag).post(body.build()).build();
    }
}
