/*
 * Boolean modifier queries for a declaration, plus a default answer set. FlagDefaults holds static
 * defaults that accept the flags object but ignore it, and the DefaultFlags singleton answers each
 * query by delegating to them. Under these defaults a declaration reads as final and as nothing
 * else.
 */
package metadata;

import org.jetbrains.annotations.NotNull;

public interface SupportFlags {

    boolean isConst();

    boolean isFinal();

    boolean isInfix();

    boolean isLateinit();

    boolean isOperator();

    boolean isTailrec();

    /**
     * Stateless singleton; the private constructor leaves instance as the only object.
     */
    final class DefaultFlags implements SupportFlags {

        @NotNull
        public static final SupportFlags.DefaultFlags instance = new SupportFlags.DefaultFlags();

        private DefaultFlags() {
        }

        @Override
        public boolean isConst() {
            return SupportFlags.FlagDefaults.isConst(this);
        }

        @Override
        public boolean isFinal() {
            return SupportFlags.FlagDefaults.isFinal(this);
        }

        @Override
        public boolean isInfix() {
            return SupportFlags.FlagDefaults.isInfix(this);
        }

        @Override
        public boolean isLateinit() {
            return SupportFlags.FlagDefaults.isLateinit(this);
        }

        @Override
        public boolean isOperator() {
            return SupportFlags.FlagDefaults.isOperator(this);
        }

        @Override
        public boolean isTailrec() {
            return SupportFlags.FlagDefaults.isTailrec(this);
        }
    }

    /**
     * An implementation can call these to keep the default answer for any flag it does not compute
     * itself.
     */
    final class FlagDefaults {

        public static boolean isConst(@NotNull SupportFlags flags) {
            return false;
        }

        /**
         * The only default that returns true.
         */
        public static boolean isFinal(@NotNull SupportFlags flags) {
            return true;
        }

        public static boolean isInfix(@NotNull SupportFlags flags) {
            return false;
        }

        public static boolean isLateinit(@NotNull SupportFlags flags) {
            return false;
        }

        public static boolean isOperator(@NotNull SupportFlags flags) {
            return false;
        }

        public static boolean isTailrec(@NotNull SupportFlags flags) {
            return false;
        }
    }
}
