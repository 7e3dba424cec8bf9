package app.range;

/**
 * A range of values from a start to an inclusive end.
 */
public interface ClosedRange<T> {
}
