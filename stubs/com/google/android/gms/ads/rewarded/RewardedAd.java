package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ads SDK's rewarded ad. There is no ad server here: a load request is accepted
 * and kept, and the ad never loads, so it is never shown.
 */
public class RewardedAd {
    /** The last load request. */
    public AdRequest request;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        this.request = request;
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad; a never-loaded ad shows nothing and earns no reward. */
    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
