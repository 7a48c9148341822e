package f.c.a;

import android.content.Context;

/** Stand-in for the shrunk image loader's entry point; the work is handed on to Glide 3.7.0. */
public class b {
    public static h_2 d(Context context) {
        return new h_2(context);
    }
}
