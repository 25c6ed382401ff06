/*
 * Helpers for files that live in a download directory. Each method builds a fresh File from the
 * directory path and the file name, so nothing is kept between calls. createDirDirectory has to
 * run before createRAFile, because opening a RandomAccessFile inside a missing directory fails.
 */
package com.ixnobex.cfgov.update.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * 文件工具类
 */

public final class FileUtil {

    /**
     * 创建文件
     */
    public static File createFile(String downloadPath, String fileName) {
        return new File(downloadPath, fileName);
    }

    /**
     * 文件是否存在
     *
     */
    public static boolean fileExists(String downloadPath, String fileName) {
        return new File(downloadPath, fileName).exists();
    }

    /**
     * 删除文件
     */
    public static boolean delete(String downloadPath, String fileName) {
        // Returns false when the file is absent or could not be removed.
        return new File(downloadPath, fileName).delete();
    }

    /**
     * 创建下载文件保存路径
     */
    public static void createDirDirectory(String downloadPath) {
        File dir = new File(downloadPath);
        // mkdirs also creates any missing parent directories; its result is ignored, so a failure
        // only shows up later, when a file inside the directory is opened.
        if (!dir.exists()) dir.mkdirs();
    }

    /**
     * 创建写入apk的文件
     */
    public static RandomAccessFile createRAFile(String downloadPath, String fileName) {
        RandomAccessFile rfile = null;
        try {
            // Mode "rwd" opens the file for reading and writing, creates it if absent, and writes
            // every content update synchronously to storage.
            rfile = new RandomAccessFile(createFile(downloadPath, fileName), "rwd");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Null when the file could not be opened, for example when the directory is missing, so
        // callers must check it before writing.
        return rfile;
    }
}
