package c.e.a.q;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import c.e.a.l.m;

/** The image loader's app-version signature, under its obfuscated name: `a` caches a key per package. */
public class b_2 {
    public static final ConcurrentMap<String, m> a = new ConcurrentHashMap<>();
}
