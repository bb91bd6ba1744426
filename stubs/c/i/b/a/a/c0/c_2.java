package c.i.b.a.a.c0;

/** Stand-in for the ads SDK's rewarded-ad load callback; its events have empty bodies. */
public class c_2 {
}
