/*
 * Shows the recognition results in a pager, with camera, album and share buttons that start a new
 * round. A picture comes back through onActivityResult and goes on to StartRecognizeActivity:
 * either the fixed cache file the camera wrote, or the path the album picker returned. onCreate
 * always calls initView, which subclasses override to use another layout and other buttons while
 * keeping the camera, album and result handling.
 */
package com.bafenyi.goods_recognize.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bafenyi.goods_recognize.bean.GoodsInfo;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

import java.io.File;
import java.util.List;

import goods.recognize.support.CameraPermissionAltListener;
import goods.recognize.support.CameraPermissionListener;
import goods.recognize.support.EndRecognizeCallback;
import goods.recognize.support.GoodsPagerAdapter;
import goods.recognize.support.PageChangeHelper;
import goods.recognize.support.ResultPageSelectListener;
import goods.recognize.support.ShareClickListener;
import goods.recognize.support.StoragePermissionAltListener;
import goods.recognize.support.StoragePermissionListener;
import goods.recognize.support.TouchScaleListener;

public class EndRecognizeActivity extends BFYBaseActivity {
    /**
     * Request codes that let onActivityResult tell the camera's reply from the album picker's.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    public int currentIndex;
    public List<GoodsInfo> goodsInfoList;
    public String userPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @SuppressWarnings("unchecked")
    public void initView() {
        setContentView(R.layout.activity_end_recognize);
        // StartRecognizeActivity puts both extras when a recognition succeeds.
        goodsInfoList = (List<GoodsInfo>) getIntent().getSerializableExtra("goodsInfoList");
        userPath = getIntent().getStringExtra("userPath");
        ViewPager viewPager = findViewById(R.id.vp_goods);
        GoodsPagerAdapter adapter = new GoodsPagerAdapter(this, goodsInfoList, new EndRecognizeCallback(this));
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, new PageChangeHelper(viewPager, adapter));
        viewPager.addOnPageChangeListener(new ResultPageSelectListener(this));
        bindButton(R.id.tv_camera, new CameraPermissionListener(this));
        bindButton(R.id.tv_camera_alt, new CameraPermissionAltListener(this));
        bindButton(R.id.tv_album, new StoragePermissionListener(this));
        bindButton(R.id.tv_album_alt, new StoragePermissionAltListener(this));
        bindButton(R.id.tv_share, new ShareClickListener(this));
    }

    /**
     * Every button gets the same touch listener besides its click listener; the id must exist in
     * the current layout, because the view is used without a null check.
     */
    public void bindButton(int id, View.OnClickListener listener) {
        View button = findViewById(id);
        button.setOnClickListener(listener);
        button.setOnTouchListener(new TouchScaleListener());
    }

    /** The camera writes its full-size photo here, through the FileProvider. */
    public static File cameraFile(Context context) {
        // The name is fixed, so each camera shot replaces the last one; openCamera and
        // onActivityResult both call this and so agree on the file.
        return new File(context.getCacheDir(), "goods_recognize_camera.jpg");
    }

    public static void openCamera(EndRecognizeActivity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider the app declares, with a path covering the cache
        // directory, or getUriForFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.bafenyi.goods_recognize.fileprovider", cameraFile(activity)));
        // Lets the camera app write into the content URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openAlbum(EndRecognizeActivity activity) {
        activity.startActivityForResult(new Intent(activity, GoodsRecognizePhotoActivity.class), REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns without starting anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera puts its picture in the EXTRA_OUTPUT file and its reply need not carry data,
        // so only the album's reply is read for a path.
        String path = requestCode == REQUEST_CAMERA ? cameraFile(this).getPath() : data.getStringExtra("path");
        startActivity(new Intent(this, StartRecognizeActivity.class).putExtra("path", path));
    }
}
