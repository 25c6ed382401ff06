/*
 * Holds one tagged item as five public String fields plus an isSel flag, with a toString that
 * prints them all.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class AgsParam implements Serializable {

    public String TagName;
    public String TAGS_ID;
    public String ClassName;
    public String ClassID;
    public String Sequence;
    /**
     * The only non-String field; as a primitive it starts false and can never be null.
     */
    public boolean isSel;

    @Override
    public String toString() {
        return "AgsParam{" +
                "TagName='" + TagName + '\'' +
                ", TAGS_ID='" + TAGS_ID + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", Sequence='" + Sequence + '\'' +
                ", isSel=" + isSel +
                '}';
    }
}
