/*
 * Mutable holder for a single path string.
 */
package app.frame.browse;

public class PathHolder {
    public String path;
}
