package c.i.b.a.e.a;

import java.util.HashSet;

/** Stand-in for the ad request builder; `d` holds the test devices. */
public class mn2 {
    public final HashSet<String> d = new HashSet<>();
}
