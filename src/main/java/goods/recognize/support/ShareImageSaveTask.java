/*
 * Runnable that saves a bitmap through ImageSaver and, if the save succeeds and the share activity
 * is not finishing, posts a ShareSavedRunnable to that activity's UI thread.
 */
package goods.recognize.support;

import android.graphics.Bitmap;

import com.bafenyi.goods_recognize.ui.GoodsRecognizeShareActivity;

import java.io.IOException;

public class ShareImageSaveTask implements Runnable {
    public final Bitmap bitmap;
    public final String filePath;
    public final ImageSaver.SaveCallback callback;
    public final ImageSaver saver;

    public ShareImageSaveTask(ImageSaver saver, Bitmap bitmap, String filePath, ImageSaver.SaveCallback callback) {
        this.saver = saver;
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ImageSaver.saveBitmap(this.saver, this.bitmap, this.filePath);
            // The callback must be the share activity's ImageSavedCallback, since its activity is
            // needed to reach the UI thread.
            GoodsRecognizeShareActivity.ImageSavedCallback savedCallback = (GoodsRecognizeShareActivity.ImageSavedCallback)this.callback;
            if (!savedCallback.activity.isFinishing()) {
                savedCallback.activity.runOnUiThread(new ShareSavedRunnable(savedCallback));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
