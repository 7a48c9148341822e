/*
 * Opens the share screen for the result card currently shown, passing that item and the user's
 * image path as extras.
 */
package goods.recognize.support;

import android.content.Intent;
import android.view.View;

import com.bafenyi.goods_recognize.ui.EndRecognizeActivity;
import com.bafenyi.goods_recognize.ui.GoodsRecognizeShareActivity;

/**
 * 分享点击监听器
 */
public class ShareClickListener implements View.OnClickListener {
    public final  EndRecognizeActivity activity;

    public ShareClickListener(EndRecognizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps that isFastClick flags return before any intent is built.
        if(RecognizeUtils.isFastClick())
            return;
        Intent intent = new Intent(activity, GoodsRecognizeShareActivity.class);
        // currentIndex is set by ResultPageSelectListener and must be a valid index into
        // goodsInfoList.
        intent.putExtra("goodsInfo", this.activity.goodsInfoList.get(this.activity.currentIndex));
        intent.putExtra("userPath", this.activity.userPath);

        this.activity.startActivity(intent);
    }
}
