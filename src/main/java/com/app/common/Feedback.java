package com.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import app.photo.editor.photoeditor.R;

/**
 * Asks the user, on leaving the app, to rate it or send feedback. Rating stores "Show_rate" so
 * that the dialog is not shown again.
 */
public class Feedback extends AlertDialog {

    public Feedback(Context context, String email, String title, int type) {
        super(context);
        Activity activity = (Activity) context;
        setMessage(context.getString(R.string.rate_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.rate), (dialog, which) -> {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("Show_rate", true).apply();
            b.r.a_2.c(activity);
        });
        setButton(BUTTON_NEUTRAL, context.getString(R.string.feedback), (dialog, which) -> sendFeedback(activity, email, title));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.exit), (dialog, which) -> activity.finish());
    }

    /** Opens an email to the given address with the given subject. */
    public static void sendFeedback(Context context, String email, String title) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        context.startActivity(intent);
    }
}
