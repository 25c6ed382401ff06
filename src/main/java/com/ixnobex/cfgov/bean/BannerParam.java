/*
 * Holds one banner entry as sixteen public String fields, with the same names and order as
 * NewsParam, and only a toString. IsTop, IsHot, IsColor and IsRecomend are Strings too, so tests
 * on them are string comparisons, not boolean checks.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class BannerParam implements Serializable {

    public String FileName;
    public String IsTop;
    public String NEWS_ID;
    public String ClassName;
    public String IsHot;
    public String SubTitle;
    public String Title;
    public String ImageUrl;
    public String ClassID;
    public String Sequence;
    public String IsColor;
    public String LinkUrl;
    public String IsRecomend;
    public String CreatedDate;
    public String Summary;
    public String BeFrom;

    @Override
    public String toString() {
        // Output opens with BannerParam{, and that prefix is the only part of the text that tells
        // a banner apart from a NewsParam holding the same values.
        return "BannerParam{" +
                "FileName='" + FileName + '\'' +
                ", IsTop='" + IsTop + '\'' +
                ", NEWS_ID='" + NEWS_ID + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", IsHot='" + IsHot + '\'' +
                ", SubTitle='" + SubTitle + '\'' +
                ", Title='" + Title + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", Sequence='" + Sequence + '\'' +
                ", IsColor='" + IsColor + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", IsRecomend='" + IsRecomend + '\'' +
                ", CreatedDate='" + CreatedDate + '\'' +
                ", Summary='" + Summary + '\'' +
                ", BeFrom='" + BeFrom + '\'' +
                '}';
    }
}
