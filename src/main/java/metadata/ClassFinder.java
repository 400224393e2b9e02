/*
 * Looks up a descriptor by class id, returning null when none is found.
 */
package metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import names.ClassId;

public interface ClassFinder {
    @Nullable
    AnnotationDescriptor findClass(@NotNull ClassId classId);
}
