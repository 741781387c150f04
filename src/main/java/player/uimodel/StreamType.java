package player.uimodel;

/**
 * The kind of stream the time events show: unknown before the first, live, live with a seekable
 * window (DVR), or on demand.
 */
public enum StreamType {
    UNKNOWN, LIVE, DVR, VOD
}
