/*
 * Opens an input stream for a fully qualified name; may return null.
 */
package metadata;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import names.FqName;

public interface BuiltInsLoader {
    @Nullable
    InputStream openStream(@NotNull FqName name);
}
