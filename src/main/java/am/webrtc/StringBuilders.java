package am.webrtc;

/** The project's helper that starts a StringBuilder with the given text. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
