/*
 * Holds one history row as ten public String fields and prints them all in toString. The fields
 * are a superset of CurrentParam's, adding open, close and pid.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class HistoryParam implements Serializable {

    public String averagePrice;
    public String changeOver;
    /**
     * open and close exist only here and not in CurrentParam, so code converting between the two
     * must fill them in or drop them.
     */
    public String close;
    public String high;
    public String low;
    public String open;
    public String pid;
    public String product;
    public String pubDate;
    public String quoteDate;

    @Override
    public String toString() {
        return "HistoryParam{" +
                "averagePrice='" + averagePrice + '\'' +
                ", changeOver='" + changeOver + '\'' +
                ", close='" + close + '\'' +
                ", high='" + high + '\'' +
                ", low='" + low + '\'' +
                ", open='" + open + '\'' +
                ", pid='" + pid + '\'' +
                ", product='" + product + '\'' +
                ", pubDate='" + pubDate + '\'' +
                ", quoteDate='" + quoteDate + '\'' +
                '}';
    }
}
