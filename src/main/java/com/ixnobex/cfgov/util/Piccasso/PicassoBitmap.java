/*
 * Shows an already loaded bitmap in the given ImageView with setImageBitmap; nothing is loaded or
 * transformed here.
 */
package com.ixnobex.cfgov.util.Piccasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 将Picasso加载到的Bitmap显示到ImageView。
 */
public class PicassoBitmap {

    public static void setBitmap(ImageView iv, Context context, Bitmap bitmap) {
        iv.setImageBitmap(bitmap);
    }
}
