/*
 * Wraps a XianHuoBean list; each bean holds six package-private String fields with no accessors.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;
import java.util.List;

public class XianHuoParam implements Serializable {
    public List<XianHuoBean> object;

    public static class XianHuoBean {
        String strId;
        String strName;
        String strPrice;
        String strTimer;
        String strAvePrice;
        String strUpPrice;
    }
}
