/*
 * Downloads and decodes an image in one blocking call, so it has to run off the main thread.
 */
package com.ap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class ImageLoader {

    /**
     * @return the image at the url, null when it can't be loaded
     */
    @Nullable
    public static Bitmap loadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null for data that is not an image, so callers get null for
            // that case as well.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
