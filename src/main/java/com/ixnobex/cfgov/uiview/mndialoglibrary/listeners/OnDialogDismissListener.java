/*
 * Callback with a single no-argument method for a dismiss event.
 */
package com.ixnobex.cfgov.uiview.mndialoglibrary.listeners;

public interface OnDialogDismissListener {

    public abstract void onDismiss();

}
