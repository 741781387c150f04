package H3;

/**
 * String helpers of the player screen.
 */
public final class d_2 {
    private d_2() {
    }

    /**
     * Appends the suffix to the text.
     */
    public static String d(String text, String suffix) {
        return text.concat(suffix);
    }
}
