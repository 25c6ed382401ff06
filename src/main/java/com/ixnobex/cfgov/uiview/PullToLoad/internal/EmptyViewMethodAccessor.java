package com.ixnobex.cfgov.uiview.PullToLoad.internal;

import android.view.View;

/**
 * Gives uniform access to the empty view of a pull-to-refresh list or grid.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Calls the View's setEmptyView method
     * 
     * @param newEmptyView
     *            The calling View's actual EmptyView
     */
    public void setEmptyViewInternal(View newEmptyView);

    /**
     * Setup the Empty View so that it can be swapped when necessary
     * 
     * @param newEmptyView
     *            - The new EmptyView being set
     */
    public void setEmptyView(View newEmptyView);
}
