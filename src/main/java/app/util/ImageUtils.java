package app.util;

/** Small image and text helpers shared by the editors and the collage layouts. */
public class ImageUtils {
}
