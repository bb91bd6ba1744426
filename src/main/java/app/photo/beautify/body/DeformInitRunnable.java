/*
 * Creates the fragment's deform filter at a size that fits the GL view's render viewport and
 * stores it in deformFilter. It then installs the filter in the view's image handler and runs the
 * filters once.
 */
package app.photo.beautify.body;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

public final class DeformInitRunnable implements Runnable {
    public final BodyShapeFragment fragment;

    @Override
    public final void run() {
        float width = fragment.originalBitmap.getWidth();
        float height = fragment.originalBitmap.getHeight();
        // Scale the filter size down so it fits into the render viewport
        float min = Math.min(fragment.glView.getRenderViewport().width / width, fragment.glView.getRenderViewport().height / height);
        if (min < 1.0f) {
            width *= min;
            height *= min;
        }
        fragment.deformFilter = CGEDeformFilterWrapper.create((int) width, (int) height, 10.0f);
        CGEDeformFilterWrapper filter = fragment.deformFilter;
        if (filter != null) {
            filter.setUndoSteps(200);
            CGEImageHandler imageHandler = fragment.glView.getImageHandler();
            imageHandler.setFilterWithAddres(filter.getNativeAddress());
            imageHandler.processFilters();
        }
    }

    public DeformInitRunnable(BodyShapeFragment bodyShapeFragment) {
        this.fragment = bodyShapeFragment;
    }
}
