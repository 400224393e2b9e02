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
    List<A> loadCallableAnnotations(@NotNull ProtoContainer proto, @NotNull MessageLite callableProto, @NotNull AnnotatedCallableKind kind);

    @NotNull
    List<A> loadClassAnnotations(@NotNull ProtoContainer.ClassContainer proto);

    @NotNull
    List<A> loadDelegateAnnotations(@NotNull ProtoContainer proto, @NotNull ProtoBuf.Property property);

    @NotNull
    List<A> loadEnumEntryAnnotations(@NotNull ProtoContainer proto, @NotNull ProtoBuf.EnumEntry enumEntryProto);

    @NotNull
    List<A> loadMemberAnnotations(@NotNull ProtoContainer proto, @NotNull MessageLite proto2, @NotNull AnnotatedCallableKind annotatedCallableKind);

    @NotNull
    List<A> loadPropertyAnnotations(@NotNull ProtoContainer proto, @NotNull ProtoBuf.Property property);

    /**
     * Types and type parameters are resolved through a TypeTable rather than a ProtoContainer.
     */
    @NotNull
    List<A> loadTypeAnnotations(@NotNull ProtoBuf.Type proto, @NotNull TypeTable typeTable);

    @NotNull
    List<A> loadTypeParameterAnnotations(@NotNull ProtoBuf.TypeParameter proto, @NotNull TypeTable typeTable);

    /**
     * parameterIndex is the position of proto2 among the value parameters of callableProto.
     */
    @NotNull
    List<A> loadValueParameterAnnotations(@NotNull ProtoContainer proto, @NotNull MessageLite callableProto, @NotNull AnnotatedCallableKind kind, int parameterIndex, @NotNull ProtoBuf.ValueParameter proto2);
}
