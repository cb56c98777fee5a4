/*
 * Encodes text into a ZXing bit matrix and copies it pixel by pixel into a black-and-white bitmap.
 * If a logo is given, it is drawn, scaled, into the centre of a mutable copy.
 */
package com.minofen.appbasemodule.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（ZXing）：黑白二维码，可在中间叠加 logo
 */
public class QrCodeUtils {

    /**
     * A width x height QR code of content, or null for empty content. A logo, if given, covers the
     * middle fifth; the high error-correction level keeps the code readable under it.
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Lets non-ASCII text such as Chinese be encoded as UTF-8.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            // An encoding failure returns null, as empty content does.
            return null;
        }
        // Row-major order: with width 200, matrix point x 3, y 2 lands at 2 * 200 + 3 = 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo == null) {
            return bitmap;
        }
        // A bitmap made from a pixel array is immutable, so the logo is drawn on a mutable copy.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // E.g. 500 x 500 gives a 100 x 100 logo at left 200, top 200.
        int logoWidth = width / 5;
        int logoHeight = height / 5;
        int left = (width - logoWidth) / 2;
        int top = (height - logoHeight) / 2;
        // A null source rect scales the whole logo into the box, whatever its aspect ratio.
        new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        return result;
    }

    /**
     * Alias of createQrCode.
     */
    public static Bitmap generate(String content, int width, int height, Bitmap logo) {
        return createQrCode(content, width, height, logo);
    }
}
