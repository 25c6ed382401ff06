/*
 * Base for downloaders that save a URL to a path, report through a listener, and can be cancelled.
 */
package com.ixnobex.cfgov.update.base;

import com.ixnobex.cfgov.update.listener.OnDownloadListener;

public abstract class BaseHttpDownloadManager {
    public abstract void download(String url, String targetPath, OnDownloadListener listener);
    public abstract void cancel();
}
