/*
 * Implemented by views that accept an animation speed setting.
 */
package com.ixnobex.cfgov.uiview.loading;

public interface Indeterminate {
    public void setAnimationSpeed(float speed);
}
