/*
 * Downloads an image through the bitmap callback base while optionally showing an NProgressHUD
 * with the given tip. onBefore opens the HUD only when isShow was passed as true, and onAfter,
 * which receives either the bitmap or an exception, dismisses it. The HUD reference is shared
 * state between the two hooks, so onBefore has to run before onAfter.
 */
package com.ixnobex.cfgov.util.httputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.mivarex.okgo.callback.BitmapCallback;
import com.mivarex.okgo.request.BaseRequest;
import com.ixnobex.cfgov.uiview.loading.NProgressHUD;

/**
 * ================================================
 * 描    述：下载图片带progressbar（默认ProgressHUD样式）
 * ================================================
 */
public abstract class BitmapUiCallback extends BitmapCallback {

    private NProgressHUD mProgressHud = null;
    private Context m_actContext = null;
    private String m_strTip = "";
    private boolean m_isShow = false;
    public BitmapUiCallback(Context context, String strMessage, boolean isShow) {
        m_actContext = context;
        m_strTip = strMessage;
        m_isShow = isShow;
    }

    @Override
    public void onBefore(BaseRequest request) {
        if(m_isShow){
            // The current mProgressHud is passed into showHud and the returned instance is stored,
            // so onAfter dismisses exactly what showHud handed back.
            mProgressHud = NProgressHUD.showHud(m_actContext,m_strTip,true,false,null,mProgressHud);
        }
    }

    @Override
    public void onAfter(@Nullable Bitmap bitmap, @Nullable Exception e) {
        if(m_isShow){
            if (mProgressHud != null) {
                mProgressHud.dismiss();
            }
        }
    }
}
