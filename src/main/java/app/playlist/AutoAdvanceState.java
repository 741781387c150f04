package app.playlist;

/**
 * Whether advancing to the related feed is held back, as it is while the player's own playlist
 * has items left.
 */
public final class AutoAdvanceState {
    private boolean suppressed;

    public boolean isSuppressed() {
        return suppressed;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }
}
