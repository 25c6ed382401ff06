package com.ixnobex.cfgov.update.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * On button click listener
 *
 * <ul>
 * <li>{@link ID} defines all button ID
 * <li>{@link #onButtonClick(int)} will be called when user click button
 * </ul>
 */
public interface OnButtonClickListener {

    /**
     * Button ID
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ID {
    }

    int UPDATE = 0x0;
    int CANCEL = 0x1;

    /**
     * Will be called when user clicked button.
     * @param btnId Clicked button ID, {@link #UPDATE} or {@link #CANCEL}.
     */
    void onButtonClick(@ID int btnId);
}
