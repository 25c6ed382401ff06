/*
 * Reads a whole assets file into a String by copying 4 KB chunks into a ByteArrayOutputStream and
 * decoding the bytes once as UTF-8.
 */
package com.ixnobex.cfgov.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 通用工具：读取assets文件等。
 */
public class Utils {

    /**
     * 读取assets目录下的文本文件（UTF-8）
     */
    public static String readFromAssets(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end keeps multi-byte UTF-8 characters from being split at chunk
            // boundaries.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading throws. An IOException from open propagates
            // to the caller.
            in.close();
        }
    }
}
