/*
 * Holds one news item as sixteen public String fields, identical in name and order to
 * BannerParam's, with a toString for logging.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class NewsParam implements Serializable {

    public String FileName;
    public String IsTop;
    public String NEWS_ID;
    public String ClassName;
    public String IsHot;
    public String SubTitle;
    public String Title;
    public String ImageUrl;
    /**
     * ClassID and ClassName also appear as Strings in AgsParam, BannerParam and ResearchParam, so
     * items of these types can be grouped by comparing them with equals.
     */
    public String ClassID;
    public String Sequence;
    public String IsColor;
    public String LinkUrl;
    public String IsRecomend;
    /**
     * CreatedDate is unparsed text. Sorting by it as a String is only chronological when every
     * value uses the same zero-padded format.
     */
    public String CreatedDate;
    public String Summary;
    public String BeFrom;

    @Override
    public String toString() {
        return "NewsParam{" +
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
