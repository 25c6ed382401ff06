/*
 * Holds four String fields, ApkUrl, Content, Title and id, all printed by toString.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class VersionParam implements Serializable {

    /**
     * ApkUrl is plain text, and nothing here checks that it forms a valid URL.
     */
    public String ApkUrl;
    public String Content;
    public String Title;
    public String id;

    @Override
    public String toString() {
        return "VersionParam{" +
                "ApkUrl='" + ApkUrl + '\'' +
                ", Content='" + Content + '\'' +
                ", Title='" + Title + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
