/*
 * An interface with no members, so it declares nothing to implement.
 */
package resolution;

public interface ClassLike {
}
