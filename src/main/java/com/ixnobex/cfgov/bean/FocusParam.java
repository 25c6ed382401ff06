/*
 * Wraps a FocusBean list; each bean has the same three package-private String fields as
 * DianzanBean, with no accessors.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;
import java.util.List;

public class FocusParam implements Serializable {
    public List<FocusBean> object;

    public static class FocusBean implements Serializable {
        String strUid;
        String strId;
        String strType;
    }
}
