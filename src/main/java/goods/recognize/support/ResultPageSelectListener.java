/*
 * Keeps EndRecognizeActivity.currentIndex equal to the selected result page, which
 * ShareClickListener reads to pick the item to share; the scroll callbacks have empty bodies.
 */
package goods.recognize.support;

import androidx.viewpager.widget.ViewPager;

import com.bafenyi.goods_recognize.ui.EndRecognizeActivity;

public class ResultPageSelectListener implements ViewPager.OnPageChangeListener {
    public final EndRecognizeActivity activity;

    public ResultPageSelectListener(EndRecognizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Sharing reads this index, so it must follow every page change.
        this.activity.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
