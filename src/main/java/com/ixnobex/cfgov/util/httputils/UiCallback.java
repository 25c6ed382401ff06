/*
 * Wraps JsonCallback with an NProgressHUD around each request. onBefore first runs the base
 * logging and then shows the HUD with the tip, and onAfter cancels the HUD after the base hook.
 * The constructors differ only in which parse settings they fill: m_iType, m_jsonType, m_strKey
 * and whether the HUD is shown. Any setting a constructor leaves out keeps its default: type 0, no
 * explicit Type, an empty key, and the HUD shown.
 */
package com.ixnobex.cfgov.util.httputils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.mivarex.okgo.request.BaseRequest;
import com.ixnobex.cfgov.uiview.loading.NProgressHUD;

import java.lang.reflect.Type;

/**
 * 描    述：解析服务器返回的json
 * 此解析Callback的功能如下
 * 1、自动解析数据
 * 2、自动管理弹出加载框
 * ================================================
 */
public abstract  class UiCallback<T> extends JsonCallback<T> {

  private NProgressHUD mNProgressHud = null;
  private Context m_actContext = null;
  private String m_strTip = "";
  /**
   * Defaults to true, so only the constructors taking a boolean can suppress the HUD.
   */
  private boolean m_bShow = true;

  /**
   * Leaves m_jsonType null; types 5 and 6 ignore it, and the generic path would fall back to the
   * raw class.
   */
  public UiCallback(Context context, String strTip, int iType) {
    m_actContext = context;
    m_strTip = strTip;
    m_iType = iType;
  }

  public UiCallback(Context context, Type type, String strTip) {
    m_actContext = context;
    m_strTip = strTip;
    m_jsonType = type;
  }

  public UiCallback(Context context, Type type, String strTip, int iType) {
    m_actContext = context;
    m_strTip = strTip;
    m_jsonType = type;
    m_iType = iType;
  }

  public UiCallback(Context context, Type type, String strTip, String strKey) {
    m_actContext = context;
    m_strTip = strTip;
    m_jsonType = type;
    m_strKey = strKey;
  }
  public UiCallback(Context context, Type type, String strTip, boolean bShow) {
    m_actContext = context;
    m_strTip = strTip;
    m_jsonType = type;
    m_bShow = bShow;
  }

  public  UiCallback(Context context, Type type, String strTip, boolean bShow, int iType) {
    m_actContext = context;
    m_strTip = strTip;
    m_jsonType = type;
    m_bShow = bShow;
    m_iType = iType;
  }

  @Override
  public void onBefore(BaseRequest request) {
    super.onBefore(request);
    if(m_bShow){
      // Passes the current HUD into showHud and keeps the returned one, which is the instance
      // onAfter later cancels.
      mNProgressHud = NProgressHUD.showHud(m_actContext,m_strTip, false,false,null,mNProgressHud);
    }
  }

  @Override
  public void onAfter(@Nullable T t, @Nullable Exception e) {
    super.onAfter(t, e);
    if(m_bShow){
      if (mNProgressHud != null) {
        // onAfter receives both the result and the exception, so the HUD is cancelled on failure
        // as well as success.
        mNProgressHud.cancel();
      }
    }
  }
}
