package fullscreen;

import ads.Segment;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * What the fullscreen view shows and does: the playlist with its title, whether it is shown, and
 * showing the player in fullscreen.
 */
public interface FullscreenModel {
    void showFullscreen();

    LiveData<String> getTitle();

    LiveData<List<Segment>> getItems();

    LiveData<Boolean> getVisible();
}
