/*
 * Wraps a YanJiuBean list; each bean has three package-private String fields and no accessors.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;
import java.util.List;

public class YanJiuParam implements Serializable {
    public List<YanJiuBean> object;

    public static class YanJiuBean implements Serializable {
        String strId;
        String strTimer;
        String strConect;
    }
}
