/*
 * Maps a sticker pager page to its two asset paths and checks the write-storage permission. Each
 * public getStickerPathsN forwards its own page number to the private getStickerPaths, which
 * indexes CATEGORIES.
 */
package core.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public class DimenUtils {
    /** The sticker folders under assets/sticker, in the order of the pager's pages. */
    private static final String[] CATEGORIES = {"heart", "party", "text", "other", "giddy", "glasses",
            "tie", "cat", "cheek", "eye", "diadem", "muscle", "tattoo"};

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; the read permission is not looked at.
     */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Always returns exactly two paths: page 1 gives "sticker/party/1.png" and
     * "sticker/party/2.png". A page outside 0 to 12 throws ArrayIndexOutOfBoundsException.
     * Arrays.asList gives a fixed-size list, so add or remove on it throws.
     */
    private static List<String> getStickerPaths(int page) {
        return Arrays.asList("sticker/" + CATEGORIES[page] + "/1.png", "sticker/" + CATEGORIES[page] + "/2.png");
    }

    /**
     * A new sticker folder needs both a CATEGORIES entry and a matching getter here, because the
     * page lookup is private.
     */
    public static List<String> getStickerPaths0() { return getStickerPaths(0); }
    public static List<String> getStickerPaths1() { return getStickerPaths(1); }
    public static List<String> getStickerPaths2() { return getStickerPaths(2); }
    public static List<String> getStickerPaths3() { return getStickerPaths(3); }
    public static List<String> getStickerPaths4() { return getStickerPaths(4); }
    public static List<String> getStickerPaths5() { return getStickerPaths(5); }
    public static List<String> getStickerPaths6() { return getStickerPaths(6); }
    public static List<String> getStickerPaths7() { return getStickerPaths(7); }
    public static List<String> getStickerPaths8() { return getStickerPaths(8); }
    public static List<String> getStickerPaths9() { return getStickerPaths(9); }
    public static List<String> getStickerPaths10() { return getStickerPaths(10); }
    public static List<String> getStickerPaths11() { return getStickerPaths(11); }
    public static List<String> getStickerPaths12() { return getStickerPaths(12); }
}
