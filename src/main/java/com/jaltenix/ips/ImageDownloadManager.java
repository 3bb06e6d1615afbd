/*
 * Downloads an image over HTTP into a file named imageName in imageDirectory as soon as it is
 * constructed, then decodes that file to a Bitmap on request. Because the constructor does network
 * I/O and throws IOException on failure, Android requires it to run off the main thread.
 */
package com.jaltenix.ips;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadManager {
    private File imageFile;

    public ImageDownloadManager(String url, String imageDirectory, String imageName) throws IOException {
        imageFile = new File(imageDirectory, imageName);
        downloadImage(url);
    }

    // Downloads the image from the URL and saves it in the image directory
    private void downloadImage(String urlString) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
        // A read that stalls past 10 s, or a connect that takes longer than 15 s, throws
        // SocketTimeoutException, which is an IOException.
        conn.setReadTimeout(10000 /* milliseconds */);
        conn.setConnectTimeout(15000 /* milliseconds */);
        InputStream is = conn.getInputStream();
        // FileOutputStream replaces any earlier file with the same name.
        OutputStream os = new FileOutputStream(imageFile);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
        } finally {
            // Closing in finally releases both streams even when a read or write throws.
            os.close();
            is.close();
        }
    }

    public Bitmap getBitmap() {
        // Returns null when the saved file cannot be decoded as an image.
        return BitmapFactory.decodeFile(imageFile.getPath());
    }
}
