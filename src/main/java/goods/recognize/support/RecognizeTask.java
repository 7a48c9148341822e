/*
 * Background job that compresses the activity's bitmap to PNG, Base64-encodes it and posts it with
 * a cached access token to an image classification endpoint, then passes the reply to
 * StartRecognizeActivity.onRecognizeResult on the UI thread. Along the way it counts uses in the
 * goods_recognize preferences and replaces the cached token when the reply reports it invalid or
 * expired. A missing bitmap reports "error" at once, on the thread running this task.
 */
package goods.recognize.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.bafenyi.goods_recognize.ui.StartRecognizeActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class RecognizeTask implements Runnable {
    public final StartRecognizeActivity activity;

    public RecognizeTask(StartRecognizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String res = "";
        if (this.activity.bitmap == null) {
            StartRecognizeActivity.onRecognizeResult(this.activity, "error");
        } else {
            Bitmap bitmap = this.activity.bitmap;
            ByteArrayOutputStream baos = null;
            byte[] img = null;

            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                img = baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String imageBase64 = Base64Util.encode(img);
            // The counter is read, incremented and written back: a stored 4 becomes 5, and a first
            // run stores 1.
            int usedTimes = BFYConfig.getApp().getSharedPreferences("goods_recognize", Context.MODE_PRIVATE).getInt("goodsRecognizeTimes", 0) + 1;
            SharedPreferences sp =
                    BFYConfig.getApp().getSharedPreferences("goods_recognize",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit(); //获取编辑器
            editor.putInt("goodsRecognizeTimes", usedTimes);
            editor.apply();

            try {
                String detectUrl = RecognizeUtils.host + "/rest/2.0/image-classify/v2/advanced_general";
                String imgParam = URLEncoder.encode(imageBase64, "UTF-8");
                // The Base64 text is URL-encoded because it travels in a form-style body, where
                // characters such as + would otherwise be read as spaces.
                String param = "image=" + imgParam + "&baike_num=5";
                String accessToken = BFYConfig.getApp().getSharedPreferences("goods_recognize",Context.MODE_PRIVATE).getString("baidugoodsTokenX","");
                // An empty cached token triggers a fresh fetch, which is saved for later runs.
                if(accessToken.equals("")){
                    accessToken = RecognizeUtils.getAccessToken();
                    PreferenceHelper.saveString("baidugoodsTokenX", accessToken);
                }
                String result = RecognizeUtils.postRequest(detectUrl, accessToken, "application/json", param);
                Log.e("RecognizeTask",result);
                res = result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A finishing activity gets no result, and the token check below is skipped.
            if (this.activity.isFinishing()) {
                return;
            }

            // An invalid or expired token is replaced in the cache here, off the UI thread, for
            // the next attempt, but this attempt still reports "error".
            if (res != null && (res.contains("Access token invalid or no longer valid") || res.contains("Access token expired"))) {
                String accessToken = RecognizeUtils.getAccessToken();
                if (accessToken != null && !accessToken.equals("")) {
                    PreferenceHelper.saveString("baidugoodsTokenX", accessToken);
                }
            }

            // res is copied into a final local because the anonymous Runnable can capture only
            // effectively final variables.
            final String captured = res;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = captured;
                    // A reply counts as success only if it contains the text "result"; null or
                    // anything else becomes "error".
                    if (result == null || !result.contains("result")) {
                        result = "error";
                    }

                    StartRecognizeActivity.onRecognizeResult(RecognizeTask.this.activity, result);
                }
            });
        }

    }
}
