/*
 * Callback receiving a request code and a Rationale to resume or cancel.
 */
package com.ixnobex.cfgov.util.Permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
