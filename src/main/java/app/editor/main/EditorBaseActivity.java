package app.editor.main;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.photo.editor.photoeditor.R;

public class EditorBaseActivity extends AppCompatActivity {
    /**
     * requestWindowFeature only takes effect if it is called before the content view is set.
     */
    public void setFullScreen() {
//      for hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
//       for hide status bar
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

//    used to set status bar background white and make its icons gray
    public void setLightStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // needed for setStatusBarColor to take effect
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// clear translucent status bar
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white)); // set background color white
        // This replaces every other system UI visibility flag with the light status bar flag
        // alone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // make icons of status bar gray in color
    }

    /**
     * Hook for subclasses; the default ignores the result.
     */
    public void onPermissionResult(boolean permissionGranted, String permission) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Only request code 52 is handled, and only its first permission is reported.
        switch (requestCode) {
            case 52:
                // the arrays are empty when the request was interrupted
                if (grantResults.length > 0) {
                    onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
                }
                break;
        }
    }
}
