/*
 * Lets the user pick one photo from the device's images and returns its path as the activity
 * result. loadFolders fills folderList before any view is built. The folder popup, the folder-name
 * text and the photo grid then share that list and photoList, and choosing a folder refills
 * photoList for the grid. A tap in the grid stores selectedPath, and confirm returns it under the
 * "path" extra that EndRecognizeActivity reads.
 */
package com.bafenyi.goods_recognize.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.goods_recognize.bean.PhotoInfo;
import com.bafenyi.goods_recognize.photoutil.MediaSelectorFolder;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import goods.recognize.support.FolderPopup;
import goods.recognize.support.MediaQueryHelper;
import goods.recognize.support.PhotoActivityCallback;
import goods.recognize.support.PhotoAdapter;
import goods.recognize.support.PhotoFolderClickListener;
import goods.recognize.support.PhotoFolderSelectedListener;

public class GoodsRecognizePhotoActivity extends BFYBaseActivity {
    public List<PhotoInfo> photoList = new ArrayList<>();
    public List<MediaSelectorFolder> folderList = new ArrayList<>();
    public TextView folderNameText;
    /**
     * Empty means nothing is chosen, and then confirm does nothing.
     */
    public String selectedPath = "";
    public View confirmButton;
    public PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_recognize_photo);
        // The folders are loaded before any adapter wraps folderList, so no change notice is
        // needed.
        loadFolders();
        folderNameText = findViewById(R.id.tv_folder_name);
        confirmButton = findViewById(R.id.tv_confirm);
        RecyclerView photoView = findViewById(R.id.rv_photo);
        photoView.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new PhotoAdapter(photoList, new PhotoActivityCallback(this));
        photoView.setAdapter(photoAdapter);
        FolderPopup popup = new FolderPopup(findViewById(R.id.rv_folder), folderList);
        // Set before the first click below, which reaches this activity through this listener.
        popup.folderSelectedListener = new PhotoFolderSelectedListener(this);
        // The first load goes through the same click as the folder list, so both agree.
        new PhotoFolderClickListener(popup.adapter, 0).onClick(folderNameText);
        // Tapping the folder name hides the list when it is showing and shows it otherwise.
        folderNameText.setOnClickListener(view -> popup.show(popup.view.getVisibility() != View.VISIBLE));
        confirmButton.setOnClickListener(this::confirm);
    }

    public void confirm(View view) {
        if (!selectedPath.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("path", selectedPath));
            finish();
        }
    }

    /** 全部图片 first, holding every photo, then one folder per directory; images only, newest first. */
    public void loadFolders() {
        MediaSelectorFolder all = new MediaSelectorFolder("全部图片");
        all.isSelected = true;
        folderList.add(all);
        // Keyed by the full directory path, so two directories with the same name stay apart,
        // though both rows show that name.
        Map<String, MediaSelectorFolder> folders = new HashMap<>();
        Cursor cursor = getContentResolver().query(MediaQueryHelper.filesUri, MediaQueryHelper.PROJECTION,
                "media_type=?", MediaQueryHelper.SELECTION_ARGS, "date_added DESC");
        // A null cursor leaves only the empty 全部图片 folder.
        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            File dir = new File(path).getParentFile();
            MediaSelectorFolder folder = folders.get(dir.getPath());
            if (folder == null) {
                folder = new MediaSelectorFolder(dir.getName());
                folders.put(dir.getPath(), folder);
                // folderList keeps first-appearance order: with paths A/1, B/1, A/2 the rows are
                // 全部图片, A, B.
                folderList.add(folder);
            }
            all.add(path);
            folder.add(path);
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
