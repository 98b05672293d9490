/*
 * Joins any number of values into text by appending each in order to a StringBuilder. Every public
 * joining method ends in append, which fills the builder it is given and returns that same
 * builder, so callers can chain calls or finish with toString.
 */
package am.webrtc;

/** The project's string-joining helpers: each appends its parts in order, as String.valueOf gives them. */
public final class ComposeInvokeHelpers {
    private ComposeInvokeHelpers() {
    }

    public static String concat(Object... parts) {
        return concatBuilder(parts).toString();
    }

    public static StringBuilder concatBuilder(Object... parts) {
        return append(new StringBuilder(), parts);
    }

    public static StringBuilder newStringBuilder(Object... parts) {
        return concatBuilder(parts);
    }

    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        return append(builder, parts).toString();
    }

    public static StringBuilder stringBuilderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends into the caller's own builder, so appendAndBuild leaves its text there too; a null
     * part appends as "null".
     */
    static StringBuilder append(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
