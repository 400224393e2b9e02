/*
 * A final class with no members, fields or behaviour of its own.
 */
package names;

public final class ClassId {
}
