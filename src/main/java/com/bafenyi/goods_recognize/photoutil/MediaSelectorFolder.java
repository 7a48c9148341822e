/*
 * Groups photo paths under a folder name for the picker; loadFolders feeds it paths newest first
 * and marks only the first folder as selected.
 */
package com.bafenyi.goods_recognize.photoutil;

import java.util.ArrayList;
import java.util.List;

/** A folder of the album picker: its name, its cover (the first photo) and its photos. */
public class MediaSelectorFolder {
    public String name;
    public String coverPath;
    public List<MediaFile> mediaList = new ArrayList<>();
    public boolean isSelected;
    public boolean isVideo;

    public MediaSelectorFolder(String name) {
        this.name = name;
    }

    /**
     * Only the first path ever added becomes the cover, so with the newest-first query the cover
     * is the newest photo.
     */
    public void add(String path) {
        if (coverPath == null) {
            coverPath = path;
        }
        mediaList.add(new MediaFile(path));
    }

    public static class MediaFile {
        public final String path;

        public MediaFile(String path) {
            this.path = path;
        }
    }
}
