package player.seek;

/**
 * The seekable window of a live stream; offset is where live playback sits in it, in seconds.
 */
public class SeekRange {
    public final long offset;

    public SeekRange(long offset) {
        this.offset = offset;
    }
}
