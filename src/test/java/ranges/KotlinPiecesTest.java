/*
 * Unit tests fix the results of some small helpers: the last value an int or long progression
 * reaches from start toward end by a step, the default flag set, the empty annotation source and
 * the continuation class id. Each test calls static methods or shared instances directly, with no
 * setup and no order needed between tests.
 */
package ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import metadata.AnnotationSource;
import metadata.ContinuationIds;
import metadata.SupportFlags;

import org.junit.Test;

public class KotlinPiecesTest {
    @Test
    public void progressionLastInt() {
        // From 1 by 2 the values are 1, 3, 5, 7, 9; the next one, 11, passes 10, so the last value
        // is 9.
        assertEquals(9, Progressions.progressionLast(1, 10, 2));
        // A negative step counts down: 10, 8, 6, 4, 2, and the next one, 0, would pass 1.
        assertEquals(2, Progressions.progressionLast(10, 1, -2));
        // Start already lies beyond end, so the progression is empty and the expected result is
        // the end itself, 0.
        assertEquals(0, Progressions.progressionLast(5, 0, 2));
        // MIN_VALUE is even, so every value reached by step 2 is even and the last is MAX_VALUE -
        // 1; end minus start does not fit in an int, so the result must come out without overflow.
        assertEquals(Integer.MAX_VALUE - 1, Progressions.progressionLast(Integer.MIN_VALUE, Integer.MAX_VALUE, 2));
        // A zero step would never move toward the end, so it is rejected.
        assertThrows(IllegalArgumentException.class, () -> Progressions.progressionLast(1, 10, 0));
    }

    @Test
    public void progressionLastLong() {
        // The long overloads are held to the same four cases as the int ones.
        assertEquals(9L, Progressions.progressionLast(1L, 10L, 2L));
        assertEquals(2L, Progressions.progressionLast(10L, 1L, -2L));
        assertEquals(0L, Progressions.progressionLast(5L, 0L, 2L));
        assertEquals(Long.MAX_VALUE - 1, Progressions.progressionLast(Long.MIN_VALUE, Long.MAX_VALUE, 2L));
        assertThrows(IllegalArgumentException.class, () -> Progressions.progressionLast(1L, 10L, 0L));
    }

    @Test
    public void defaultFlagsAreAllFalseButFinal() {
        SupportFlags flags = SupportFlags.DefaultFlags.instance;
        // The default instance sets only final; every other flag it reports is false.
        assertTrue(flags.isFinal());
        assertFalse(flags.isConst() || flags.isInfix() || flags.isLateinit() || flags.isOperator() || flags.isTailrec());
    }

    @Test
    public void emptyAnnotationSourceHasNoContainingClass() {
        assertNull(AnnotationSource.EmptyAnnotationSource.instance.getContainingClass());
    }

    @Test
    public void continuationClassIdIsOneSharedName() {
        assertEquals("kotlin.coroutines.experimental.Continuation", ContinuationIds.continuationClassId().toString());
        // Repeated calls must return the very same object, not just equal ones.
        assertSame(ContinuationIds.continuationClassId(), ContinuationIds.continuationClassId());
    }
}
