/*
 * Parses the HTTP response body into the callback's result type, after onBefore logs the request
 * URL and params. convertSuccess reads the body as UTF-8 and rewrites empty values to JSON null.
 * It then picks a target class, either from m_iType (5 or 6 select fixed bean classes) or from the
 * generic type argument the subclass declares. For LzyMlResponse and CouponResponse, the code
 * field decides between returning the object and throwing DataJsonException. Subclasses such as
 * UiCallback fill m_jsonType, m_iType and m_strKey through their constructors.
 */
package com.ixnobex.cfgov.util.httputils;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivarex.butils.CLog;
import com.mivarex.butils.StringUtils;
import com.mivarex.okgo.callback.AbsCallback;
import com.mivarex.okgo.exception.DataJsonException;
import com.mivarex.okgo.modelui.SimpleResponse;
import com.mivarex.okgo.request.BaseRequest;
import com.ixnobex.cfgov.bean.qqinfojson;
import com.ixnobex.cfgov.bean.wxinfojson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 描    述：解析服务器返回的json
 * 此解析Callback的功能如下
 * 1、自动解析数据
 * ================================================
 */
public abstract  class JsonCallback<T> extends AbsCallback<T> {

  /**
   * Full generic Type to deserialize into; when null, the raw response class is parsed instead, so
   * nested payload types are not known to Gson.
   */
  protected Type m_jsonType = null ;
  /**
   * Selects the parse path: 5 and 6 force the fixed bean classes, and any other value uses the
   * declared generic type argument.
   */
  protected int m_iType = 0;
  protected ImageView imageView = null;
  protected TextView textView = null;
  protected String m_strKey = "";

  @Override
  public void onBefore(BaseRequest request) {
    super.onBefore(request);

    // 打印请求地址和参数
    String strRequest = request.getUrl() + "   " + request.getParams().toString();
    CLog.e("JsonBefore",strRequest);

  }

  /**
   * 该方法是子线程处理，不能做ui相关的工作
   * 主要作用是解析网络返回的 response 对象,生产onSuccess回调中需要的数据对象
   */
  @Override
  public T convertSuccess(Response response) throws Exception {
    T result = null;
    if (this.m_iType == 5){
      Class<qqinfojson> clazz = qqinfojson.class;
      String strJson = new String(response.body().bytes(), "UTF-8");
      // Quoted "null", empty strings and empty arrays are all turned into JSON null, so Gson
      // leaves those fields null instead of holding the text or an empty list.
      strJson = strJson.replace("\"null\"", "null");
      strJson = strJson.replace("\"\"", "null");
      strJson = strJson.replace("[]", "null");
      result = (T)GsonUtils.fromGson(clazz,strJson);
      response.close();
    }
    else if(this.m_iType == 6) {
      Class<wxinfojson> clazz = wxinfojson.class;
      String strJson = new String(response.body().bytes(), "UTF-8");
      strJson = strJson.replace("\"null\"", "null");
      strJson = strJson.replace("\"\"", "null");
      strJson = strJson.replace("[]", "null");
      result = (T)GsonUtils.fromGson(clazz,strJson);
      response.close();
    } else {
      // Reads T from the subclass's declared superclass, e.g. new
      // UiCallback<LzyMlResponse<Foo>>(){} yields LzyMlResponse<Foo>; a plain argument such as
      // String is not parameterized and is rejected below.
      Type typeClazz = getClass().getGenericSuperclass();
      Type type = ((ParameterizedType) typeClazz).getActualTypeArguments()[0];
      if (!(type instanceof ParameterizedType)) {
        throw new DataJsonException("2006","没有填写泛型参数");
      }

      // Only the raw class is compared below, so LzyMlResponse<A> and LzyMlResponse<B> take the
      // same branch; the full type reaches Gson only through m_jsonType.
      Type rawType = ((ParameterizedType) type).getRawType();

      //以下代码是通过泛型解析实际参数,泛型必须传
      String strJson = new String(response.body().bytes(), "UTF-8");
      strJson = strJson.replace("\"null\"", "null");
      strJson = strJson.replace("\"\"", "null");
      strJson = strJson.replace("[]", "null");
      strJson = strJson.replace("[{}]", "null");
      if (this.m_iType == 1) {
      }
      LzyMlResponse lzyResponse = null;
      // A body that is exactly the text success becomes an empty LzyMlResponse without any JSON
      // parsing.
      if(!StringUtils.StringEmpty(strJson) && strJson.equals("success")){
        result = (T) new LzyMlResponse();
      } else {
        CLog.e("Json",strJson);
        // Void as the inner type argument parses into SimpleResponse and converts it with
        // toLzyResponse.
        if (rawType == Void.class) {
          SimpleResponse simpleResponse = GsonUtils.jsonToBean(strJson,SimpleResponse.class);
          response.close();
          result = (T) simpleResponse.toLzyResponse();
        } else if (rawType == LzyMlResponse.class) {
          if (m_jsonType == null){
            lzyResponse = GsonUtils.jsonToBean(strJson,LzyMlResponse.class);
          } else {
            lzyResponse = GsonUtils.jsonToBean(strJson,m_jsonType);
          }
          response.close();
          String strCode = lzyResponse.code;
          // Codes "200" and "1" count as success. "0" throws with message, or with msg when
          // message is empty. Any other code throws with a text that names the code.
          if(strCode.equals("200") || strCode.equals("1")){
            result = (T) lzyResponse;
          } else if(strCode.equals("0")) {    // 这里添加自己的错误代码解析
            String strRetMsg = "";
            String strMessage = lzyResponse.message;
            String strMsg = lzyResponse.msg;
            if(StringUtils.StringEmpty(strMessage)){
              strRetMsg = strMsg;
            } else {
              strRetMsg = strMessage;
            }
            throw new DataJsonException(strCode, strRetMsg);
          } else {
            String strRetMsg = "错误代码：" + strCode + "，错误信息：";
            throw new DataJsonException(strCode, strRetMsg);
          }
        } else if (rawType == CouponResponse.class) {
          CouponResponse couponResponse = null;
          if (m_jsonType == null){
            couponResponse = GsonUtils.jsonToBean(strJson,CouponResponse.class);
          } else {
            couponResponse = GsonUtils.jsonToBean(strJson,m_jsonType);
          }
          response.close();
          String strCode = couponResponse.code;
          // Only code "1" is success here; every other code throws DataJsonException with a fixed
          // failure text.
          if(strCode.equals("1")){
            result = (T) couponResponse;
          }
          else {    // 这里添加自己的错误代码解析
            throw new DataJsonException(strCode, "失败");
          }
        }
        else {
          // Any other raw type is unsupported; the response is closed before throwing so its body
          // is released.
          response.close();
          throw new DataJsonException("2005", "错误无法解析!");
        }
      }
    }

    return result;
  }
}
