/*
 * Wraps one File so a grid of saved images can hold it and hand it back.
 */
package app;

import java.io.File;

/**
 * One saved creation (an image file) in the My Creations grid.
 */
public class GalleryItem {
    public File file;

    public GalleryItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
