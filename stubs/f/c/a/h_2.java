package f.c.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;

import f.c.a.q.f_2;

/**
 * Stand-in for the shrunk image loader's request: collects the path, the options and whether a
 * still picture is wanted, then has Glide 3.7.0 load it into the ImageView.
 */
public class h_2 {
    public final Context context;
    public String path;
    public boolean bitmap;
    public f_2 options;

    public h_2(Context context) {
        this.context = context;
    }

    public h_2 a(String path) {
        this.path = path;
        return this;
    }

    public h_2 b() {
        bitmap = true;
        return this;
    }

    public h_2 a(f_2 options) {
        this.options = options;
        return this;
    }

    public void a(ImageView view) {
        DrawableTypeRequest<String> load = Glide.with(context).load(path);
        GenericRequestBuilder<String, ?, ?, ?> request = bitmap ? load.asBitmap() : load;
        if (options != null) {
            request.placeholder(options.placeholder).error(options.error).diskCacheStrategy(options.strategy);
            if (options.noAnimation) {
                request.dontAnimate();
            }
        }
        request.into(view);
    }
}
