package com.app.common;

import android.content.Context;

/**
 * Holds the application context for the app's helpers. It is set up once, by the home screen.
 */
public class AppController {
    private static final AppController INSTANCE = new AppController();
    public Context context;

    public static AppController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
