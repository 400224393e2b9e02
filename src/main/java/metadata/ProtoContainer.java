package metadata;

/**
 * The declaration whose protobuf holds a callable, property or enum entry.
 */
public abstract class ProtoContainer {

    public static final class ClassContainer extends ProtoContainer {
    }
}
