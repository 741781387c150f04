package mediaplayer;

/**
 * The media engine that plays the stream.
 */
public interface MediaPlayback {
    void play();

    void pause();

    void seek(long positionMs);
}
