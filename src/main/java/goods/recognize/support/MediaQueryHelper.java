/*
 * Holds an activity together with constants for querying external MediaStore files: the files
 * content URI, a column projection, and selection arguments holding the image media type.
 */
package goods.recognize.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

public class MediaQueryHelper {
    public Activity activity;

    public MediaQueryHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("InlinedApi")
    public final static String[] PROJECTION;
    public final static String[] SELECTION_ARGS;
    public final static Uri filesUri;


    static {
        filesUri = MediaStore.Files.getContentUri("external");
        PROJECTION = new String[] { "_id", "_data", "width", "height", "_size", "media_type", "_display_name", "date_added" };
        // The single argument is the image media type as text, so it fills one placeholder in a
        // selection on media_type.
        SELECTION_ARGS = new String[] { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) };
    }
}
