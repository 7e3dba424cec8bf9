/*
 * Closed int range with step 1, built on IntProgression, and empty whenever first > last. The
 * shared EMPTY value is the range 1..0, which EmptyProvider.getEmpty() returns.
 */
package app.range;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
    public static final EmptyProvider emptyProvider = new EmptyProvider(null);
    public static final IntRange EMPTY = new IntRange(1, 0);

    @Override
    public boolean equals(Object other) {
        // Any two empty ranges compare equal whatever their bounds, so 5..2 equals 1..0. Non-empty
        // ranges must match on both first and last.
        if (other instanceof IntRange) {
            // Two empty ranges are equal regardless of their bounds.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                IntProgression range = (IntRange) other;
                if (first != range.first || last != range.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (!isEmpty()) {
            // Example: 2..7 hashes to 2 * 31 + 7 = 69. Every empty range hashes to -1, which
            // matches equals treating all empty ranges as one value.
            return first * 31 + last;
        } else {
            return -1;
        }
    }

    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        // Prints the raw bounds even for an empty range, so EMPTY prints as "1..0".
        return first + ".." + last;
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final class EmptyProvider {

        public EmptyProvider(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
        }

        public final IntRange getEmpty() {
            return IntRange.EMPTY;
        }
    }
}
