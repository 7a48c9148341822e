/*
 * Shows one result beside the user's photo as a card and saves that card as a PNG. saveCard draws
 * the laid-out card into a bitmap and hands it to ShareImageSaveTask on a new thread.
 * ImageSavedCallback holds this activity for the message shown afterwards.
 */
package com.bafenyi.goods_recognize.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.goods_recognize.bean.GoodsInfo;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bumptech.glide.Glide;

import goods.recognize.support.ImageSaver;
import goods.recognize.support.ShareImageSaveTask;

public class GoodsRecognizeShareActivity extends BFYBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_recognize_share);
        // The score line below rounds half up to a whole percent: 0.756 gives 0.761 × 100 = 76.1,
        // shown as 76%.
        GoodsInfo goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
        ((TextView) findViewById(R.id.tv_name)).setText(goodsInfo.getName());
        ((TextView) findViewById(R.id.tv_score)).setText("相似度：" + (int) ((goodsInfo.getScore() + 0.005d) * 100d) + "%");
        Glide.with(this).load(getIntent().getStringExtra("userPath")).into((ImageView) findViewById(R.id.iv_user));
        findViewById(R.id.tv_save).setOnClickListener(this::saveCard);
    }

    public void saveCard(View button) {
        View card = findViewById(R.id.ll_card);
        // The card must already be laid out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        ImageSaver saver = new ImageSaver(this, getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath());
        // The millisecond time keeps successive saves from reusing a name.
        String filename = "goods_recognize_" + System.currentTimeMillis() + ".png";
        new Thread(new ShareImageSaveTask(saver, bitmap, filename, new ImageSavedCallback(this))).start();
    }

    public static class ImageSavedCallback implements ImageSaver.SaveCallback {
        public final GoodsRecognizeShareActivity activity;

        public ImageSavedCallback(GoodsRecognizeShareActivity activity) {
            this.activity = activity;
        }
    }
}
