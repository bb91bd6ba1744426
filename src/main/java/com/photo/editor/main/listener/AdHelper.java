package com.photo.editor.main.listener;

import c.i.b.a.a.c0.b_2;

import com.app.common.dialog.FreeStyleDialog;
import com.norbevel.photoeditors.main.activity.MainActivity;

/** The home screen's rewarded-video callback: the reward opens the free-style photo pick. */
public class AdHelper extends b_2 {
    private final MainActivity activity;

    public AdHelper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward() {
        FreeStyleDialog.pickPhotos(activity);
    }
}
