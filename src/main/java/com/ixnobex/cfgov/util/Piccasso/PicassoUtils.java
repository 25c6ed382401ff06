/*
 * Wraps one shared Picasso instance, built over an OkHttp client with a disk cache, in static
 * helpers that load a URL, file, resource or Uri into an ImageView with a placeholder and an error
 * drawable. PicassoInit must run first, because every helper dereferences the static picasso
 * field. Before that call a null picasso throws, and most helpers catch this and show the error
 * image instead. Most String helpers skip Picasso for an empty URL and set the error resource
 * directly. The variants differ mainly in sizing (fit, exact resize, resize plus centerCrop) or in
 * a transformation, and PicassoSaveImage also writes the loaded bitmap to disk as JPEG.
 */
package com.ixnobex.cfgov.util.Piccasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.mivarex.butils.CLog;
import com.mivarex.butils.ScreenUtils;
import com.mivarex.butils.StringUtils;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ixnobex.cfgov.uiview.roundimage.RoundCornersTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class PicassoUtils {

    /**
     * Assigned only in PicassoInit and null until then.
     */
    private static Picasso picasso = null;

    /**
     * Returns null if PicassoInit has not run yet.
     */
    public static Picasso getPicasso() {
        return picasso;
    }

    /**
     * Call once before any helper; Picasso.Builder takes the application context from the given
     * Context, so an Activity does not leak through the singleton.
     */
    public static void PicassoInit(Context context) {
        // uses the platform's default certificate validation
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // createDefaultCache puts the OkHttp disk cache under the app's cache directory, so a
        // repeated URL can be answered without a network fetch.
        okHttpClientBuilder.cache(OkHttp3Downloader.createDefaultCache(context));//设置缓存
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        OkHttp3Downloader okHttp3Downloader = new OkHttp3Downloader(okHttpClient);//通过okhttpclient 创建downloader
        picasso = new Picasso.Builder(context).downloader(okHttp3Downloader).build();//拿到picasso对象
        // Indicators off hides Picasso's debug source-colour markers on images; logging on makes
        // Picasso log each request to logcat.
        picasso.setIndicatorsEnabled(false);
        picasso.setLoggingEnabled(true);

        // setSingletonInstance throws IllegalStateException when a singleton already exists, so a
        // second PicassoInit, or a Picasso.with call made earlier, fails here after the static
        // field has already been reassigned.
        Picasso.setSingletonInstance(picasso);

    }

    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostName, SSLSession session) {
            return true;
        }
    };

    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * fit() defers decoding until the ImageView has been measured and scales to its bounds, so a
     * view that never gets a size never loads. Nothing is caught here: an empty URL's
     * IllegalArgumentException from load, or a null picasso, reaches the caller.
     */
    public static void PicassoAdapter(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        picasso.load(strImageUrl)
                .placeholder(iLoadingId)
                .error(iErrorId)
                .fit()
                .into(targetImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }


                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * resize is in pixels and scales to exactly targetWidth×targetHeight without keeping the
     * aspect ratio, so a 400×300 source at 100×100 comes out square and stretched. Both sizes zero
     * throws, and nothing here is caught.
     */
    public static void PicassoSizeAdapter(String strImageUrl, int iLoadingId, int iErrorId,
                                          int targetWidth, int targetHeight,
                                          ImageView targetImageView) {
        picasso.load(strImageUrl)
                .resize(targetWidth, targetHeight)
                .placeholder(iLoadingId)
                .error(iErrorId)
                .into(targetImageView);
    }

    /**
     * Sizes through fit() to the ImageView's measured bounds rather than to explicit dimensions;
     * it has the same uncaught failures as PicassoAdapter.
     */
    public static void PicassoSizeAdapter(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        picasso.load(strImageUrl)
                .placeholder(iLoadingId)
                .error(iErrorId)
                .fit()
                .into(targetImageView);
    }

    /**
     * The transformation runs on the decoded bitmap before it is cached and shown. Picasso adds
     * the transformation's key to the cache key, so differently rounded copies of one URL are
     * cached separately.
     */
    public static void PicassoRoundCorners(String strImageUrl,
                                           RoundCornersTransformation roundCornersTransformation,
                                           int iLoadingId,
                                           int iErrorId,
                                           ImageView targetImageView) {
        try {
            // Guard shared by the helpers below: an empty URL, which Picasso.load would reject,
            // skips loading and shows iErrorId directly.
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .transform(roundCornersTransformation)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            // The catch also handles any throw while the request is built, such as a null picasso
            // or a placeholder or error id of 0. setImageResource(0) leaves the view with no
            // drawable.
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * No fit or resize, so the bitmap keeps its decoded size and the ImageView's scaleType alone
     * decides how it is laid out.
     */
    public static void PicassoDefault(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        try {
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }
    /**
     * Like PicassoDefault but with fit(): decoding waits for the view's measured size and the
     * bitmap is scaled to those bounds, which keeps large sources from being decoded at full size.
     */
    public static void PicassoFitDefault(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        try {
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .fit()
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * Uses a fixed 45 dp square, converted to pixels by ScreenUtils.dp2px. resize without a crop
     * stretches a non-square source into that square.
     */
    public static void PicassoHx(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        try {
            if (!StringUtils.StringEmpty(strImageUrl)) {
                int iWh = ScreenUtils.dp2px(45.0F);
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .resize(iWh,iWh)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * Builds the same request as PicassoDefault(String, ...), with no Picasso-side sizing, so the
     * layout comes from the view's scaleType.
     */
    public static void PicassoFitCenterDefault(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        try {
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * Identical request to PicassoDefault; any centring comes from the ImageView's own scaleType.
     */
    public static void PicassoCenterInside(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        try {
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }
    /**
     * Also the plain PicassoDefault request, with no fit, resize or crop.
     */
    public static void PicassoFitCenter(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        try {
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }


    /**
     * Loads from a local file path rather than a URL. resize then centerCrop scales the image to
     * cover targetWidth×targetHeight and trims the overflow equally from both sides.
     */
    public static void PicassoDefaultFile(String strImageUrl, int iLoadingId, int iErrorId,
                                          int targetWidth, int targetHeight,
                                          ImageView targetImageView) {
        try {
            if (!StringUtils.StringEmpty(strImageUrl)) {
                // A missing or unreadable file fails asynchronously inside Picasso and shows
                // iErrorId that way, not through the catch.
                picasso.load(new File(strImageUrl))
                        .resize(targetWidth, targetHeight).centerCrop()
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * File source without sizing; the image keeps its decoded size.
     */
    public static void PicassoDefaultFile(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        try {
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(new File(strImageUrl))
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * Square crop example with iSize 200: a 400×300 source is scaled by max(200/400, 200/300) =
     * 2/3 to about 267×200, then about 33 px are trimmed from each side to leave 200×200.
     */
    public static void PicassoDefaultCenterCrop(String strImageUrl, int iLoadingId, int iErrorId,
                                                ImageView targetImageView,int iSize) {
        try {
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .resize(iSize,iSize).centerCrop()
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }


    /**
     * Rectangular form of the crop above, covering iW×iH and trimming whatever overflows on the
     * longer axis.
     */
    public static void PicassoDefaultCenterCrop(String strImageUrl, int iLoadingId, int iErrorId,
                                                ImageView targetImageView,int iW,int iH) {
        try {
            // Passes the raw URL to CLog.e before the empty check, so empty values are logged too.
            CLog.e("pic",strImageUrl);
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .resize(iW,iH).centerCrop()
                        .into(targetImageView);

            } else {
                  targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * Applies resize alone, with no centerInside or centerCrop, so the output is exactly iW×iH.
     * For example, a 400×200 source at 100×100 loses its 2:1 ratio.
     */
    public static void PicassoDefaultCenterInside(String strImageUrl, int iLoadingId, int iErrorId,
                                                  ImageView targetImageView,int iW,int iH) {
        try {
            CLog.e("pic",strImageUrl);
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .resize(iW,iH)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * Resource-id source. load(0) throws IllegalArgumentException, which the catch turns into the
     * error image. fit().centerCrop() covers the view's measured bounds and trims the overflow.
     */
    public static void PicassoDefault(int resourceId, int iLoadingId, int iErrorId, ImageView targetImageView) {
        try {

            picasso.load(resourceId)
                    .placeholder(iLoadingId)
                    .error(iErrorId)
                    .fit()
                    .centerCrop()
                    .into(targetImageView);
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    public static void PicassoDefaultBbs(String strImageUrl, int iLoadingId, int iErrorId, ImageView targetImageView) {
        try {
            // This load runs before the empty check, so an empty URL throws from it into the
            // catch.
            picasso.load(strImageUrl)
                    .placeholder(iLoadingId)
                    .error(iErrorId)
                    .fit()
                    .into(targetImageView);
            // Picasso cancels any earlier request bound to the same ImageView, so on this path the
            // request below, which has no fit(), supersedes the one just started.
            if (!StringUtils.StringEmpty(strImageUrl)) {
                picasso.load(strImageUrl)
                        .placeholder(iLoadingId)
                        .error(iErrorId)
                        .into(targetImageView);
            } else {
                targetImageView.setImageResource(iErrorId);
            }
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * Uri source with no emptiness guard. Only exceptions thrown while the request is built reach
     * the catch; a load that fails later shows iErrorId through Picasso.
     */
    public static void PicassoImageBox(Uri uri,int iLoadingId,int iErrorId,ImageView targetImageView){
        try {
            picasso.load(uri)
                    .placeholder(iLoadingId).error(iErrorId)
                    .into(targetImageView);
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * Uri variant that covers targetWidth×targetHeight and trims the overflow, as in the sized
     * PicassoDefaultFile.
     */
    public static void PicassoImageBox(Uri uri,int iLoadingId,int iErrorId,int targetWidth,int targetHeight,ImageView targetImageView){
        try {
            picasso.load(uri)
                    .placeholder(iLoadingId).error(iErrorId)
                    .resize(targetWidth,targetHeight).centerCrop()
                    .into(targetImageView);
        }catch (Exception e){
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * No catch here, so a null picasso throws to the caller; the image is resized to a fixed
     * 300×300 pixels.
     */
    public static void PicassoQrCode(String strImageUrl, int iLoadingId, int iErrorId, final ImageView targetImageView,final Bitmap bitmap) {
        if (!StringUtils.StringEmpty(strImageUrl)) {
            picasso.load(strImageUrl)
                    .resize(300,300)
                    .placeholder(iLoadingId)
                    .error(iErrorId)
                    .into(targetImageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                               // Picasso sets the iErrorId drawable before calling onError, so a
                               // non-null fallback bitmap replaces it; with a null bitmap the
                               // error drawable stays.
                               if(bitmap!=null){
                                   targetImageView.setImageBitmap(bitmap);
                               }
                        }

                    });
        }else {
            targetImageView.setImageResource(iErrorId);
        }
    }

    /**
     * Loads into a custom Target instead of the ImageView, so the callbacks below display the
     * placeholder, bitmap or error drawable themselves and, on success, also write the bitmap to
     * strPathLoad. The request has no empty check or catch.
     */
    public static void PicassoSaveImage(final Context context, final String strImageUrl, int iLoadingId, int iErrorId,
                                        final ImageView targetImageView, final String strPathLoad) {

        Target target = new Target() {

            @Override
            public void onBitmapLoaded(
                    Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // Display happens before saving, so the image shows even when the write below
                // fails.
                PicassoBitmap.setBitmap(targetImageView, context, bitmap);
                try {
                    int iImageLenght = strImageUrl.length();
                    // throws for URLs shorter than four characters, which skips saving
                    strImageUrl.substring(iImageLenght - 4, iImageLenght - 1);
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    int quality = 100;
                    // The file is always written as JPEG at quality 100, whatever the source
                    // format. A missing parent directory makes createNewFile throw, and the empty
                    // catch then skips the save.
                    File file = new File(strPathLoad);
                    // Deleting first means a failed write cannot leave an earlier image at this
                    // path.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();

                    OutputStream stream = new FileOutputStream(file);
                    try {
                        // The finally block closes the stream even when compress or flush throws,
                        // so the file handle is released before the outer catch.
                        bitmap.compress(format, quality, stream);
                        stream.flush();
                    } finally {
                        stream.close();
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // Picasso passes the drawable built from iErrorId here; with a Target nothing else
                // puts it on the view.
                targetImageView.setImageDrawable(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Called before loading with the iLoadingId drawable, so the placeholder shows
                // while the request is pending.
                targetImageView.setImageDrawable(placeHolderDrawable);
            }
        };
        // Picasso holds Targets only weakly, so the tag keeps this anonymous Target reachable from
        // the view; without it the Target could be garbage-collected and no callback would fire.
        targetImageView.setTag(target);
        picasso.load(strImageUrl).placeholder(iLoadingId).error(iErrorId).into(target);
    }

}
