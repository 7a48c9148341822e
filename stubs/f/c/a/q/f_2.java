package f.c.a.q;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for the shrunk image loader's request options, read by f.c.a.h_2. */
public class f_2 {
    public boolean noAnimation;
    public int placeholder;
    public int error;
    public DiskCacheStrategy strategy = DiskCacheStrategy.RESULT;

    public f_2 b() {
        noAnimation = true;
        return this;
    }

    public f_2 c(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public f_2 a(int error) {
        this.error = error;
        return this;
    }

    public f_2 a(DiskCacheStrategy strategy) {
        this.strategy = strategy;
        return this;
    }
}
