/*
 * Callback handed to requestPermissions; listeners supply camera- or album-opening method
 * references.
 */
package goods.recognize.support;

public interface PermissionGrantedCallback {
    void onGranted();
}
