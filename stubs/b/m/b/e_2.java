package b.m.b;

import androidx.appcompat.app.AppCompatActivity;

/**
 * androidx.fragment.app.FragmentActivity under its obfuscated name. It extends the real
 * AppCompatActivity so that the app's activities are both.
 */
public class e_2 extends AppCompatActivity {
}
