/*
 * Home screen that sends the user into three photo flows and a free-style dialog, then hands each
 * flow's picked or captured images to the next screen. Buttons start a single-photo picker
 * (request 233), the camera (1) or a collage picker for 2 to 9 images (1001), all launched for a
 * result. onActivityResult matches those request codes and forwards the returned image paths to
 * the editor, collage or free-style activity. A rewarded video ad is loaded in onCreate and shared
 * with the free-style dialog. Back press may show a feedback dialog instead of closing.
 */
package com.norbevel.photoeditors.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.photo.editor.photoeditor.R;

import com.app.common.AppController;
import com.app.common.Feedback;
import com.app.common.dialog.FreeStyleDialog;
import com.common.utils.DimenUtils;
import app.editor.main.EditorBaseActivity;
import com.photo.editor.main.listener.AdHelper;
import com.photo.editor.module.camera.capture.util.PermissionGroups;
import com.photo.editor.module.camera.capture.util.PhotoHelper;
import com.norbevel.photoeditors.editor.featuresfoto.picker.PhotoPickerActivity;
import com.norbevel.photoeditors.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.IOException;

public class MainActivity extends EditorBaseActivity {

    /**
     * Root content view of the window, android.R.id.content, looked up only after setContentView
     * has run.
     */
    public ViewGroup contentView;
    /**
     * Typed as the ad SDK's reward callback; onCreate fills it with an AdHelper, and it is passed
     * to FreeStyleDialog together with videoAd.
     */
    public RewardedAdCallback adHelper;

    public static final int DEFAULT_RESULT = 0;
    public PhotoHelper photoHelper;
    /**
     * Reset to false each time the free-style button opens its dialog; no other code in this class
     * reads it.
     */
    public boolean dialogShown = false;
    public RewardedAd videoAd;


