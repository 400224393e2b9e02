/*
 * Contract for reading annotations of type A out of Kotlin protobuf metadata, with one method per
 * kind of declaration. Every method returns a non-null list, so a declaration without annotations
 * should give an empty list rather than null. Callable-related methods take a ProtoContainer
 * locating the declaration, and most also take an AnnotatedCallableKind saying which part of the
 * callable is meant.
 */
package metadata;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

import org.jetbrains.annotations.NotNull;

import tables.TypeTable;

/**
 * Describes how a specific structure in the protobuf maps to annotations in the compiled code.
 */
public interface AnnotationLoader<A> {
    @NotNull
    List<A> loadCallableAnnotations(@NotNull ProtoContainer container, @NotNull MessageLite callableProto, @NotNull AnnotatedCallableKind kind);

    @NotNull
    List<A> loadClassAnnotations(@NotNull ProtoContainer.ClassContainer container);

    @NotNull
    List<A> loadDelegateAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf.Property property);

    @NotNull
    List<A> loadEnumEntryAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf.EnumEntry enumEntryProto);

    @NotNull
    List<A> loadMemberAnnotations(@NotNull ProtoContainer container, @NotNull MessageLite callableProto, @NotNull AnnotatedCallableKind kind);

    @NotNull
    List<A> loadPropertyAnnotations(@NotNull ProtoContainer container, @NotNull ProtoBuf.Property property);

    /**
     * Types and type parameters have no container; the TypeTable is passed alongside their proto
     * instead.
     */
    @NotNull
    List<A> loadTypeAnnotations(@NotNull ProtoBuf.Type proto, @NotNull TypeTable typeTable);

    @NotNull
    List<A> loadTypeParameterAnnotations(@NotNull ProtoBuf.TypeParameter proto, @NotNull TypeTable typeTable);

    /**
     * parameterIndex is the position of parameterProto among the value parameters of callableProto.
     */
    @NotNull
    List<A> loadValueParameterAnnotations(@NotNull ProtoContainer container, @NotNull MessageLite callableProto, @NotNull AnnotatedCallableKind kind, int parameterIndex, @NotNull ProtoBuf.ValueParameter parameterProto);
}
