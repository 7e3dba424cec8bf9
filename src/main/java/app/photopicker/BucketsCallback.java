/*
 * Receives a gallery scan's result, invoked by GalleryScanner through its handler.
 */
package app.photopicker;

public interface BucketsCallback {
    public void onBucketsLoaded(BucketStore store);
}
