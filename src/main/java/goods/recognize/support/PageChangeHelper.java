/*
 * Page-change listener that registers itself on the given ViewPager in its constructor. On each
 * scroll it picks the two adapter positions involved from the direction of the offset and fetches
 * their stored card layouts from the GoodsPagerAdapter; the transformer and other callbacks have
 * empty bodies.
 */
package goods.recognize.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageChangeHelper implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    public float lastOffset;
    public ScrollableAdapter adapter;

    public PageChangeHelper(ViewPager viewPager, ScrollableAdapter adapter) {
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // When the offset fell since the last call, pos1 is position and pos2 the page after it;
        // otherwise the order flips.
        boolean isLeftScroll = lastOffset > positionOffset;//向左滑动
        int pos1;
        int pos2;
        if(isLeftScroll){
            pos1 = position;
            pos2 = position + 1;
        }else{
            pos1 = position + 1;
            pos2 = position;
        }

        // On the last page position + 1 has no card, so the method returns early and lastOffset
        // keeps its old value.
        if(pos2 > ((GoodsPagerAdapter)adapter).goodsList.size()-1 || pos1 > ((GoodsPagerAdapter)adapter).goodsList.size()-1){
            return;
        }
        View currentZoomView = ((GoodsPagerAdapter) adapter).views.get(pos1);
        View nextZoomView = ((GoodsPagerAdapter) adapter).views.get(pos2);
        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
