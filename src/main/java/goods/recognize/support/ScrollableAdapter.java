package goods.recognize.support;

/**
 * 物品识别ViewPager滑动，父类
 */
public interface ScrollableAdapter {
}
