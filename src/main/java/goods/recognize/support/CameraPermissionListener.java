/*
 * Click handler on the result screen that, when the network is up, requests camera permission with
 * a key and user-facing description and opens the camera through the granted callback.
 */
package goods.recognize.support;

import android.view.View;

import com.bafenyi.goods_recognize.ui.EndRecognizeActivity;
import com.bafenyi.goods_recognize.ui.GoodsRecognizeActivity;

public class CameraPermissionListener implements View.OnClickListener {
    public final EndRecognizeActivity activity;

    public CameraPermissionListener(EndRecognizeActivity activity) {
        this.activity = activity;
    }

    private void openCamera() {
        EndRecognizeActivity.openCamera(activity);
    }

    @Override
    public void onClick(View view) {
        if (!RecognizeUtils.isNetworkAvailable()) {
            RecognizeUtils.showNetworkError(activity);
            return;
        }
        // The key, description and permission match those of CameraPermissionAltListener;
        // openCamera is referenced only here, as the granted callback.
        GoodsRecognizeActivity.permissionRequester.
                requestPermissions(activity, "goods_recognize_camera2",
                        "相机权限:用于拍摄物品进行识别",
                        new  String[]{"android.permission.CAMERA"},
                        this::openCamera);
    }
}
