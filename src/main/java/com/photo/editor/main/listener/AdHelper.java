package com.photo.editor.main.listener;

import com.app.common.dialog.FreeStyleDialog;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.norbevel.photoeditors.main.activity.MainActivity;

/** The home screen's rewarded-video callback: the reward opens the free-style photo pick. */
public class AdHelper extends RewardedAdCallback {
    private final MainActivity activity;

    public AdHelper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward() {
        FreeStyleDialog.pickPhotos(activity);
    }
}
