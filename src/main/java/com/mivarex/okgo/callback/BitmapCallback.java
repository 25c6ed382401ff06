/*
 * Decodes the response body as a Bitmap; BitmapFactory returns null for bytes it cannot decode,
 * and that null reaches onSuccess.
 */
package com.mivarex.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * 返回图片的回调。
 */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        response.close();
        return bitmap;
    }
}
