/*
 * Holds one report record as eleven public String fields, all printed by toString.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class ResearchParam implements Serializable {

    public String EXPERTS_ID;
    public String InTime;
    public String FileName;
    public String ClassName;
    public String Title;
    public String Author;
    public String Summary;
    public String ClassID;
    /**
     * TagsID is one String, not a list. It is spelled differently from AgsParam's TAGS_ID, so code
     * comparing the two must read each by its own name.
     */
    public String TagsID;
    public String REPORT_ID;
    public String TagsName;

    @Override
    public String toString() {
        return "ResearchParam{" +
                "EXPERTS_ID='" + EXPERTS_ID + '\'' +
                ", InTime='" + InTime + '\'' +
                ", FileName='" + FileName + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", Title='" + Title + '\'' +
                ", Author='" + Author + '\'' +
                ", Summary='" + Summary + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", TagsID='" + TagsID + '\'' +
                ", REPORT_ID='" + REPORT_ID + '\'' +
                ", TagsName='" + TagsName + '\'' +
                '}';
    }
}
