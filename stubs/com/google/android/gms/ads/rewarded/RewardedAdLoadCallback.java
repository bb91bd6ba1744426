package com.google.android.gms.ads.rewarded;

/** Stand-in for the ads SDK's rewarded-ad load callback; its events have empty bodies. */
public class RewardedAdLoadCallback {
}
