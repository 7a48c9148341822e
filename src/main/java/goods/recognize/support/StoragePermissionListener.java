/*
 * Click handler that makes opening the album depend on network availability and on read and write
 * external storage permission, requested with a key and a user-facing description.
 */
package goods.recognize.support;

import android.view.View;

import com.bafenyi.goods_recognize.ui.EndRecognizeActivity;
import com.bafenyi.goods_recognize.ui.GoodsRecognizeActivity;

public class StoragePermissionListener implements View.OnClickListener {
    public final EndRecognizeActivity activity;

    public StoragePermissionListener(EndRecognizeActivity activity) {
        this.activity = activity;
    }

    private void openStorage() {
        EndRecognizeActivity.openAlbum(activity);
    }

    @Override
    public void onClick(View view) {
        // Offline taps stop here once the error is shown.
        if (!RecognizeUtils.isNetworkAvailable()) {
            RecognizeUtils.showNetworkError(activity);
            return;
        }
        // The key, description and permissions match those of StoragePermissionAltListener, and
        // the granted action is the same openAlbum call.
        GoodsRecognizeActivity.permissionRequester.
                requestPermissions(activity, "goods_recognize_storage2",
                        "存储权限:用于打开系统相册进行物品识别",
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"},
                        this::openStorage);
    }
}
