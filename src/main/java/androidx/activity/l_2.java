package androidx.activity;

import app.json.PlaylistJson;

/**
 * Hands out the shared writer of playlist JSON.
 */
public final class l_2 {
    private static final PlaylistJson PLAYLIST_JSON = new PlaylistJson();

    public static PlaylistJson q() {
        return PLAYLIST_JSON;
    }
}
