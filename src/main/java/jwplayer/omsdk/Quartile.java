package jwplayer.omsdk;

/**
 * Progress milestones of an ad, in the order they are reached: none, start, first quartile,
 * midpoint, third quartile.
 */
public enum Quartile {
    NONE, START, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE;

    /** The milestone's place for a progress bucket, which counts from 1. */
    public static int ordinal(int bucket) {
        return values()[bucket - 1].ordinal();
    }
}
