package c.e.a.l;

/** The image loader's cache key (Glide's Key), under its obfuscated name; a loader with no cache reads none. */
public interface m {
}
