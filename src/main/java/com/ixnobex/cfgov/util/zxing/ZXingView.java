/*
 * Decodes one camera preview frame for the scanner base view using a ZXing MultiFormatReader. The
 * reader is built fresh for each frame. It is limited to QR codes when the base view's type flag
 * is set, and any decode failure becomes null.
 */
package com.ixnobex.cfgov.util.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixnobex.cfgov.util.zxing.core.QRCodeView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 基于ZXing的扫码控件：setType(true)只识别二维码，否则识别所有格式。
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        // These hints are rebuilt on every call, so a setType change takes effect from the next
        // frame onward.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Without a POSSIBLE_FORMATS hint, MultiFormatReader tries every format it supports. That
        // is slower per frame.
        if (isQrOnly()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            // Treats the first width*height bytes as luminance, which in NV21 data is the Y plane.
            // It uses the whole frame with no crop and no horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on both success and failure, so the reader keeps no state from this frame.
            reader.reset();
        }
    }
}
