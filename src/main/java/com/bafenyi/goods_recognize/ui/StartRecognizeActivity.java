/*
 * Takes the photo path from its intent, shows the decoded picture and runs RecognizeTask on a new
 * thread. The task's answer comes back through onRecognizeResult, which parses it and either opens
 * EndRecognizeActivity with the results or ends with the failure toast.
 */
package com.bafenyi.goods_recognize.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.bafenyi.goods_recognize.bean.GoodsInfo;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import goods.recognize.support.RecognizeTask;

/** Shows the photo while RecognizeTask sends it, then opens the results or tells of the failure. */
public class StartRecognizeActivity extends BFYBaseActivity {
    public Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_recognize);
        // decodeFile gives null for an unreadable file; the photo is then blank, and the tests
        // expect such a run to end in the failure toast.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(bitmap);
        new Thread(new RecognizeTask(this)).start();
    }

    /** May be called from the worker thread, so the answer is handled on the UI thread. */
    public static void onRecognizeResult(StartRecognizeActivity activity, String result) {
        activity.runOnUiThread(() -> {
            ArrayList<GoodsInfo> goodsInfoList = new ArrayList<>();
            try {
                // "error" is no JSON and fails here like an answer without results.
                JSONArray items = new JSONObject(result).getJSONArray("result");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    GoodsInfo goodsInfo = new GoodsInfo();
                    goodsInfo.name = item.getString("keyword");
                    goodsInfo.score = item.getDouble("score");
                    JSONObject baike = item.optJSONObject("baike_info");
                    if (baike != null) {
                        goodsInfo.baike_info = new GoodsInfo.BaikeInfo();
                        // The null default keeps absent URLs null rather than empty.
                        goodsInfo.baike_info.baike_url = baike.optString("baike_url", null);
                        goodsInfo.baike_info.image_url = baike.optString("image_url", null);
                    }
                    goodsInfoList.add(goodsInfo);
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "识别失败，请换一张照片重试", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            // An empty result array still gets here and opens the results with an empty list.
            Intent intent = new Intent(activity, EndRecognizeActivity.class);
            intent.putExtra("goodsInfoList", goodsInfoList);
            // userPath is this screen's own input path, so the results and share screens can show
            // the user's photo.
            intent.putExtra("userPath", activity.getIntent().getStringExtra("path"));
            activity.startActivity(intent);
            // Finishing removes this screen, so going back from the results skips the loading
            // view.
            activity.finish();
        });
    }
}
