/*
 * Static wrappers over Gson that build a new Gson on every call. Two of them read a JSON string by
 * Class or by Type, and one writes any object to JSON.
 */
package com.ixnobex.cfgov.util.httputils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
  public static  <E> E fromGson(Class<E> Clazz, String jsonContent){
      Gson gson = new Gson();
      return gson.fromJson(jsonContent, Clazz);
  }
  @SuppressWarnings("unchecked")
  public  static  <T> T  jsonToBean (String jsonResult, Type jsonType) throws Exception {
    Gson gson = new Gson();
    return gson.fromJson(jsonResult, jsonType);
  }

  public static String BeaTojsonn(Object object) {
    return new Gson().toJson(object);
  }
}
