/*
 * Builds the endpoint strings the app requests. GET-style helpers return one complete URL with the
 * query values concatenated in; several take the uid value from PreferencesUtils string 5 at call
 * time. POST-style helpers append the base address and endpoint name to a caller-owned
 * StringBuffer and return a new HashMap of form fields. Each POST call therefore yields two
 * outputs, and the caller must read both.
 */
package com.ixnobex.cfgov.app;

import android.net.Uri;

import com.mivarex.butils.StringUtils;
import com.ixnobex.cfgov.util.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * -------------------站点 URL 地址维护 ----------------------------------------
 */
public class Urls {

    /**
     * 调到银商平台进行请求交易流水号
     */
    public static String getTnUrl(){
        // A fixed address on its own host and port, unlike the other methods, which point at the
        // shared API host.
        return "http://203.0.113.84:8091/sim/getacptn";
    }

    /**
     * 加载会诊专家管理信息URL
     */
    public static String postWebApiResearchClass() {
        return "http://api.example//webgetapiresearchclass ";
    }

    /*今日报价*/
    public static String getWebApiGetanswer() {
        return "http://api.example//webapigetanswer";
    }


    /*专家会议*/
    public static String postWebApiMeeting() {
        return "http://api.example//webgetapimeeting";
    }
    /*专家*/
    public static String postWebApiExperts() {
        return "http://api.example//webapigetexperts";
    }


          /*个人信息*/

    public static String getOwnInfo(String uid){
          return "http://api.example//webmineIndex?uid="+uid;
    }

    /*我的咨询页面*/
    public static String getWebinterExpertAns(String uid){
         return "http://api.example//webinterExpertAns?uid="+uid;
    }

    /*搜索 keywords：搜索的内容 classId:搜索类型*/
    public static String getSreach(String keywords,String classId){
        // Only keywords goes through Uri.encode, so spaces or ampersands in a search term stay
        // inside its value. classId is appended raw and must already be URL-safe. Example:
        // keywords "a b" and classId "3" end in Keywords=a%20b&classid=3.
        return "http://api.example//webindexSearchResult?Keywords="+ Uri.encode(keywords)+"&classid="+classId;
    }

    /*新闻详情*/
    public static String getWebNewsDetails(String id,String uid){
        // The uid query value is read from PreferencesUtils string 5 each time the URL is built,
        // so a URL built earlier keeps whatever was stored then.
        return "http://api.example//webNewsDetails/"+id+"?uid="+ PreferencesUtils.getInstance().getString(5);
    }

    /*调研或问卷或PDF详情*/
    public static String getWebResearchDetails(String id,String uid,String type){
       // Read once up front so both branches send the same stored value.
       String suid = PreferencesUtils.getInstance().getString(5);
        // type must be non-null or equals throws. Only the exact string "1" selects the research
        // page; any other value, such as "2" or "", gets the PDF path.
        if(type.equals("1")){
            return "http://api.example//webresearchDetails/"+id+"?uid="+suid;
        }
        else {
            return "http://api.example//webpdf/"+id+"?uid="+suid;
        }
    }


    /*专家简介*/
    public static String getWebInterExpertIntro(String expertid,String uid){
        return "http://api.example//webinterExpertIntro/"+expertid+"?uid="+PreferencesUtils.getInstance().getString(5);
  }
     /*查看我的问题详情和回答 和专家详情*/
    public static String getWebInterReply(String Qid,String uid){
        return "http://api.example//webinterReply/"+Qid+"?uid="+PreferencesUtils.getInstance().getString(5);
    }

    /*专家会议*/
    public static String getWebMeetinginfo(String id,String uid){
        return "http://api.example//webMeetinginfo/"+id+"?uid="+PreferencesUtils.getInstance().getString(5);
    }





    /**
     * 验证软件的新版本
     */
    public static String getGetAppVersion() {
        // Served from a separate portal host as a plain text file rather than from the API host.
        return "http://www.portal.example/upload/appversion.txt";
    }


