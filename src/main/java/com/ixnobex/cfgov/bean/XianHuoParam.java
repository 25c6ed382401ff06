package com.ixnobex.cfgov.bean;

import java.io.Serializable;
import java.util.List;

public class XianHuoParam implements Serializable {
    public List<YanJiuBean> object;

    /**
     * Named YanJiuBean, like the class in YanJiuParam, but the two are distinct types.
     */
    public static class YanJiuBean {
        String strId;
        String strName;
        String strPrice;
        String strTimer;
        String strAvePrice;
        String strUpPrice;
    }
}
