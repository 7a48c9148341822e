/*
 * Stores one string in the private goods_recognize preferences file.
 */
package goods.recognize.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

public class PreferenceHelper {
    public static void saveString(String key, String value) {
        SharedPreferences sp =
                BFYConfig.getApp().getSharedPreferences("goods_recognize",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit(); //获取编辑器
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }
}
