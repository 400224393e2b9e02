package markers;

/**
 * Marker for lists of enum entries.
 */
public interface EnumEntriesBase {
}
