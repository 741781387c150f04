package player.core;

/**
 * The player's states as numbers: 1 idle, 2 buffering, 3 playing, 4 paused, 5 complete, 6 error.
 */
public final class PlayerStates {
    private static final String[] NAMES = {"IDLE", "BUFFERING", "PLAYING", "PAUSED", "COMPLETE", "ERROR"};

    private PlayerStates() {
    }

    /**
     * Takes an upper-case state name; any other name throws IllegalArgumentException.
     */
    public static int parse(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("Unknown player state " + name);
    }

    public static String nameOf(int state) {
        return NAMES[state - 1];
    }
}
