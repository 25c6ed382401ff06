/*
 * Holds seven public String fields that are all also declared in HistoryParam; open, close and pid
 * are left out. toString prints all seven.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class CurrentParam implements Serializable {

    /**
     * Values such as high and low are text. Compared as Strings, "9" sorts after "10", so parse
     * them before comparing.
     */
    public String changeOver;
    public String high;
    public String low;
    public String product;
    public String quoteDate;
    public String pubDate;
    public String averagePrice;

    @Override
    public String toString() {
        return "CurrentParam{" +
                "changeOver='" + changeOver + '\'' +
                ", high='" + high + '\'' +
                ", low='" + low + '\'' +
                ", product='" + product + '\'' +
                ", quoteDate='" + quoteDate + '\'' +
                ", pubDate='" + pubDate + '\'' +
                ", averagePrice='" + averagePrice + '\'' +
                '}';
    }
}
