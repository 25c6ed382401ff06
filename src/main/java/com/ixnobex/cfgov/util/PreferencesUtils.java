/*
 * Process-wide wrapper over the private SharedPreferences file named by PREFERENCE_NAME. init must
 * run before getInstance, which otherwise throws; later init calls keep the first instance and
 * ignore their context. Most accessors take an int that the map translates into a stored key name,
 * while the String overloads use the name directly. Every write commits synchronously through one
 * shared Editor.
 */
package com.ixnobex.cfgov.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivarex.butils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PreferencesUtils
{
    public static final String PREFERENCE_NAME = "antai";

    /**
     * Static, but assigned only by the private constructor, which init runs at most once.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Int-to-name table. Numbers not listed (13, 14, 16–31, 33–41, 43–51, anything below 1 or
     * above 52) give null from get.
     */
    Map<Integer, String> m_PreferencesMap = new HashMap<>();

    private static PreferencesUtils mPreferencesUtils;

    private PreferencesUtils(Context cxt){
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,cxt.MODE_PRIVATE);
        editor  = mSharedPreferences.edit();

        m_PreferencesMap.put(1,"access_token");
        m_PreferencesMap.put(2,"expires_in");
        m_PreferencesMap.put(3,"refresh_token");
        m_PreferencesMap.put(4,"token_type");
        m_PreferencesMap.put(5,"UserID");

        m_PreferencesMap.put(6,"UserName");
        m_PreferencesMap.put(7, "ID");
        m_PreferencesMap.put(8,"CellPhone");
        m_PreferencesMap.put(9,"ImageUrl");
        m_PreferencesMap.put(10,"MEMBER_ID");


        m_PreferencesMap.put(11, "classify");
        m_PreferencesMap.put(12,"classify_title");
        m_PreferencesMap.put(15,"fclassify");

        m_PreferencesMap.put(32,"3classify_title");

        m_PreferencesMap.put(42,"4classify_title");
         m_PreferencesMap.put(52,"5classify_title");

    }

    /**
     * The synchronized null check builds the instance once even with concurrent callers; the
     * Context from the first call is the one kept.
     */
    public static synchronized void init(Context cxt){
        if(mPreferencesUtils == null){
            mPreferencesUtils = new PreferencesUtils(cxt);
        }
    }
    public static synchronized PreferencesUtils getInstance(){
        if(mPreferencesUtils == null){
            throw new RuntimeException("please init first!");
        }
        return mPreferencesUtils;
    }

    /**
     * Content that StringUtils.StringEmpty reports as empty is stored as "" rather than removed,
     * so getString returns "" in both cases.
     */
    public void setString(int iKey,String strContent){
        if(!StringUtils.StringEmpty(strContent)){
            editor.putString(m_PreferencesMap.get(iKey), strContent);
            editor.commit();
        }else {
            editor.putString(m_PreferencesMap.get(iKey), "");
            editor.commit();
        }

    }

    public String getString(int iKey){
         return mSharedPreferences.getString(m_PreferencesMap.get(iKey),"");
    }

    /**
     * Returns true when a non-empty value is stored, and false for a missing key or "".
     */
    public boolean isStringNull(int iKey){
        String strKv =  mSharedPreferences.getString(m_PreferencesMap.get(iKey),"");
        return !StringUtils.isEmpty(strKv);
    }

    public void setIs(int iKey ,boolean isVar){
        editor.putBoolean(m_PreferencesMap.get(iKey),isVar);
        editor.commit();
    }

    public boolean isBoolean(int iKey){
        return  mSharedPreferences.getBoolean(m_PreferencesMap.get(iKey),false);
    }

    /**
     * String-key overloads bypass the map, so they can reach names the map lacks; both kinds of
     * key live in the same file.
     */
    public void setIs(String strKey ,boolean isVar){
        editor.putBoolean(strKey,isVar);
        editor.commit();
    }

    public boolean isBoolean(String strKey){
        return  mSharedPreferences.getBoolean(strKey,false);
    }

    public void setNum(String strKey ,int iNum){
        editor.putInt(strKey,iNum);
        editor.commit();
    }

    public void setNum(int iKey ,int iNum){
        editor.putInt(m_PreferencesMap.get(iKey),iNum);
        editor.commit();
    }
    public int getNum(int iKey){
        return mSharedPreferences.getInt(m_PreferencesMap.get(iKey),0);
    }

    /**
     * Returns iDefault only when the key is absent; a stored 0 comes back as 0.
     */
    public int getNum(int iKey,int iDefault){
        return mSharedPreferences.getInt(m_PreferencesMap.get(iKey),iDefault);
    }

    /**
     * Defaults to -1, so callers can tell an unset value from a stored 0.
     */
    public int getCallMaxVideoKbps(String strKey){
        return mSharedPreferences.getInt(strKey,-1);
    }

    /**
     * Same lookup as isBoolean(int), except that absent keys read as true.
     */
    public boolean isTBoolean(int iKey){
        return  mSharedPreferences.getBoolean(m_PreferencesMap.get(iKey),true);
    }
    public void removeKey(String strKey){
        editor.remove(strKey);
        editor.commit();
    }
    /**
     * 清除所有的状态量
     */
    public void clearAll(){
        // Removes every key in the file, including those written through String keys, not only the
        // mapped ones.
        editor.clear().commit();
    }
}
