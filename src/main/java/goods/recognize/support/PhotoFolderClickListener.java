/*
 * Handles a tap on a folder row by making that folder the only selected one and refreshing the
 * list. When the adapter's listener is set, it reaches the photo activity through the folder
 * popup, rebuilds the photo list from that folder's media, clears the current pick and closes the
 * popup.
 */
package goods.recognize.support;

import android.view.View;

import com.bafenyi.goods_recognize.bean.PhotoInfo;
import com.bafenyi.goods_recognize.photoutil.MediaSelectorFolder;
import com.bafenyi.goods_recognize.ui.GoodsRecognizePhotoActivity;
import com.bafenyi.goods_recognize.ui.R;

import java.util.List;

public class PhotoFolderClickListener implements View.OnClickListener {
    public final MediaFolderAdapter adapter;
    public final int position;

    public PhotoFolderClickListener(MediaFolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        List<MediaSelectorFolder> folders = this.adapter.folders;
        int selected = this.position;
        // Re-tapping the folder that is already selected skips the flag update but still reloads
        // its photos and closes the popup.
        if (folders != null && folders.size() > selected && !folders.get(selected).isSelected) {
            for (int i = 0; i < folders.size(); i++) {
                if (i == selected) {
                    this.adapter.folders.get(selected).isSelected = true;
                } else if (this.adapter.folders.get(i).isSelected) {
                    this.adapter.folders.get(i).isSelected = false;
                }
            }

            this.adapter.notifyDataSetChanged();
        }

        OnFolderSelectListener listener = this.adapter.listener;
        if (listener != null) {
            // The casts require listener to be a FolderPopup.FolderSelectHandler and the popup's
            // selected listener to be a PhotoFolderSelectedListener; other types throw
            // ClassCastException.
            FolderPopup.FolderSelectHandler handler = (FolderPopup.FolderSelectHandler) listener;
            FolderPopup.OnFolderSelectedListener selectedListener = handler.popup.folderSelectedListener;
            if (selectedListener != null) {
                GoodsRecognizePhotoActivity activity = ((PhotoFolderSelectedListener) selectedListener).activity;
                activity.photoList.clear();
                // position indexes the activity's folderList here, so that list must hold the same
                // folders in the same order as the adapter's list.
                activity.folderNameText.setText(activity.folderList.get(this.position).name);
                // Every folder shows all its entries.
                for (int i = 0; i < activity.folderList.get(this.position).mediaList.size(); i++) {
                    PhotoInfo info = new PhotoInfo();
                    info.setPath(activity.folderList.get(this.position).mediaList.get(i).path);
                    info.setIsSelect(0);
                    activity.photoList.add(info);
                }
                // Clearing selectedPath and resetting the confirm button background drop any pick
                // made in the previous folder.
                activity.selectedPath = "";
                activity.confirmButton.setBackgroundResource(R.drawable.bg_photo_n_goods_recognize);
                activity.photoAdapter.notifyDataSetChanged();
            }
            handler.popup.show(false);
        }

    }
}
