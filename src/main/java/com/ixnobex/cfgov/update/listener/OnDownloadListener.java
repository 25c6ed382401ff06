package com.ixnobex.cfgov.update.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();
    /**
     * The units of cur and total are set by whoever reports the download.
     */
    void downloading(int cur, int total);
    void done(File file);
    void cancel();
    void error(Exception e);
}
