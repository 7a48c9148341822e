package goods.recognize.support;

/**
 * Listener for a folder chosen in the folder list.
 */
public interface OnFolderSelectListener {
}
