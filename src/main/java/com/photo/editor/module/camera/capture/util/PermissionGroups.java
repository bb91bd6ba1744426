/*
 * Permission arrays for requestPermissions; the collage screen asks for both STORAGE entries
 * before it saves.
 */
package com.photo.editor.module.camera.capture.util;

import android.Manifest;

public class PermissionGroups {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
}
