/*
 * Carries one page index, iPage, which the only constructor sets.
 */
package com.ixnobex.cfgov.bean;

public class ClickEvent {
    public int iPage = 0;

    public ClickEvent(int iPage) {
        this.iPage = iPage;
    }
}
