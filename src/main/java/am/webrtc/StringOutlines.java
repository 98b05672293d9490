package am.webrtc;

/** The project's string-joining helpers, as ComposeInvokeHelpers has them. */
public final class StringOutlines {
    private StringOutlines() {
    }

    public static String concat(Object... parts) {
        return ComposeInvokeHelpers.concat(parts);
    }

    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        return ComposeInvokeHelpers.appendAndBuild(builder, parts);
    }
}
