/*
 * Holds a member record as six public String fields, all of which toString prints.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class LoginParam implements Serializable {

    public String LoginTime;
    public String CellPhone;
    public String ImageUrl;
    public String AddTime;
    /**
     * MEMBER_ID is a String, so compare it with equals; == checks identity and can fail for equal
     * text.
     */
    public String MEMBER_ID;
    public String Password;

    @Override
    public String toString() {
        return "LoginParam{" +
                "LoginTime='" + LoginTime + '\'' +
                ", CellPhone='" + CellPhone + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", MEMBER_ID='" + MEMBER_ID + '\'' +
                ", Password='" + Password + '\'' +
                '}';
    }
}
