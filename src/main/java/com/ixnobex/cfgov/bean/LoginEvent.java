/*
 * Carries a login flag and a page string, both set by the only constructor.
 */
package com.ixnobex.cfgov.bean;

public class LoginEvent {
    public boolean isLogin = false;
    public String strPage = "";

    public LoginEvent(boolean isLogin, String strPage) {
        this.isLogin = isLogin;
        this.strPage = strPage;
    }
}
