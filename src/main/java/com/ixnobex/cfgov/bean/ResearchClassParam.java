/*
 * Holds one report class as nine public String fields, all printed by toString.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class ResearchClassParam implements Serializable {

    /**
     * ParentID and Path are plain Strings and nothing here links entries to each other, so any
     * tree built from them is assembled by callers.
     */
    public String ParentID;
    public String Path;
    public String InTime;
    public String Showsate;
    /**
     * Sequence is text, so a String sort puts "10" before "9"; parse it to sort numerically.
     */
    public String Sequence;
    public String ParentName;
    public String REPORTCLASS_ID;
    public String Url;
    public String Name;

    @Override
    public String toString() {
        return "ResearchClassParam{" +
                "ParentID='" + ParentID + '\'' +
                ", Path='" + Path + '\'' +
                ", InTime='" + InTime + '\'' +
                ", Showsate='" + Showsate + '\'' +
                ", Sequence='" + Sequence + '\'' +
                ", ParentName='" + ParentName + '\'' +
                ", REPORTCLASS_ID='" + REPORTCLASS_ID + '\'' +
                ", Url='" + Url + '\'' +
                ", Name='" + Name + '\'' +
                '}';
    }
}
