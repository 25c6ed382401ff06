/*
 * Shows a splash screen that fetches a list of ads, shows up to three ad images in turn under a
 * countdown skip label, and then calls OnFinish. getAd posts the request, and its callback picks
 * how many images to show and how long the countdown runs. startTimer feeds one tick a second from
 * a Timer thread through handler, which counts iTimer down and updates the label. iTimer, timer
 * and task are shared by these methods, and startTimer stops any earlier timer first. An error, an
 * empty result or a tap on the label ends the screen through OnFinish.
 */
package com.ixnobex.cfgov.tool;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.okgo.OkGo;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFragmentActivity;
import com.ixnobex.cfgov.bean.NewsParam;
import com.ixnobex.cfgov.config.AppConfig;
import com.ixnobex.cfgov.util.Piccasso.PicassoUtils;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class AtAdPageActivity extends BaseFragmentActivity {
    private final static long SPLASH_DELAY_MILLIS = 3000;
    /**
     * Message code that the timer task sends to handler on each one-second tick.
     */
    private final static int TIMER_MESS = 100001;
    private Window window = null;
    private boolean isFirstAppIn = false;
    /**
     * Set from the size of the fetched list, and chooses the display branch in getAd.
     */
    private int nPager = 0;//广告个数
    private Timer timer = null;
    /**
     * Ticks left before the splash ends. It drops by one per tick in handler and is set to 6 or 9
     * by getAd before each timer start.
     */
    private int iTimer = 6;

    @InjectView(R.id.iv_splash)
    ImageView ivSplash;
    @InjectView(R.id.tv_pass)
    TextView tvPass;
    private List<NewsParam> m_newsParamList = null;


    /**
     * startTimer calls stopTimer, which cancels and nulls this first instance before a new one is
     * built, because a cancelled TimerTask cannot be scheduled.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = TIMER_MESS;
            // run executes on the Timer's own thread, so the tick is handed to handler, which
            // processes it on the thread that created the activity.
            handler.sendMessage(message);
        }
    };

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Cancelling first keeps two timers from ticking at once, which would count iTimer down
        // twice as fast.
        stopTimer();
        tvPass.setText("(6s)跳过");
        tvPass.setBackgroundResource(R.drawable.pass_this_text);
        // stopTimer nulls a cancelled Timer, which cannot take new tasks, so a fresh one is built
        // here.
        if (timer == null) {
            timer = new Timer();
        }

        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = TIMER_MESS;
                    handler.sendMessage(message);
                }
            };
        }

        if (timer != null && task != null) {
            // A delay of 0 fires the first tick at once, so with iTimer at 6, ticks at 0 to 5 s
            // bring it to 0 and the countdown ends about 5 s after the start.
            timer.schedule(task, 0, 1000);
        }

    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_MESS:
                    iTimer--;
                    // The timer is stopped before OnFinish so that no more ticks arrive. iTimer
                    // goes back to 6 for any later start.
                    if (iTimer <= 0) {
                        stopTimer();
                        iTimer = 6;
                        OnFinish();
                    } else {
                        tvPass.setText("(" + String.valueOf(iTimer) + "s)跳过");
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later, the navigation bar is asked to hide and both system bars become
        // translucent, so the splash can cover the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);
            Window win = getWindow();
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_ad_page);
        // Must follow setContentView, since the views are looked up in the inflated layout;
        // ivSplash and tvPass are null before this.
        ButterKnife.inject(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        m_newsParamList = new ArrayList<>();
        //设置启动动画
        Animation animation = getAnima();
        ivSplash.startAnimation(animation);
        // Stays hidden until getAd's callback finds at least one ad.
        tvPass.setVisibility(View.INVISIBLE);
        nPager = 0;
        getAd();
        tvPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the timer first halts the countdown before the splash is ended by hand.
                stopTimer();
                OnFinish();
            }
        });
    }


    public void getAd() {
        // The anonymous subclass keeps the full generic type, so the response can be parsed into a
        // list of NewsParam.
        Type type = new TypeToken<LzyMlResponse<List<NewsParam>>>() {
        }.getType();
        // url starts empty and is only read after it has been passed to Urls.postAppAd along with
        // building params.
        StringBuffer url = new StringBuffer();
        Map<String, String> params = Urls.postAppAd(url);
        OkGo.getInstance().post(url.toString()).tag(this).params(params).execute(new UiCallback<LzyMlResponse<List<NewsParam>>>(this, type, "获取中", false) {
            @Override
            public void onSuccess(LzyMlResponse<List<NewsParam>> newsParamLzyMlResponse, Call call, Response response) {
                try {
                    m_newsParamList = newsParamLzyMlResponse.object;
                    // A null list counts as zero ads: the splash leaves at once. Past three ads, the
                    // first three are shown.
                    nPager = m_newsParamList == null ? 0 : m_newsParamList.size();
                    if (nPager > 0) {
                        // One ad: image 0 under a 6-tick countdown that ends about 5 s in.
                        if (nPager == 1) {
                            // iTimer must be set before startTimer, which resets the label text
                            // but not the count.
                            iTimer = 6;
                            NewsParam npm = m_newsParamList.get(0);
                            PicassoUtils.PicassoDefault(npm.ImageUrl, R.drawable.bg_image, R.drawable.bg_image, ivSplash);
                            tvPass.setVisibility(View.VISIBLE);
                            startTimer();
                        } else if (nPager == 2) {
                            iTimer = 6;
                            NewsParam npm = m_newsParamList.get(0);
                            PicassoUtils.PicassoDefault(npm.ImageUrl, R.drawable.bg_image, R.drawable.bg_image, ivSplash);
                            tvPass.setVisibility(View.VISIBLE);
                            startTimer();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    NewsParam npm = m_newsParamList.get(1);
                                    PicassoUtils.PicassoDefault(npm.ImageUrl, R.drawable.bg_image, R.drawable.bg_image, ivSplash);
                                }
                            }, 3000);
                        } else if (nPager >= 3) {
                            iTimer = 9;
                            NewsParam npm = m_newsParamList.get(0);
                            PicassoUtils.PicassoDefault(npm.ImageUrl, R.drawable.bg_image, R.drawable.bg_image, ivSplash);
                            tvPass.setVisibility(View.VISIBLE);
                            startTimer();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    NewsParam npm = m_newsParamList.get(1);
                                    PicassoUtils.PicassoDefault(npm.ImageUrl, R.drawable.bg_image, R.drawable.bg_image, ivSplash);
                                }
                            }, 2000);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    NewsParam npm = m_newsParamList.get(2);
                                    PicassoUtils.PicassoDefault(npm.ImageUrl, R.drawable.bg_image, R.drawable.bg_image, ivSplash);
                                }
                            }, 4000);
                        }
                    } else {
                        OnFinish();
                    }
                } catch (Exception e) {
                    OnFinish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                OnFinish();
            }
        });
    }

    /**
     * 渐变展示启动屏
     */
    private Animation getAnima() {
        // Fades from half to full opacity over one second. setFillAfter keeps the image fully
        // opaque afterwards.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash can only be left by the countdown, the skip label or
        // getAd's failure paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged() {
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart follows onCreate, so getAd runs twice on first launch and again each time the
        // activity starts. A later response runs the branch again and restarts the timer.
        getAd();
    }


    // 引导页判断


    private void goGuide() {
        SharedPreferences preferences = getSharedPreferences(AppConfig.SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // Reads the flag with a default of false, then always stores true, so isFirstAppIn is
        // false only on the first call ever.
        isFirstAppIn = preferences.getBoolean("isFirstInDdF", false);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstInDdF", true);
        editor.commit();
        if (isFirstAppIn) {
        }
    }
}
