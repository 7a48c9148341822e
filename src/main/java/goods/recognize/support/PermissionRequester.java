/*
 * Contract for requesting permissions under a key with a user-facing description, then calling
 * back.
 */
package goods.recognize.support;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {
    void requestPermissions(BFYBaseActivity activity, String key, String description, String[] permissions, PermissionGrantedCallback callback);
}
