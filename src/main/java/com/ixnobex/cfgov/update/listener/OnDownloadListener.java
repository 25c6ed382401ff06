package com.ixnobex.cfgov.update.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();
    /**
     * The units of max and progress are set by whoever reports the download.
     */
    void downloading(int max, int progress);
    void done(File file);
    void cancel();
    void error(Exception e);
}
