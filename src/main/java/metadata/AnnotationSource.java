/*
 * Gives the class that holds an annotation, which may be absent; EmptyAnnotationSource is a shared
 * singleton whose containing class is always null.
 */
package metadata;

import resolution.ClassLike;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnnotationSource {
    final class EmptyAnnotationSource implements AnnotationSource {
        @NotNull
        public static final AnnotationSource.EmptyAnnotationSource instance = new AnnotationSource.EmptyAnnotationSource();

        /**
         * Private, so the static instance is the only object.
         */
        private EmptyAnnotationSource() {
        }

        @Override
        @Nullable
        public ClassLike getContainingClass() {
            return null;
        }
    }


    @Nullable
    ClassLike getContainingClass();
}
