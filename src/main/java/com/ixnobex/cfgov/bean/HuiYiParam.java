/*
 * Wraps a HuiYiBean list; each bean holds five package-private String fields with no accessors.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;
import java.util.List;

public class HuiYiParam implements Serializable {
    public List<HuiYiBean> object;

    public static class HuiYiBean {
        String strId;
        String strTimer;
        String strConect;
        String strImage;
        String strState;
    }
}
