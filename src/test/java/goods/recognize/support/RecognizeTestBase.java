/*
 * Before every test, sets up a Robolectric app with native graphics and starts a fresh local
 * recognition service. The service's address and credentials are written into RecognizeUtils.
 * Permission requests are swapped for a recorder that keeps the callback, so a test can grant it
 * later. tearDown stops the service. Helpers write coloured PNG photos to the cache, cut the
 * network, pump the main looper while background work finishes, and fetch the next activity
 * started.
 */
package goods.recognize.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.bafenyi.goods_recognize.ui.GoodsRecognizeActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import goods.recognize.service.RecognitionServiceStub;

/** Does the host's part for each test: the app, the service's stand-in, and a requester that records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class RecognizeTestBase {
    public Application app = RuntimeEnvironment.getApplication();
    public RecognitionServiceStub service;
    public List<String> requests = new ArrayList<>();
    public PermissionGrantedCallback granted;

    @Before
    public void setUp() throws Exception {
        BFYConfig.init(app);
        service = new RecognitionServiceStub();
        RecognizeUtils.host = service.url;
        RecognizeUtils.clientId = "id";
        RecognizeUtils.clientSecret = "secret";
        // Puts the last click a second in the past so that the first click in a test is acted on.
        RecognizeUtils.lastClickTime = SystemClock.elapsedRealtime() - 1000;
        // Replaces the real permission prompt: each request is logged as the key, a space, then
        // the permissions joined by commas, and its callback is kept in granted.
        GoodsRecognizeActivity.permissionRequester = (activity, key, text, permissions, callback) -> {
            requests.add(key + " " + String.join(",", permissions));
            granted = callback;
        };
    }

    @After
    public void tearDown() {
        service.stop();
    }

    public void offline() {
        // A null active network makes the app see itself as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** A PNG three quarters in the colour, its right quarter white. */
    public static void writePhoto(OutputStream out, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Filling 1200 pixels row by row, 30 per row, covers columns 0 to 29 of all 40 rows: 30 of
        // 40 columns, three quarters of the picture.
        for (int i = 0; i < 1200; i++) {
            bitmap.setPixel(i % 30, i / 30, color);
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    public String photo(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Creates the folders so that names with subfolders also work.
        file.getParentFile().mkdirs();
        writePhoto(new FileOutputStream(file), color);
        return file.getPath();
    }

    /** Idles the main looper while worker threads finish, until the condition holds. */
    public static void await(BooleanSupplier condition) throws Exception {
        // Gives up quietly after 400 rounds of 25 ms, about 10 s, so the caller's own assertion
        // reports the failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Runs tasks that worker threads posted to the main looper, so their results reach the
            // views before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
