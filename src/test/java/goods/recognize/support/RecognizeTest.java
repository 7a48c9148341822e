/*
 * Checks the start screen's camera button and the offline guard on every photo button. It also
 * runs recognition against the test service, covering result parsing, token reuse and the use
 * count, a broken file, and the replacement of a stale stored token.
 */
package goods.recognize.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.bafenyi.goods_recognize.bean.GoodsInfo;
import com.bafenyi.goods_recognize.ui.EndRecognizeActivity;
import com.bafenyi.goods_recognize.ui.GoodsRecognizeActivity;
import com.bafenyi.goods_recognize.ui.R;
import com.bafenyi.goods_recognize.ui.StartRecognizeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The start, the camera and the recognition of a photo. */
public class RecognizeTest extends RecognizeTestBase {
    public StartRecognizeActivity start(String path) {
        // Only create() is needed, since onCreate already starts the recognition thread.
        return Robolectric.buildActivity(StartRecognizeActivity.class, new Intent(app, StartRecognizeActivity.class).putExtra("path", path)).create().get();
    }

    /** Runs StartRecognizeActivity on the file until it ends; returns what it started, or null. */
    public Intent recognize(String path) throws Exception {
        // Waits until the activity finishes on either success or failure, then takes whatever it
        // started.
        await(start(path)::isFinishing);
        return nextStarted();
    }

    public SharedPreferences preferences() {
        // The preferences file where the stored token and the recognition count are checked.
        return app.getSharedPreferences("goods_recognize", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void cameraPhotoFromTheStartIsRecognized() throws Exception {
        GoodsRecognizeActivity activity = Robolectric.setupActivity(GoodsRecognizeActivity.class);
        activity.findViewById(R.id.tv_camera).performClick();
        // Exactly one permission request, for the camera, is recorded before the grant below.
        assertEquals(Collections.singletonList("goods_recognize_camera2 android.permission.CAMERA"), requests);
        granted.onGranted();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo through the FileProvider's URI.
        writePhoto(app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), Color.GREEN);
        // A null data intent is passed, so the path must come from the fixed cache file.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        String path = nextStarted().getStringExtra("path");
        Intent end = recognize(path);
        // The results keep the photo's path as userPath for the share screen.
        assertEquals(path, end.getStringExtra("userPath"));
        assertEquals("绿色物品", ((List<GoodsInfo>) end.getSerializableExtra("goodsInfoList")).get(0).getName());
    }

    @Test
    public void offlineEveryButtonShowsTheNetworkErrorAndAsksNothing() {
        offline();
        // One empty result lets the results screen build its pager.
        Intent results = new Intent().putExtra("goodsInfoList", new ArrayList<>(Collections.singletonList(new GoodsInfo())));
        Activity end = Robolectric.buildActivity(EndRecognizeActivity.class, results).setup().get();
        Activity start = Robolectric.setupActivity(GoodsRecognizeActivity.class);
        for (int id : new int[]{R.id.tv_camera, R.id.tv_album, R.id.tv_camera_alt, R.id.tv_album_alt}) {
            for (Activity activity : new Activity[]{start, end}) {
                // The start screen lacks the alt buttons, so only views that are present are
                // tapped.
                if (activity.findViewById(id) != null) {
                    ShadowToast.reset();
                    activity.findViewById(id).performClick();
                    assertEquals("网络不可用，请检查网络后重试", ShadowToast.getTextOfLatestToast());
                }
            }
        }
        // No permission was asked for while offline.
        assertTrue(requests.isEmpty());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void twoPhotosGiveTheirOwnResultsWithOneCachedToken() throws Exception {
        List<GoodsInfo> reds = (List<GoodsInfo>) recognize(photo("red.png", Color.RED)).getSerializableExtra("goodsInfoList");
        assertEquals("红色物品", reds.get(0).getName());
        assertEquals(0.75, reds.get(0).getScore(), 1e-9);
        // The first item's image URL points at the test service; the second item had no baike_info
        // and stays null.
        assertEquals(service.url + "/image/0.png", reds.get(0).getBaike_info().getImage_url());
        assertEquals("白色物品", reds.get(1).getName());
        assertNull(reds.get(1).getBaike_info());
        List<GoodsInfo> blues = (List<GoodsInfo>) recognize(photo("blue.png", Color.BLUE)).getSerializableExtra("goodsInfoList");
        assertEquals("蓝色物品", blues.get(0).getName());
        // Both runs shared one token, and it is the one stored.
        assertEquals(1, service.tokens.size());
        assertTrue(service.tokens.contains(preferences().getString("baidugoodsTokenX", "")));
        // Each recognition is counted, two in all.
        assertEquals(2, preferences().getInt("goodsRecognizeTimes", 0));
    }

    @Test
    public void unreadableFileEndsInTheFailureMessage() throws Exception {
        String path = photo("broken.png", Color.RED);
        // Truncating the file to zero bytes makes it undecodable.
        new FileOutputStream(path).close();
        assertNull(recognize(path));
        assertEquals("识别失败，请换一张照片重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staleTokenFailsOnceAndIsReplaced() throws Exception {
        preferences().edit().putString("baidugoodsTokenX", "stale").commit();
        String path = photo("red.png", Color.RED);
        Activity activity = start(path);
        // The new token is in before the failure reaches the UI thread.
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(25);
        assertNotEquals("stale", preferences().getString("baidugoodsTokenX", ""));
        await(activity::isFinishing);
        // The stale token makes this first run fail without reaching the results.
        assertNull(nextStarted());
        assertEquals("识别失败，请换一张照片重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, service.tokens.size());
        assertTrue(service.tokens.contains(preferences().getString("baidugoodsTokenX", "")));
        // With the new token stored, a second run reaches the results.
        assertEquals(EndRecognizeActivity.class.getName(), recognize(path).getComponent().getClassName());
    }
}
