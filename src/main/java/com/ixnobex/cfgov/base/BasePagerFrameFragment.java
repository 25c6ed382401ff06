/*
 * Abstract fragment base that adds refresh control to BaseFrameFragment; subclasses implement
 * autoRefresh and setRefresh, which takes a delay in milliseconds.
 */
package com.ixnobex.cfgov.base;

import android.os.Bundle;
import android.view.View;

/**
 * 基类Fragments
 */
public abstract class BasePagerFrameFragment extends BaseFrameFragment {

    /**
	 * 开始刷新
	 */
    public abstract void autoRefresh();
	
	
    /**
	 * 设置刷新
	 * @param bRefresh
	 * @param nDelayMillis
	 */
    public abstract void setRefresh(boolean bRefresh, long nDelayMillis);

    public static BasePagerFrameFragment getInstance(boolean p_nParam) {
        return null;
    }
    public static BasePagerFrameFragment getInstance(Bundle bundle) {
        return null;
    }

    /**
     * Empty default, so subclasses that handle no clicks need not override it.
     */
    @Override
    public void onNoDoubleClick(View view) {
    }
}
