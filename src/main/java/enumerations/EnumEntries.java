package enumerations;

import java.util.List;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;

import markers.EnumEntriesBase;

/**
 * A list of enum entries of an enum class E.
 */
@ExperimentalStdlibApi
@SinceKotlin(version = "1.8")
public interface EnumEntries<E extends Enum<E>> extends List<E>, EnumEntriesBase {
}
