package app.text;

/**
 * The texts the player's controls show.
 */
public class Labels {
    public String getAutoLabel() {
        return "Auto";
    }

    public String getNextUpText() {
        return "Next up";
    }

    /**
     * Takes the seconds left as its one integer.
     */
    public String getCountdownFormat() {
        return "Next up in %d";
    }
}
