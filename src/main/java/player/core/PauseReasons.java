package player.core;

/**
 * Why playback paused, as numbers; 7 stands for a reason the web player gave that none of these is.
 */
public final class PauseReasons {
    private static final String[] NAMES = {"interaction", "external", "viewable", "clickthrough", "autostart", "settingsInteraction"};

    private PauseReasons() {
    }

    /**
     * The known reasons, 1 to 6, in the order they are tried.
     */
    public static int[] values() {
        int[] values = new int[NAMES.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static boolean matches(int reason, String name) {
        return NAMES[reason - 1].equals(name);
    }
}
