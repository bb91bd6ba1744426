package com.google.android.gms.ads.rewarded;

/** Stand-in for the ads SDK's rewarded-ad callback. */
public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward();
}
