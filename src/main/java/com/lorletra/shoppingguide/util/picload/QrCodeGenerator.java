/*
 * Encodes text as a 300-pixel-square QR code with ZXing and copies the resulting module matrix
 * into a bitmap, one pixel per cell.
 */
package com.lorletra.shoppingguide.util.picload;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeGenerator {

    private static final int SIZE = 300;

    /**
     * A black-on-white QR code of the text, or null if it can't be encoded.
     */
    public static Bitmap createQrBitmap(String content) {
        try {
            // The writer scales the code and its quiet zone to the size requested.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are stored row by row, so column x of row y lands at y*300+x; for
                    // example, (5, 2) lands at 605.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
