/*
 * Holds a target directory and a context, saves bitmaps there as PNG files, then broadcasts a
 * media-scanner request for the written path.
 */
package goods.recognize.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    public String directory;
    public Context context;

    public ImageSaver(Context context, String directory) {
        this.context = context;
        this.directory = directory;
    }

    /**
     * Writes the bitmap as PNG to directory/filename, creating the directory if needed. I/O
     * failures are thrown; others are printed.
     */
    public static void saveBitmap(ImageSaver saver, Bitmap bitmap, String filename) throws IOException {
        String dirPath = saver.directory;

        try {
            File dir = new File(dirPath);
            String filePath = dirPath + "/" + filename;
            File file = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            // try-with-resources closes the stream even if compress throws; the quality value 100
            // is ignored for PNG, which is lossless.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
            }
            saver.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + filePath)));

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public interface SaveCallback {
    }
}
