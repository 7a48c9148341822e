/*
 * Pager callback holding the result activity, which item click listeners read to launch the detail
 * page.
 */
package goods.recognize.support;

import com.bafenyi.goods_recognize.ui.EndRecognizeActivity;

public class EndRecognizeCallback implements GoodsPagerAdapter.GoodsPagerCallback {
    public final  EndRecognizeActivity activity;

    public EndRecognizeCallback(EndRecognizeActivity activity) {
        this.activity = activity;
    }
}
