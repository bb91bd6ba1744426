package app.photo.beautify.body;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * Builds the deform filter for the body-shape view, sized from the original bitmap and capped by
 * the render viewport.
 */
public final class DeformInitRunnable implements Runnable {
    public final BodyShapeFragment fragment;

    @Override
    public final void run() {
        BodyShapeFragment bodyFragment = this.fragment;
        float f = (float) bodyFragment.originalBitmap.getWidth();
        float f2 = (float) bodyFragment.originalBitmap.getHeight();
        // Scale the filter size down so it fits into the render viewport
        float min = Math.min(((float) bodyFragment.glView.getRenderViewport().width) / f, ((float) bodyFragment.glView.getRenderViewport().height) / f2);
        // Only shrinks, never enlarges. Example: a 2000x1000 bitmap with viewport values 1000 and
        // 800 gives min(0.5, 0.8) = 0.5, so 1000x500.
        if (min < 1.0f) {
            f *= min;
            f2 *= min;
        }
        // The int casts truncate fractional sizes toward zero.
        bodyFragment.deformFilter = CGEDeformFilterWrapper.create((int) f, (int) f2, 10.0f);
        CGEDeformFilterWrapper filter = bodyFragment.deformFilter;
        // Skips attaching and processing if no filter was produced.
        if (filter != null) {
            filter.setUndoSteps(200);
            CGEImageHandler imageHandler = bodyFragment.glView.getImageHandler();
            imageHandler.setFilterWithAddres(filter.getNativeAddress());
            imageHandler.processFilters();
        }
    }

    public DeformInitRunnable(BodyShapeFragment bodyShapeFragment) {
        this.fragment = bodyShapeFragment;
    }
}
