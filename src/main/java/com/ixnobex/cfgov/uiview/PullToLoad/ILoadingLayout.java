package com.ixnobex.cfgov.uiview.PullToLoad;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows the modification of the View depending on the state of
 * the Pull-to-Refresh.
 */
public interface ILoadingLayout {

    /**
     * @param releaseLabel
     *            The String to display to tell the user to release to Refresh
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * @param pullLabel
     *            The String to display to tell the user to pull to Refresh
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * @param refreshingLabel
     *            The String to display while the Layout is refreshing
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * @param label
     *            The String to display next to the time label
     */
    public void setLastUpdatedLabel(CharSequence label);

    /**
     * @param imageDrawable
     *            The Drawable to show when the user should do the action of
     *            Pull-to-Refresh
     */
    public void setLoadingDrawable(Drawable imageDrawable);

    /**
     * Sets the Typeface that will be used on the TextView's of this Widget
     * 
     * @param tf
     *            - Typeface to use
     */
    public void setTextTypeface(Typeface tf);
}
