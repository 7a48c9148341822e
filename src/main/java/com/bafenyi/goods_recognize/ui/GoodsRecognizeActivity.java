/*
 * Serves as the entry screen by reusing EndRecognizeActivity's permission, camera, album and
 * result handling, with two buttons and no results pager.
 */
package com.bafenyi.goods_recognize.ui;

import goods.recognize.support.CameraPermissionListener;
import goods.recognize.support.PermissionRequester;
import goods.recognize.support.StoragePermissionListener;

/**
 * The start: a camera button and an album button, through the same permission, camera and album
 * flow as the results screen.
 */
public class GoodsRecognizeActivity extends EndRecognizeActivity {
    /** Handed in by the host app before it starts this screen. */
    public static PermissionRequester permissionRequester;

    @Override
    public void initView() {
        // Because this replaces the parent's initView, no intent extras are read, so this screen
        // starts from a plain intent.
        setContentView(R.layout.activity_goods_recognize);
        bindButton(R.id.tv_camera, new CameraPermissionListener(this));
        bindButton(R.id.tv_album, new StoragePermissionListener(this));
    }
}