    /**
     * 加载现货报价
     */
    public static String getGetXianHuoBaoJia(String strUrl) {
        // The argument becomes the id query value as given, with no encoding.
        return "http://api.example/" + "webapigetxianhuobaojia?id=" + strUrl;
    }

    /**
     * 加载期货报价
     */
    public static String getGetQiHuoBaoJia(String strUrl) {
        return "http://api.example/" + "webapigetqihuobaojia?id=" + strUrl;
    }


    /**
     * 加载报价
     */
    public static String getGetBaoJia(String strUrl) {
        return "http://api.example/" + "webapigetbaojia?id=" + strUrl;
    }

    /**
     * 加载我的咨询
     */
    public static String getGetWebinterExpertAns() {
        // Builds the same URL as getWebinterExpertAns, but takes the uid from PreferencesUtils
        // string 5 instead of a parameter.
        String strUid=PreferencesUtils.getInstance().getString(5);
        return "http://api.example//webinterExpertAns?uid="+strUid;
    }



    /**
     * 历史记录URL
     *
     * @param iId   ID
     * @param strStart 开始时间
     * @param strEnd 结束时间
     * @return url
     */
    public static String getHistory(String iId, String strStart, String strEnd) {
        // Values are concatenated without encoding, so they must not contain & or spaces. Example:
        // iId "7", strStart "a", strEnd "b" gives webapigethistory?id=7&start=a&end=b.
        return "http://api.example/" + "webapigethistory?id=" + iId + "&start=" + strStart + "&end=" + strEnd;
    }

    /**
     * 现货历史记录
     *
     * @param iId   ID
     * @param strStart 开始时间
     * @param strEnd 结束时间
     * @return url
     */
    public static String getXianHuoBaoJiaHistory(String iId, String strStart, String strEnd) {
        // Unlike getHistory, the id goes in the product parameter; the same holds for the futures
        // variant below.
        return "http://api.example/" + "webapigetxianhuohistory?product=" + iId + "&start=" + strStart + "&end=" + strEnd;
    }

    /**
     * 期货历史记录
     *
     * @param iId   ID
     * @param strStart 开始时间
     * @param strEnd 结束时间
     * @return url
     */
    public static String getQiHuoBaoJiaHistory(String iId, String strStart, String strEnd) {
        return "http://api.example/" + "webapigetqihuohistory?product=" + iId + "&start=" + strStart + "&end=" + strEnd;
    }


    /**
     * 加载会诊专家URL
     */
    public static Map<String, String> postWebGetApiResearch(String strId, String strTid, String strConditon,
                                                                  StringBuffer strUrl) {
        // Every POST helper appends to strUrl rather than replacing it, so the caller must pass an
        // empty buffer. A reused buffer would end up with two addresses joined together.
        strUrl.append("http://api.example/");
        strUrl.append("webgetapiresearch");

        // A non-empty strConditon is appended directly after the endpoint name with no separator,
        // so it must carry its own leading path or query characters.
        if (!StringUtils.StringEmpty(strConditon)) {
            strUrl.append(strConditon);
        }
        Map<String, String> map = new HashMap<String, String>();
        // Drops the first character and everything from the last comma on; for example ",12,34,"
        // becomes "12,34". The last comma must sit at index 1 or later, otherwise substring throws
        // StringIndexOutOfBoundsException.
        map.put("tid", strTid.substring(1, strTid.lastIndexOf(",")));
        map.put("id", strId);
        // The page value is fixed at "0" here, while the paged postWebApiGetNews takes it from
        // nPager.
        map.put("p", "0");
        return map;
    }

    /**
     * 首页新闻信息URL
     */
    public static Map<String, String> postWebApiGetNews(String strId, StringBuffer strUrl) {
        // Uses the same endpoint as the four-argument overload but sends only id, without tid or
        // p.
        strUrl.append("http://api.example/");
        strUrl.append("webapigetnews");

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", strId);
        return map;
    }


