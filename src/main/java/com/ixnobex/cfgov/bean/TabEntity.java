/*
 * Adapts an id and a title to the CustomTabEntity interface: the title is returned as the tab
 * title and the id as the tab info, while the icons and the active state are fixed values.
 */
package com.ixnobex.cfgov.bean;

import com.mivarex.flycotablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    public String strTitle;
    public String strId;

    /**
     * Arguments come id first, then title: new TabEntity("7", "Steel") yields the title Steel and
     * the info 7.
     */
    public TabEntity(String strId, String strTitle) {
        this.strId = strId;
        this.strTitle = strTitle;
    }

    @Override
    public String getTabTitle() {
        return strTitle;
    }

    @Override
    public String getTabInfo() {
        return strId;
    }

    /**
     * Both icon getters return 0 and isActive returns false, whatever the entity holds.
     */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
