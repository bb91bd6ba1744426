/*
 * Calls restore on the fragment's deform filter, reached through the owning save task, then asks
 * the GL view to redraw; if no filter exists yet it does nothing.
 */
package app.photo.beautify.body;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

public class DeformRestoreRunnable implements Runnable {
    public final BodyShapeFragment.SaveImageTask owner;

    public DeformRestoreRunnable(BodyShapeFragment.SaveImageTask saveImageTask) {
        this.owner = saveImageTask;
    }

    @Override
    public final void run() {
        CGEDeformFilterWrapper filter = this.owner.fragment.deformFilter;
        if (filter != null) {
            filter.restore();
            this.owner.fragment.glView.requestRender();
        }
    }
}
