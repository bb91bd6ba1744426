package c.h.a.a.c;

/** The image picker's image providers (ImageProvider). */
public enum a_2 {
    BOTH, CAMERA, GALLERY
}
