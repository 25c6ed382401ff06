/*
 * Wraps a WenDaBean list; each bean holds ten package-private String fields with no accessors, so
 * only code in this package can read them.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;
import java.util.List;

public class WenDaParam implements Serializable {
    public List<WenDaBean> object;

    public static class WenDaBean {

        String strUserIamge;
        String strUserName;
        String strUserCompany;
        String strUserZhicheng;
        String strConect;
        String strReplyChar;
        String strSee;
        String strReply;
        String strLikes;
        String strId;
    }
}
