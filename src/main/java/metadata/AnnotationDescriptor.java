/*
 * An interface with no members, so it declares nothing to implement.
 */
package metadata;

public interface AnnotationDescriptor {
}
