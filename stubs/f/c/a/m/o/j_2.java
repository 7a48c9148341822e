package f.c.a.m.o;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for the shrunk image loader's disk cache strategies, as Glide 3.7.0's. */
public class j_2 {
    public static final DiskCacheStrategy c = DiskCacheStrategy.ALL;
}
