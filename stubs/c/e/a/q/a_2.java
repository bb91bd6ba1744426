package c.e.a.q;

import c.e.a.l.m;

/** The image loader's resource signature (night mode and app version), under its obfuscated name. */
public class a_2 implements m {
    /** Read only so that the class is initialised. */
    public static int d;

    public final int nightMode;
    public final m versionKey;

    public a_2(int nightMode, m versionKey) {
        this.nightMode = nightMode;
        this.versionKey = versionKey;
    }
}