    /**
     * 加载新闻信息URL
     */
    public static Map<String, String> postWebApiGetNews(String strId, String strTid, String nPager,
                                                              StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        strUrl.append("webapigetnews");

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", strId);
        // Follows the same trimming rule as postWebGetApiResearch: ",5," becomes "5".
        map.put("tid", strTid.substring(1, strTid.lastIndexOf(",")));
        // nPager is sent as the given string, with no conversion or range check.
        map.put("p", nPager);
        return map;
    }

    /**
     * 加载标签URL
     */
    public static Map<String, String> postWebApiGetAgs(String strId, StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        strUrl.append("webapigettags");

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", strId);
        return map;
    }


    /*************************************************************************************
     * 1，用户操作
     */

    /**
     * 登录URL
     *
     * @return
     */
    public static Map<String, String> postLocalhostLogin(String strUserName, String strPassWord,
                                                               StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        strUrl.append("webapilogin");
        Map<String, String> map = new HashMap<String, String>();
        // The map keys are the form field names the server receives; the user name is sent under
        // phone.
        map.put("phone", strUserName);
        map.put("password", strPassWord);
        return map;
    }

    /**
     * 获取验证码URL
     *
     * @return
     */
    public static Map<String, String> postLocalhostVerification(String strUserName, String strTempId,
                                                                      StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        strUrl.append("webapisendsms");
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", strUserName);
        // strTempId is passed through unchanged under tempid.
        map.put("tempid", strTempId);
        return map;
    }

    /**
     * 注册URL
     *
     * @return
     */
    public static Map<String, String> postLocalhostRegister(String strUserName, String strPassWord,
                                                                  String strVerification, StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        strUrl.append("webapiregister");
        // Register and change-password send identical fields; only the endpoint name differs.
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", strUserName);
        map.put("password", strPassWord);
        map.put("code", strVerification);
        return map;
    }

    /**
     * 修改密码URL
     *
     * @return
     */
    public static Map<String, String> postLocalhostChangePwd(String strUserName, String strPassWord,
                                                                   String strVerification, StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        strUrl.append("webapichangepwd");
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", strUserName);
        map.put("password", strPassWord);
        map.put("code", strVerification);
        return map;
    }

    /**
     * 银联商务操作URL
     *
     * @return
     */
    public static Map<String, String> postAppConsume(String strMerId, String strPrice, String strUserId, String strBianHao,
                                                           StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        strUrl.append("webAppConsume");

        Map<String, String> map = new HashMap<String, String>();
        map.put("merId", strMerId);
        // strPrice is sent as txnAmt exactly as given, with no formatting or checking here.
        map.put("txnAmt", strPrice);
        map.put("uid", strUserId);
        map.put("mid", strBianHao);
        return map;
    }


    /**
     * 银行广告
     *
     * @param strUrl
     * @return
     */
    public static Map<String, String> postAppAd(StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        // Reuses the news endpoint with fixed id, tid and p values instead of caller input.
        strUrl.append("webapigetnews");

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", "39");
        map.put("tid", "0");
        map.put("p", "0");
        return map;
    }

    /**
     * 点赞
     *
     * @return
     */
    public static Map<String, String> postDianzan(String strId, String strUid, String strType,
                                                        StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        strUrl.append("webapidianzan");
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", strId);
        map.put("uid", strUid);
        map.put("type", strType);
        return map;
    }

    /**
     * 关注
     *
     * @return
     */
    public static Map<String, String> postFocus(String strId, String strUid, String strType, String stro,
                                                      StringBuffer strUrl) {
        strUrl.append("http://api.example/");
        strUrl.append("webapifocus");

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", strId);
        map.put("uid", strUid);
        map.put("type", strType);
        // stro is sent under the one-letter key o.
        map.put("o", stro);
        return map;
    }



}
