/*
 * Saves a bitmap as a JPEG file in the public pictures folder and registers it with the media
 * scanner.
 */
package com.lorletra.shoppingguide.page.detail.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapSaveUtil {

    /**
     * Writes the bitmap as a JPEG of the given quality into the device's pictures folder and
     * tells the media scanner; returns the file, or null when it can't be written.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, int quality, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, fileName);
        // The folder is made before the file is opened; if it still doesn't exist, opening throws,
        // which is caught and returns null.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return null;
        }
        // Reached only after the stream has closed without an exception; the scan makes the new
        // file visible to apps that read the media store.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file;
    }
}
