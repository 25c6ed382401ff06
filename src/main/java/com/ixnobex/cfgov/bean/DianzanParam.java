/*
 * Wraps a DianzanBean list; its three String fields are package-private and have no accessors.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;
import java.util.List;

public class DianzanParam implements Serializable {
    public List<DianzanBean> object;

    public static class DianzanBean implements Serializable {
        String strUid;
        String strId;
        String strType;
    }
}
