/*
 * Downloads one URL to a file on a new named thread and reports start, progress, done, cancel or
 * error to an OnDownloadListener from that thread. With resuming on, the length of an existing
 * file becomes the offset sent in a Range header. A 200 reply restarts from zero, and a 206 reply
 * appends. cancel() sets a volatile flag that is checked after each read, so it takes effect once
 * the next read returns.
 */
package com.ixnobex.cfgov.update.manager;

import com.ixnobex.cfgov.update.base.BaseHttpDownloadManager;
import com.ixnobex.cfgov.update.listener.OnDownloadListener;
import com.ixnobex.cfgov.update.utils.Constant;
import com.ixnobex.cfgov.update.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用HttpURLConnection在后台线程下载文件，支持断点续传；进度为(总字节数, 已下载字节数)。
 */
public class HttpDownloadManager extends BaseHttpDownloadManager {

    private final boolean breakpoint;
    /**
     * Volatile so that a flag set on another thread is seen by the read loop.
     */
    private volatile boolean canceled;

    public HttpDownloadManager(boolean breakpoint) {
        this.breakpoint = breakpoint;
    }

    @Override
    public void download(final String url, final String targetPath, final OnDownloadListener listener) {
        // Cleared before the thread starts, so an earlier cancel() does not stop this download.
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fullDownload(url, new File(targetPath), listener);
            }
        }, Constant.THREAD_NAME).start();
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    private void fullDownload(String url, File target, OnDownloadListener listener) {
        listener.start();
        String dir = target.getParent();
        String name = target.getName();
        FileUtil.createDirDirectory(dir);
        // Without resuming, FileUtil.delete is called on the target, so the offset below becomes
        // 0.
        if (!breakpoint) {
            FileUtil.delete(dir, name);
        }
        // Resume offset. For example, 3,000,000 leftover bytes send "Range: bytes=3000000-".
        long start = target.exists() ? target.length() : 0;
        HttpURLConnection con = null;
        RandomAccessFile raf = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(Constant.HTTP_TIME_OUT);
            con.setReadTimeout(Constant.HTTP_TIME_OUT);
            if (start > 0) {
                con.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = con.getResponseCode();
            // A 200 reply means the server ignored the range and sends the whole file, so writing
            // restarts at 0. Only 206 keeps the offset, and any other code becomes an error.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " " + url);
            }
            long length = con.getContentLength();
            // getContentLength counts only the bytes in this reply, so the offset is added. For
            // example, 3,000,000 + 2,000,000 = 5,000,000. An unknown length gives -1.
            int max = length < 0 ? -1 : (int) (start + length);
            raf = FileUtil.createRAFile(dir, name);
            if (raf == null) {
                throw new IOException("cannot create " + target);
            }
            // On a 200 reply this truncates the old file to 0. On a 206 reply it keeps the
            // existing bytes, because start equals the file length.
            raf.setLength(start);
            raf.seek(start);
            InputStream in = con.getInputStream();
            byte[] buffer = new byte[8192];
            long progress = start;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // The chunk just read is discarded, and the partial file stays for a later resume.
                // raf is closed in the finally block.
                if (canceled) {
                    in.close();
                    listener.cancel();
                    return;
                }
                raf.write(buffer, 0, len);
                progress += len;
                // Progress is reported only when the whole percent changes, which limits callbacks
                // to about 101. With an unknown size, every chunk is reported. For example, with
                // max 5,000,000 the percent goes from 0 to 1 at 50,000 bytes.
                int percent = max > 0 ? (int) (progress * 100 / max) : -1;
                if (percent != lastPercent || max <= 0) {
                    lastPercent = percent;
                    listener.downloading(max, (int) progress);
                }
            }
            in.close();
            // The file is closed and raf nulled before done(), so the data is written out first
            // and finally does not close it a second time.
            raf.close();
            raf = null;
            listener.done(target);
        } catch (Exception e) {
            // Every failure, including timeouts and bad status codes, ends here after start() has
            // already been reported.
            listener.error(e);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
