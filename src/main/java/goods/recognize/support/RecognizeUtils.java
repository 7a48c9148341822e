/*
 * Holds the recognition service settings and the plain HTTP calls to it, plus a network check and
 * a tap throttle. getAccessToken trades clientId and clientSecret for a token, postRequest sends a
 * body with that token, and both read the reply through read.
 */
package goods.recognize.support;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class RecognizeUtils {
    /** Settings: the service's address (the host may point it at this machine), client id and secret. */
    public static String host = "https://aip.baidubce.com";
    public static String clientId = "";
    public static String clientSecret = "";
    public static long lastClickTime;

    public static boolean isNetworkAvailable() {
        // Uses the app from BFYConfig, so BFYConfig.init must have run.
        ConnectivityManager manager = (ConnectivityManager) BFYConfig.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, hence false.
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Activity activity) {
        Toast.makeText(activity, "网络不可用，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    /** True for a tap less than a second after the last one. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 1000;
        // This is updated on every call, fast or not, so steady taps stay fast: after a long
        // pause, taps at t, t+500 and t+1000 ms give false, true, true.
        lastClickTime = now;
        return fast;
    }

    /** A client-credentials token from the service, or null when none is had. */
    public static String getAccessToken() {
        // Any failure, including an error status that makes getInputStream throw or a reply
        // without access_token, ends in null.
        try {
            URL url = new URL(host + "/oauth/2.0/token?grant_type=client_credentials&client_id=" + clientId + "&client_secret=" + clientSecret);
            return new JSONObject(read((HttpURLConnection) url.openConnection())).getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String postRequest(String requestUrl, String accessToken, String contentType, String param) throws Exception {
        // The token travels as a query parameter; errors reach the caller.
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl + "?access_token=" + accessToken).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(param.getBytes("UTF-8"));
        }
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole body;
            // an empty body gives an empty string.
            return body.useDelimiter("\\A").hasNext() ? body.next() : "";
        }
    }
}
