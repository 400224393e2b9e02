/*
 * A final class with no members, fields or behaviour of its own.
 */
package tables;

public final class TypeTable {
}
