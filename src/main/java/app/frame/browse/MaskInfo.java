/*
 * Holds the top-left position of a frame's photo window. The constructor takes eighteen ints but
 * keeps only the first as left and the third as top.
 */
package app.frame.browse;

/**
 * One entry of a downloaded frame's family.json. The values are in the 720-unit design space of
 * the frame; the editor places the photo window at (left, top).
 */
public class MaskInfo {

    public int left;
    public int top;

    public MaskInfo(int maskX, int maskX1, int maskY, int maskY1, int maskX2, int maskY2, int maskX3, int maskY3,
                    int maskX4, int maskY4, int maskX5, int maskY5, int maskX6, int maskY6, int maskX7, int maskY7,
                    int maskX8, int maskY8) {
        this.left = maskX;
        this.top = maskY;
    }
}
