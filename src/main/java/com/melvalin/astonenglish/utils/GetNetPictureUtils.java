/*
 * Downloads an image URL with HttpURLConnection and decodes it into a Bitmap. Any failure gives
 * null.
 */
package com.melvalin.astonenglish.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches a picture over the network; call it off the main thread. */
public class GetNetPictureUtils {
    public static Bitmap getbitmap(String imageUri) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
            conn.setConnectTimeout(10000);
            // The stream closes before the finally block disconnects. On Android's main thread the
            // connection throws NetworkOnMainThreadException, which the catch turns into null.
            // Data that BitmapFactory cannot decode also gives null.
            try (InputStream is = conn.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
