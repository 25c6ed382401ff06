/*
 * Holds access_token, expires_in, refresh_token and token_type, all as Strings, and prints them in
 * toString.
 */
package com.ixnobex.cfgov.bean;

import java.io.Serializable;

public class LoginAtParam implements Serializable {

    public String access_token;
    /**
     * expires_in is text, so any expiry arithmetic must parse it first.
     */
    public String expires_in;
    public String refresh_token;
    public String token_type;

    @Override
    public String toString() {
        return "LoginAtParam{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", token_type='" + token_type + '\'' +
                '}';
    }
}
