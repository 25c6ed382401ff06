/*
 * Holds a registration record as seven public String fields with a toString. Unlike most beans in
 * this package it does not implement Serializable, so it cannot be passed where a Serializable is
 * required.
 */
package com.ixnobex.cfgov.bean;

public class RegisterParam {

    public String UserName;
    public String ValidateCode;
    public String InTime;
    public String UserID;
    public String CellPhone;
    public String ID;
    public String UseState;

    @Override
    public String toString() {
        return "RegisterParam{" +
                "UserName='" + UserName + '\'' +
                ", ValidateCode='" + ValidateCode + '\'' +
                ", InTime='" + InTime + '\'' +
                ", UserID='" + UserID + '\'' +
                ", CellPhone='" + CellPhone + '\'' +
                ", ID='" + ID + '\'' +
                ", UseState='" + UseState + '\'' +
                '}';
    }
}
