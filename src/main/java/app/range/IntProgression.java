/*
 * Stores first, last and step exactly as given, with no check of their order or of the sign of
 * step.
 */
package app.range;

/**
 * first, first+step, ... toward last.
 */
public class IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        this.first = start;
        this.last = endInclusive;
        this.step = step;
    }
}
