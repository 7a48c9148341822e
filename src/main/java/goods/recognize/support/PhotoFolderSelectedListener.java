/*
 * Links the folder popup to the photo activity; FolderPopup keeps it in folderSelectedListener,
 * which the activity's onCreate sets.
 */
package goods.recognize.support;

import com.bafenyi.goods_recognize.ui.GoodsRecognizePhotoActivity;

/** Carries the photo activity so PhotoFolderClickListener can switch its grid. */
public class PhotoFolderSelectedListener implements FolderPopup.OnFolderSelectedListener {
    public final GoodsRecognizePhotoActivity activity;

    public PhotoFolderSelectedListener(GoodsRecognizePhotoActivity activity) {
        this.activity = activity;
    }
}
