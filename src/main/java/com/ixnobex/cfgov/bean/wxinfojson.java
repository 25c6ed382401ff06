/*
 * Holds three String fields, nickname, headimgurl and sex, all printed by toString.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class wxinfojson implements Serializable {

    public String nickname;
    public String headimgurl;
    /**
     * sex is text, so any check on it is a string comparison.
     */
    public String sex;

    @Override
    public String toString() {
        return "wxinfojson{" +
                "nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
