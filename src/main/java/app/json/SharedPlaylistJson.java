package app.json;

/**
 * Hands out the shared writer of playlist JSON.
 */
public final class SharedPlaylistJson {
    private static final PlaylistJson PLAYLIST_JSON = new PlaylistJson();

    public static PlaylistJson get() {
        return PLAYLIST_JSON;
    }
}
