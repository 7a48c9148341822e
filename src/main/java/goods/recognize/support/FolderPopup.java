/*
 * Wraps the folder RecyclerView from the picker's layout. It installs a MediaFolderAdapter over
 * the shared folder list and links the adapter back to this popup through FolderSelectHandler, so
 * a chosen row can reach folderSelectedListener.
 */
package goods.recognize.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.goods_recognize.photoutil.MediaSelectorFolder;

import java.util.List;

/** The folder list that opens over the photo grid. */
public class FolderPopup {
    public final RecyclerView view;
    public final MediaFolderAdapter adapter;
    public OnFolderSelectedListener folderSelectedListener;

    public FolderPopup(RecyclerView view, List<MediaSelectorFolder> folders) {
        this.view = view;
        adapter = new MediaFolderAdapter(folders);
        adapter.listener = new FolderSelectHandler(this);
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(adapter);
    }

    public void show(boolean show) {
        // GONE rather than INVISIBLE, so the hidden list takes no space in the layout.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface OnFolderSelectedListener {
    }

    public static class FolderSelectHandler implements OnFolderSelectListener {
        public final FolderPopup popup;

        public FolderSelectHandler(FolderPopup popup) {
            this.popup = popup;
        }
    }
}
