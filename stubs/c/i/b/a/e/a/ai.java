package c.i.b.a.e.a;

import c.i.b.a.a.c0.c_2;

/** Stand-in: wraps the load callback for the ad service, which never calls it. */
public class ai {
    public ai(c_2 callback) {
    }
}
