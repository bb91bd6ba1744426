package j.a.c;

/** Stand-in for the GL image view's release step: releases its image handler and drops it. */
public class d_2 implements Runnable {
    private final a_2 view;

    public d_2(a_2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.c != null) {
            view.c.release();
            view.c = null;
        }
    }
}
