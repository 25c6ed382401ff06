/*
 * Abstract activity base that sets up swipe-back finishing and EventBus registration in onCreate
 * and undoes both in onDestroy. The back key is routed through OnFinish, which finishes with a
 * slide animation. Clicks pass through a 500 ms debounce before reaching onNoDoubleClick.
 * Subclasses implement onNoDoubleClick and the one-time onWindowFocusChanged hook, and set this
 * activity as the click listener to get the debounce.
 */
package com.ixnobex.cfgov.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.mivarex.butils.CLog;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.util.slidebacklib.SlideBack;
import com.ixnobex.cfgov.util.slidebacklib.callback.SlideBackCallBack;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 基类Activity
 */
@SuppressWarnings("unused")
public abstract class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two accepted clicks, compared against Calendar time in
     * onClick.
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;
    public static final String TAG = "BaseFragmentActivity";
    /**
     * Time of the last accepted click; starting at 0 lets the very first click through.
     */
    private long lastClickTime = 0;
    /**
     * True between onResume and onPause.
     */
    private boolean m_isTopShow = true;
    /**
     * Set on the first focus change and never reset, so the no-argument hook runs once per
     * activity instance.
     */
    private boolean isFirstIn=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.d(TAG, "onCreate");
        // 右滑返回
        SlideBack.register(this, new SlideBackCallBack() {
            @Override
            public void onSlideBack() {
                // Swipe-back calls finish directly, so it skips the slide animation that OnFinish
                // adds.
                finish();
            }
        });

        // Paired with unregister in onDestroy; without that, the bus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Fires on the first focus change whether hasFocus is true or false.
        if(!isFirstIn) {
            isFirstIn=true;
            onWindowFocusChanged();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        CLog.d(TAG, "onStart");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        CLog.e(TAG, "onPostCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_isTopShow = true;
        CLog.e(TAG, "onResume");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        CLog.e(TAG, "onPostResume");
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        CLog.e(TAG, "onResumeFragments");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CLog.e(TAG, "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_isTopShow = false;
        CLog.e(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        CLog.e(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CLog.e(TAG, "onDestroy");
        // Both registrations from onCreate are undone here in a single place.
        EventBus.getDefault().unregister(this);
        SlideBack.unregister(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Empty handler that gives EventBus a subscriber method for the register call in onCreate;
     * subclasses override it to react.
     */
    public void onEventMainThread(boolean bData) {
    }

    /**
     * 返回键处理
     * @param keyCode 键码
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet;
        switch (keyCode) {
            // Back is consumed and routed through OnFinish so it gets the same animation; other
            // keys keep the default handling.
            case KeyEvent.KEYCODE_BACK:
                OnFinish();
                bRet = true;
                break;
            default:
                bRet = super.onKeyDown(keyCode, event);
                break;
        }
        return bRet;
    }

    /**
     * 返回
     */
    public void OnFinish() {
        finish();
        // Must follow finish to set this animation pair for the closing transition.
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    @Override
    public void onClick(View p_v) {
        long l_lCurrentTime = Calendar.getInstance().getTimeInMillis();
        // The gap is measured from the last accepted click, not the last tap. Accepted at 1000 ms,
        // a tap at 1400 (gap 400) is dropped and lastClickTime stays 1000. A tap at 1600 (gap 600)
        // is then accepted.
        if (l_lCurrentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = l_lCurrentTime;
            onNoDoubleClick(p_v);
        }
    }

    /**
     * 防双击处理
     * @param view view
     */
    public abstract void onNoDoubleClick(View view);

    /**
     * Called only once, from the first onWindowFocusChanged(boolean).
     */
    public abstract void onWindowFocusChanged();
}
