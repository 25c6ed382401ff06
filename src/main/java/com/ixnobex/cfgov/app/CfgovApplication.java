/*
 * Runs once per process before any screen is created. It sets up preferences, then the Picasso
 * image loader that the list adapters use to load pictures.
 */
package com.ixnobex.cfgov.app;

import android.app.Application;

import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.Piccasso.PicassoUtils;

/**
 * 应用入口: 初始化偏好设置与图片加载
 */
public class CfgovApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesUtils.init(this);
        // Picasso keeps one singleton per process, so it is set up only once.
        if (PicassoUtils.getPicasso() == null) {
            PicassoUtils.PicassoInit(this);
        }
    }
}
