/*
 * Annotation loader that also yields constants of type C for a property, read from its backing
 * field or the property itself, using a NameResolver; either may be null.
 */
package metadata;

import resolution.NameResolver;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConstantLoader<A, C> extends AnnotationLoader<A> {

    @Nullable
    C loadBackingFieldConstant(@NotNull ProtoContainer container, @NotNull ProtoBuf.Property property, @NotNull NameResolver nameResolver);

    @Nullable
    C loadPropertyConstant(@NotNull ProtoContainer container, @NotNull ProtoBuf.Property property, @NotNull NameResolver nameResolver);
}
