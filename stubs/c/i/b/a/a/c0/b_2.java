package c.i.b.a.a.c0;

/** Stand-in for the ads SDK's rewarded-ad callback. */
public abstract class b_2 {
    public abstract void onUserEarnedReward();
}
