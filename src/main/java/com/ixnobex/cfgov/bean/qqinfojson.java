/*
 * Holds a user profile reply as eighteen public fields, all printed by toString. ret and is_lost
 * are ints that default to 0; every other field is a String that defaults to null.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class qqinfojson implements Serializable {

    /**
     * Because ret is a primitive, it reads 0 both when it was set to 0 and when it was never set,
     * so this field alone cannot tell the two cases apart.
     */
    public int ret;
    public String msg;
    public int is_lost;
    public String nickname;
    public String gender;
    public String province;
    public String city;
    public String year;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    /**
     * is_yellow_vip, vip and is_yellow_year_vip are Strings, not booleans, so checks on them are
     * text comparisons.
     */
    public String is_yellow_vip;
    public String vip;
    public String yellow_vip_level;
    public String level;
    public String is_yellow_year_vip;

    @Override
    public String toString() {
        // ints print unquoted and Strings quoted, so a fresh instance prints ret=0, msg='null'.
        return "qqinfojson{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", is_lost=" + is_lost +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", year='" + year + '\'' +
                ", figureurl='" + figureurl + '\'' +
                ", figureurl_1='" + figureurl_1 + '\'' +
                ", figureurl_2='" + figureurl_2 + '\'' +
                ", figureurl_qq_1='" + figureurl_qq_1 + '\'' +
                ", figureurl_qq_2='" + figureurl_qq_2 + '\'' +
                ", is_yellow_vip='" + is_yellow_vip + '\'' +
                ", vip='" + vip + '\'' +
                ", yellow_vip_level='" + yellow_vip_level + '\'' +
                ", level='" + level + '\'' +
                ", is_yellow_year_vip='" + is_yellow_year_vip + '\'' +
                '}';
    }
}
