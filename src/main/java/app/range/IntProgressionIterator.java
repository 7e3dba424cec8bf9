package app.range;

import java.util.NoSuchElementException;

/**
 * Iterates first, first+step, ... up to end inclusive. It relies on end being exactly reachable
 * from first by whole steps, since it stops only when next equals end.
 */
public final class IntProgressionIterator extends kotlin.collections.IntIterator {
    public final int step;
    public int next;
    public boolean more;
    public final int end;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        if (this.step > 0) {
            // With a positive step the sequence is empty when first is past last; with a negative
            // or zero step it is empty when first is below last.
            more = first <= last;
        } else {
            more = first >= last;
        }
        // On an empty progression next is set to end and more is false, so the first call to nextInt()
        // throws.
        next = !more ? end : first;
    }

    @Override
    public boolean hasNext() {
        return more;
    }

    // Returns the current element and advances by step; reaching the end clears the "more" flag.
    @Override
    public int nextInt() {
        // Example: first 1, last 5, step 2 yields 1, 3, 5. At 5 more becomes false, and a further
        // call throws NoSuchElementException.
        int value = next;
        if (value == end) {
            if (!more) {
                throw new NoSuchElementException();
            }
            more = false;
        } else {
            next = value + step;
        }
        return value;
    }
}
