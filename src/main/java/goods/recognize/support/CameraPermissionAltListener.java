/*
 * Click handler on the result screen that checks the network, then asks the shared permission
 * requester for camera access and opens the camera once it is granted.
 */
package goods.recognize.support;

import android.view.View;

import com.bafenyi.goods_recognize.ui.EndRecognizeActivity;
import com.bafenyi.goods_recognize.ui.GoodsRecognizeActivity;

public class CameraPermissionAltListener implements View.OnClickListener {
    public final EndRecognizeActivity activity;

    public CameraPermissionAltListener(EndRecognizeActivity activity) {
        this.activity = activity;
    }

    private void openCamera() {
        EndRecognizeActivity.openCamera(activity);
    }

    @Override
    public void onClick(View view) {
        // An offline tap shows the network error and ends here, so no permission prompt appears.
        if (!RecognizeUtils.isNetworkAvailable()) {
            RecognizeUtils.showNetworkError(activity);
            return;
        }
        GoodsRecognizeActivity.permissionRequester.
                requestPermissions(activity, "goods_recognize_camera2",
                        "相机权限:用于拍摄物品进行识别",
                        new String[]{"android.permission.CAMERA"},
                        this::openCamera);
    }
}
