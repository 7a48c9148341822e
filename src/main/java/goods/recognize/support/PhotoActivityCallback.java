/*
 * Photo click callback that only holds the photo-picking activity so other code can reach it.
 */
package goods.recognize.support;

import com.bafenyi.goods_recognize.ui.GoodsRecognizePhotoActivity;

public class PhotoActivityCallback implements PhotoAdapter.OnPhotoClickListener {
    public final GoodsRecognizePhotoActivity activity;

    public PhotoActivityCallback(GoodsRecognizePhotoActivity activity) {
        this.activity = activity;
    }
}
