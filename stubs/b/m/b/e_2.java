package b.m.b;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * androidx.fragment.app.FragmentActivity under its obfuscated name. It extends the real
 * AppCompatActivity so that the app's activities are both.
 */
public class e_2 extends AppCompatActivity {
    /** getSupportFragmentManager */
    public FragmentManager v() {
        return getSupportFragmentManager();
    }
}
