package b.b.c;

import b.m.b.e_2;

/** androidx.appcompat.app.AppCompatActivity under its obfuscated name. */
public class h_2 extends e_2 {
}
