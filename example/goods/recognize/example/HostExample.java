/*
 * Runs the start screen under Robolectric the way a host app would, then prints what it shows. It
 * first initializes BFYConfig and installs a permission requester, because the screen's buttons
 * rely on both. It then starts GoodsRecognizeActivity and walks its view tree, printing every text
 * and marking clickable ones.
 */
package goods.recognize.example;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bafenyi.goods_recognize.ui.GoodsRecognizeActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part: run with mvn -q test -Dtest=HostExample */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void start() {
        // RecognizeUtils.isNetworkAvailable reads the app from BFYConfig, so this must run before
        // any button is tapped.
        BFYConfig.init(RuntimeEnvironment.getApplication());
        // If any one permission is missing, this asks the platform for all of them at once;
        // otherwise it calls onGranted straight away.
        GoodsRecognizeActivity.permissionRequester = (activity, key, description, permissions, callback) -> {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(permissions, 0);
                    return;
                }
            }
            callback.onGranted();
        };
        Activity activity = Robolectric.setupActivity(GoodsRecognizeActivity.class);
        System.out.println("Screen: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    public static void print(View view) {
        if (view instanceof TextView) {
            System.out.println((view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        }
        // The loop is depth-first: for a view that is not a ViewGroup the condition is false at
        // once, so only groups are descended.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
