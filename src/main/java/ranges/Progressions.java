/*
 * Computes the last element a stepped progression from start toward end actually reaches, for int
 * and long, by moving end back to the nearest value congruent to start modulo the step; negative
 * steps mirror this.
 */
package ranges;

import kotlin.PublishedApi;

public final class Progressions {
    @PublishedApi
    public static final int progressionLast(int start, int end, int step) {
        // Example: start 1, end 10, step 3 gives differenceModulo 0, so the last element is 10;
        // with end 9, (0 - 1) mod 3 = 2, so it is 7.
        if (step > 0) {
            if (start < end) {
                end -= differenceModulo(end, start, step);
            }
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else {
            if (start > end) {
                end += differenceModulo(start, end, -step);
            }
        }
        return end;
    }

    /**
     * Unlike %, this always gives a value in [0, b) for positive b.
     */
    private static final int modulo(int a, int b) {
        int mod = a % b;
        return mod < 0 ? mod + b : mod;
    }

    private static final int differenceModulo(int a, int b, int c) {
        return modulo(modulo(a, c) - modulo(b, c), c);
    }

    @PublishedApi
    public static final long progressionLast(long start, long end, long step) {
        if (step > 0) {
            if (start < end) {
                end -= differenceModulo(end, start, step);
            }
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else {
            if (start > end) {
                end += differenceModulo(start, end, -step);
            }
        }
        return end;
    }

    private static final long modulo(long a, long b) {
        long mod = a % b;
        return mod < 0 ? mod + b : mod;
    }

    private static final long differenceModulo(long a, long b, long c) {
        return modulo(modulo(a, c) - modulo(b, c), c);
    }
}
