package com.app.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.photo.editor.photoeditor.R;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.norbevel.photoeditors.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;

/**
 * Tells what Free Style is. Start shows the rewarded video when it has loaded, and the reward
 * starts the photo pick; with no video loaded, Start goes straight to the pick.
 */
public class FreeStyleDialog extends AlertDialog {
    /** The request code of the free-style photo pick. */
    public static final int REQUEST_FREE_STYLE = 1002;

    public FreeStyleDialog(Context context, RewardedAd videoAd, RewardedAdCallback rewardCallback) {
        super(context);
        Activity activity = (Activity) context;
        setTitle(R.string.free_style);
        setMessage(context.getString(R.string.free_style_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.start), (dialog, which) -> {
            if (videoAd.isLoaded()) {
                videoAd.show(activity, rewardCallback);
            } else {
                pickPhotos(activity);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> { });
    }

    /** Starts the pick of 2 to 9 photos for the free-style collage. */
    public static void pickPhotos(Activity activity) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        activity.startActivityForResult(intent, REQUEST_FREE_STYLE);
    }
}
