/*
 * Builds a GET request, using the url string unchanged when there are no params.
 */
package com.mivarex.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Get请求，参数拼到 url 的查询串上。
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        Request.Builder builder = new Request.Builder().tag(tag).get();
        if (params.isEmpty()) {
            return builder.url(url).build();
        }
        // Existing query parameters are kept and each param is appended encoded, e.g. a space
        // becomes %20. HttpUrl.get throws on a malformed url, which execute reports through
        // onError.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.url(urlBuilder.build()).build();
    }
}
