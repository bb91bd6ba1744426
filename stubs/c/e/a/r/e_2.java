package c.e.a.r;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** The image loader's executors; `a` runs on the main thread (MAIN_THREAD_EXECUTOR). */
public class e_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
