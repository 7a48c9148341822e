/*
 * Drives the album flow end to end. A test provider supplies five image paths, and the start
 * screen's album button asks for storage access and opens GoodsRecognizePhotoActivity. The tests
 * check the folder rows, the grid, selection, confirmation and the path handed on to recognition.
 * Folder switching is checked to replace the grid and to drop an earlier choice.
 */
package goods.recognize.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.goods_recognize.ui.GoodsRecognizeActivity;
import com.bafenyi.goods_recognize.ui.GoodsRecognizePhotoActivity;
import com.bafenyi.goods_recognize.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

public class AlbumTest extends RecognizeTestBase {
    public static final String[] NAMES = {"A/1.png", "B/1.png", "A/2.png", "A/3.png", "B/2.png"};
    /**
     * Static because Robolectric creates MediaProvider itself, and its query needs the paths
     * written for the current test.
     */
    public static String[] photos = new String[5];

    /** MediaStore is the host's: this gives the picker five images, A with three and B with two. */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        /**
         * Ignores selection and order and fills only _data, so the picker sees rows in NAMES
         * order: A/1, B/1, A/2, A/3, B/2.
         */
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : photos) {
                cursor.newRow().add("_data", path);
            }
            return cursor;
        }
    }

    public GoodsRecognizePhotoActivity picker;
    public RecyclerView folders;
    public RecyclerView grid;

    @Before
    public void writePhotos() throws Exception {
        for (int i = 0; i < 5; i++) {
            photos[i] = photo(NAMES[i], Color.RED);
        }
        // Registered under the media authority that MediaStore URIs use, so the picker's query
        // lands here.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    public void openPicker(Intent intent) {
        picker = Robolectric.buildActivity(GoodsRecognizePhotoActivity.class, intent).setup().get();
        folders = picker.findViewById(R.id.rv_folder);
        grid = picker.findViewById(R.id.rv_photo);
        // Opens the folder list so its rows exist as child views for row() and
        // chooseFolder(position).
        chooseFolder(-1);
    }

    /** Opens the folder list, or with a row's position, taps that row. */
    public void chooseFolder(int position) {
        (position < 0 ? picker.folderNameText : folders.getChildAt(position)).performClick();
        // Lets posted work on the main looper run before the caller inspects views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String row(int position) {
        View row = folders.getChildAt(position);
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_count)).getText()
                + (row.findViewById(R.id.iv_check).getVisibility() == View.VISIBLE ? " ✓" : "");
    }

    @Test
    public void chosenPhotoFromTheAlbumIsRecognized() {
        GoodsRecognizeActivity start = Robolectric.setupActivity(GoodsRecognizeActivity.class);
        start.findViewById(R.id.tv_album).performClick();
        assertEquals(Collections.singletonList("goods_recognize_storage2 android.permission.READ_EXTERNAL_STORAGE,android.permission.WRITE_EXTERNAL_STORAGE"), requests);
        // Granting goes straight on to starting the picker for a result.
        granted.onGranted();
        ShadowActivity.IntentForResult album = shadowOf(start).getNextStartedActivityForResult();
        openPicker(album.intent);
        // Folders appear in first-seen order with their counts, and only 全部图片 is checked.
        assertEquals("全部图片 5张 ✓, A 3张, B 2张", row(0) + ", " + row(1) + ", " + row(2));
        assertEquals(5, grid.getChildCount());
        // Child 3 of the 全部图片 grid is A/3, which is photos[3].
        grid.getChildAt(3).performClick();
        picker.confirmButton.performClick();
        // Feeds the picker's result to the start screen's onActivityResult, which starts
        // recognition with that path.
        shadowOf(start).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(photos[3], nextStarted().getStringExtra("path"));
    }

    @Test
    public void foldersSwitchTheGridAndDropTheChoice() {
        openPicker(new Intent());
        grid.getChildAt(0).performClick();
        assertEquals(photos[0], picker.selectedPath);
        // Row 2 is folder B, holding B/1 and B/2.
        chooseFolder(2);
        assertEquals("B", picker.folderNameText.getText().toString());
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals(2, grid.getChildCount());
        assertEquals(photos[1], picker.photoList.get(0).getPath());
        picker.confirmButton.performClick();
        // The earlier choice was dropped with the folder switch, so confirm does nothing and the
        // picker stays open.
        assertFalse(picker.isFinishing());
        chooseFolder(-1);
        chooseFolder(0);
        assertEquals(5, grid.getChildCount());
    }
}
