/*
 * Holds one shared fully qualified name for the experimental coroutines Continuation class,
 * exposed through a static accessor.
 */
package metadata;

import org.jetbrains.annotations.NotNull;

import names.FqName;

public final class ContinuationIds {

    @NotNull
    private static final FqName continuationClassId = new FqName("kotlin.coroutines.experimental.Continuation");

    public static final FqName continuationClassId() {
        return continuationClassId;
    }
}