    /**
     * Builds a rewarded ad for the given unit id and starts loading it at once. The load callback
     * overrides nothing, so load success or failure is not observed here. The caller keeps the
     * returned object to show the ad later.
     */
    public RewardedAd loadVideoAd(String adUnit) {
        RewardedAd ad = new RewardedAd(this, adUnit);

        RewardedAdLoadCallback adListener = new RewardedAdLoadCallback() {

        };

        // request with a registered test device
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        ad.loadAd(adRequest, adListener);
        return ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme has to be applied before super.onCreate and setContentView so the layout
        // inflates without an action bar.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        adHelper = new AdHelper(this);
        // Loading starts at creation so the ad has time to arrive before the free-style dialog
        // needs it.
        videoAd = loadVideoAd(getString(R.string.freestyle_ads_video));
        setContentView(R.layout.activity_main_home);
        contentView = findViewById(android.R.id.content);
        LinearLayout freeStyle = findViewById(R.id.editFunction);
        freeStyle.setOnClickListener(clickListener);
        RelativeLayout takePhoto = findViewById(R.id.takePhoto);
        takePhoto.setOnClickListener(clickListener);
        LinearLayout collage = findViewById(R.id.collage);
        collage.setOnClickListener(clickListener);
        // Kept in a field because the camera branch of onActivityResult reads the captured photo
        // from this same helper.
        photoHelper = new PhotoHelper(this);
        findViewById(R.id.rate_maker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });
        findViewById(R.id.ratingApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.r.a_2.c(MainActivity.this);
            }
        });
        findViewById(R.id.freeStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShown = false;
                new FreeStyleDialog(MainActivity.this, videoAd,adHelper).show();
            }
        });



        AppController.getInstance().init(this);
        setLightStatusBar();

    }

    /**
     * One listener serves the edit, camera and collage buttons. The request codes passed to
     * startActivityForResult here must match those tested in onActivityResult.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MainActivity act = MainActivity.this;
            boolean permissionGrant = false;
            switch (v.getId()) {
                case R.id.editFunction:
                    //edit
                    if (DimenUtils.canHandleClick(act)) {
                        Intent mainFoto = new Intent();
                        Bundle b = new Bundle();
                        //set limit user select
                        b.putInt("MAX_COUNT", 1);
                        //disable preview
                        b.putBoolean("PREVIEW_ENABLED", false);
                        b.putBoolean("SHOW_CAMERA", false);
                        if (ContextCompat.checkSelfPermission(act, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            permissionGrant = true;
                        }
                        // Without storage permission only the request (code 2) is sent and the
                        // picker is not opened. Nothing here reacts to the grant, so the user has
                        // to tap again.
                        if (!permissionGrant) {
                            //request permission use open storage
                            ActivityCompat.requestPermissions(act, PermissionGroups.STORAGE, 2);
                        }
                        if (permissionGrant) {
                            mainFoto.setClass(act, PhotoPickerActivity.class);
                            mainFoto.putExtras(b);
                            // 233 comes back to onActivityResult, which passes the picked
                            // SELECTED_PHOTOS list on to the editor.
                            act.startActivityForResult(mainFoto, 233);
                        }
                    }
                    break;
                case R.id.takePhoto:
                    //camera
                    if (ContextCompat.checkSelfPermission(act.getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        permissionGrant = true;
                    }
                    if (!permissionGrant) {
                        //request permission use camera
                        ActivityCompat.requestPermissions(act, PermissionGroups.CAMERA, 1);
                    }
                    if (permissionGrant && DimenUtils.canHandleClick(act)) {
                        try {
                            // A createCameraIntent IOException and a missing camera app both end
                            // in the same camera_failed toast.
                            act.startActivityForResult(act.photoHelper.createCameraIntent(), 1);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            Toast.makeText(act, R.string.camera_failed, Toast.LENGTH_SHORT).show();
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(act, R.string.camera_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.collage:
                    //collage
                    if (DimenUtils.canHandleClick(act)) {
                        Intent i = new Intent(act, PickImageActivity.class);
                        // The collage picker is bounded to between 2 and 9 images; its result
                        // returns under request code 1001.
                        i.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
                        i.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
                        act.startActivityForResult(i, 1001);
                    }
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on: the camera (1), the editor's photo pick (233), the
        // collage pick (1001) and the free-style pick.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Request code 1: camera capture.
        if (requestCode == 1) {
            //camera
            if (photoHelper == null) {
                // Rebuilt if absent so that both handleCameraResult and selectedPhotos have a
                // helper to use.
                photoHelper = new PhotoHelper(this);
            }
            Handler h = new Handler();
            // Posted to this thread's message queue, so handleCameraResult runs after
            // onActivityResult returns, not before the intent below is built.
            h.post(new Runnable() {
                public void run() {
                    photoHelper.handleCameraResult();
                }
            });
            Intent intent = new Intent(this.getApplicationContext(), EditImageMainActivity.class);
            intent.putExtra("SELECTED_PHOTOS", photoHelper.selectedPhotos);
            startActivity(intent);
        } else if (requestCode == 233) {
            Intent intent = new Intent(this, EditImageMainActivity.class);
            // The picker's SELECTED_PHOTOS list is forwarded unchanged to the editor.
            intent.putExtra("SELECTED_PHOTOS", data.getStringArrayListExtra("SELECTED_PHOTOS"));
            startActivity(intent);
        } else if (requestCode == 1001) {
            Intent intent = new Intent(this, PuzzleViewMainActivity.class);
            // The collage picker's KEY_DATA_RESULT list goes to the puzzle screen under the same
            // key.
            intent.putExtra("KEY_DATA_RESULT", data.getStringArrayListExtra("KEY_DATA_RESULT"));
            startActivity(intent);
        } else if (requestCode == FreeStyleDialog.REQUEST_FREE_STYLE) {
            Intent intent = new Intent(this, FreeStyleActivity.class);
            intent.putExtra("KEY_DATA_RESULT", data.getStringArrayListExtra("KEY_DATA_RESULT"));
            startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        try {
            boolean isHaveConnection;
            // A missing connectivity service counts as offline, so back then simply finishes.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
            // All four checks must pass for the device to count as online.
            if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isConnectedOrConnecting() && activeNetwork.isAvailable()) {
                isHaveConnection = true;
            } else {
                isHaveConnection = false;
            }
            // The feedback dialog replaces closing only when online and the Show_rate preference
            // is false or unset. Otherwise the activity finishes.
            if (isHaveConnection && !PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("Show_rate", false)) {
                new Feedback(MainActivity.this, getString(R.string.email_feedback), getString(R.string.Title_email), 1).show();

            } else {
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }
}
