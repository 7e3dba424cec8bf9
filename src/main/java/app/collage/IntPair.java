/*
 * Mutable holder for a width and a height; only height has a getter.
 */
package app.collage;

public class IntPair {
    public int width;
    public int height;

    public IntPair(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

}
