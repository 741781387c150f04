package app.text;

/**
 * String helpers of the player screen.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * Appends the suffix to the text.
     */
    public static String append(String text, String suffix) {
        return text.concat(suffix);
    }
}
