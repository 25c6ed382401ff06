/*
 * Holds one meeting record as seventeen public String fields, with a toString that prints each as
 * name='value'; null fields print as 'null'.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class MeetingParam implements Serializable {

    public String ContactAddress;
    /**
     * StartTime and EndTime are raw text and nothing here parses them. Ordering them as Strings is
     * only correct when both share one fixed-width format, so convert them to a date type before
     * comparing.
     */
    public String EndTime;
    public String Address;
    public String ChengCompany;
    public String StartTime;
    public String Title;
    public String ImageUrl;
    public String Cellphone;
    public String XieCompany;
    public String Hotels;
    /**
     * Prices and State are Strings as well, so any numeric or status check on them is a text
     * comparison.
     */
    public String Prices;
    public String State;
    public String Summary;
    public String MEETING_ID;
    public String Shuoming;
    public String SubTitle;
    public String ZhuCompany;

    @Override
    public String toString() {
        return "MeetingParam{" +
                "ContactAddress='" + ContactAddress + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", Address='" + Address + '\'' +
                ", ChengCompany='" + ChengCompany + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", Title='" + Title + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Cellphone='" + Cellphone + '\'' +
                ", XieCompany='" + XieCompany + '\'' +
                ", Hotels='" + Hotels + '\'' +
                ", Prices='" + Prices + '\'' +
                ", State='" + State + '\'' +
                ", Summary='" + Summary + '\'' +
                ", MEETING_ID='" + MEETING_ID + '\'' +
                ", Shuoming='" + Shuoming + '\'' +
                ", SubTitle='" + SubTitle + '\'' +
                ", ZhuCompany='" + ZhuCompany + '\'' +
                '}';
    }
}
