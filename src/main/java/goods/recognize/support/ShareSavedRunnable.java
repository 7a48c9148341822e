/*
 * Shows the saved message on the share activity held by the callback; Toast.makeText needs a
 * Looper thread, so this has to run on the UI thread.
 */
package goods.recognize.support;

import android.widget.Toast;

import com.bafenyi.goods_recognize.ui.GoodsRecognizeShareActivity;

public class ShareSavedRunnable implements Runnable {
    public final GoodsRecognizeShareActivity.ImageSavedCallback callback;

    public ShareSavedRunnable(GoodsRecognizeShareActivity.ImageSavedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, "图片已保存", Toast.LENGTH_SHORT).show();
    }
}
