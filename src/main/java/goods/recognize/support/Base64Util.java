/*
 * Turns the photo bytes into the text placed in the recognition request.
 */
package goods.recognize.support;

import android.util.Base64;

public class Base64Util {
    /** Base64 without line breaks, as the service expects in its form. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
