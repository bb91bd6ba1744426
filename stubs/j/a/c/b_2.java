package j.a.c;

/** Stand-in for the GL image view's flush step: runs the runnable, then the filters, then asks for a redraw. */
public class b_2 implements Runnable {
    private final a_2 view;
    private final Runnable runnable;
    private final boolean runFilter;

    public b_2(a_2 view, Runnable runnable, boolean runFilter) {
        this.view = view;
        this.runnable = runnable;
        this.runFilter = runFilter;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
        if (runFilter && view.c != null) {
            view.c.processFilters();
        }
        view.requestRender();
    }
}
