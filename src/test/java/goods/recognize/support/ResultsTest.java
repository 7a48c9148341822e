/*
 * Opens EndRecognizeActivity on three recognised items and a red user photo, then reads each
 * result page through the adapter's views. It checks the name and percentage text, and the
 * encyclopedia picture, which comes from the local service or falls back to an error icon. The
 * encyclopedia button opens either the item's page in a web view or a search for its name, and it
 * ignores quick repeat clicks. The share card of the current item is saved as a PNG the size of
 * the card and announced to the media scanner.
 */
package goods.recognize.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bafenyi.goods_recognize.bean.GoodsInfo;
import com.bafenyi.goods_recognize.ui.EndRecognizeActivity;
import com.bafenyi.goods_recognize.ui.GoodsRecognizeShareActivity;
import com.bafenyi.goods_recognize.ui.GoodsRecognizeUrlActivity;
import com.bafenyi.goods_recognize.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class ResultsTest extends RecognizeTestBase {
    public EndRecognizeActivity activity;
    public ViewPager pager;
    public GoodsPagerAdapter adapter;

    /** Three items: 杯子 with its encyclopedia page and picture, then two without. */
    @Before
    public void showResults() throws Exception {
        ArrayList<GoodsInfo> items = new ArrayList<>();
        for (String name : new String[]{"杯子", "书本", "台灯"}) {
            GoodsInfo info = new GoodsInfo();
            info.name = name;
            // Scores fall by 0.3 per item: 0.8763, 0.5763, 0.2763. The pages show 88% and 28%, so
            // the percentage is rounded, not cut off.
            info.score = 0.8763 - items.size() * 0.3;
            items.add(info);
        }
        items.get(0).baike_info = new GoodsInfo.BaikeInfo();
        // Only the first item gets baike_info, pointing at the service's page 0 and its picture;
        // items 1 and 2 have none.
        items.get(0).baike_info.baike_url = service.url + "/baike/0";
        items.get(0).baike_info.image_url = service.url + "/image/0.png";
        Intent intent = new Intent().putExtra("goodsInfoList", items).putExtra("userPath", photo("user.png", Color.RED));
        activity = Robolectric.buildActivity(EndRecognizeActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.vp_goods);
        // The adapter keeps one view per item in views, which page() reads directly, so any page
        // can be checked without scrolling to it.
        adapter = (GoodsPagerAdapter) pager.getAdapter();
    }

    public View page(int position, int id) {
        return adapter.views.get(position).findViewById(id);
    }

    public String text(int position, int id) {
        return ((TextView) page(position, id)).getText().toString();
    }

    @Test
    public void pagesShowEachItemAndTrackTheCurrentOne() throws Exception {
        assertEquals("杯子 相似度：88%", text(0, R.id.tv_name) + " " + text(0, R.id.tv_score));
        ImageView picture = (ImageView) page(0, R.id.iv_src);
        // The encyclopedia picture arrives from the service asynchronously, so the test waits
        // until it is set.
        await(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        pager.setCurrentItem(2);
        // Switching pages updates currentIndex at once; the share button later uses the current
        // page to pick its item.
        assertEquals(2, activity.currentIndex);
        assertEquals("台灯 相似度：28%", text(2, R.id.tv_name) + " " + text(2, R.id.tv_score));
        ImageView error = (ImageView) page(2, R.id.iv_src);
        // Item 2 has no baike_info, so its picture is the error icon from resources.
        assertEquals(R.mipmap.icon_goods_error_goods_recognize, shadowOf(error.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void baikeOpensTheItemsPageOrTheSearchOnce() {
        page(0, R.id.tv_bai_ke).performClick();
        Intent intent = nextStarted();
        // The recorded intent is fed to GoodsRecognizeUrlActivity by hand, because Robolectric
        // only records starts; the web view is the first child of its content.
        ViewGroup content = Robolectric.buildActivity(GoodsRecognizeUrlActivity.class, intent).setup().get().findViewById(android.R.id.content);
        assertEquals(service.url + "/baike/0", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        page(1, R.id.tv_bai_ke).performClick();
        // A second click straight after a counted one is dropped by the click guard, so nothing
        // starts.
        assertNull(nextStarted());
        // Moving lastClickTime a second further back lets the next click through.
        RecognizeUtils.lastClickTime -= 1000;
        page(1, R.id.tv_bai_ke).performClick();
        // Without baike_info the button searches the name instead, with 书本 percent-encoded in
        // UTF-8; only the start of the address is checked.
        assertTrue(nextStarted().getStringExtra("url").startsWith("https://www.baidu.com/from=844b/s?word=%E4%B9%A6%E6%9C%AC&"));
    }

    @Test
    public void shareCardOfTheCurrentItemIsSaved() throws Exception {
        pager.setCurrentItem(1);
        activity.findViewById(R.id.tv_share).performClick();
        activity.findViewById(R.id.tv_share).performClick();
        Intent intent = nextStarted();
        // Two quick clicks on share start only one share screen.
        assertNull(nextStarted());
        GoodsRecognizeShareActivity share = Robolectric.buildActivity(GoodsRecognizeShareActivity.class, intent).setup().get();
        assertEquals("书本", ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
        share.findViewById(R.id.tv_save).performClick();
        // Saving finishes in the background and reports with a toast, hence the wait.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        File saved = share.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        View card = share.findViewById(R.id.ll_card);
        // The saved PNG has the card's laid-out size, so it is the card itself that gets drawn.
        assertEquals(card.getWidth() + "x" + card.getHeight(), png.getWidth() + "x" + png.getHeight());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        // The save is announced by a media-scanner broadcast carrying a file URI of the saved
        // path.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE " + "file://" + saved.getPath(), scan.getAction() + " " + scan.getDataString());
        // Cleared first, so that only a toast from this direct run of the save task could show;
        // the test expects none.
        ShadowToast.reset();
        new ShareImageSaveTask(new ImageSaver(share, saved.getPath()), png, "x.png", new GoodsRecognizeShareActivity.ImageSavedCallback(share)).run();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
