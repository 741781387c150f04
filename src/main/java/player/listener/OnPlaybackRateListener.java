/*
 * Receives a PlaybackRateEvent in onPlaybackRate; PlayerEventType.FIRST_FRAME names this
 * interface.
 */
package player.listener;

import player.model.PlaybackRateEvent;
import player.model.Listener;

public interface OnPlaybackRateListener extends Listener {
    void onPlaybackRate(PlaybackRateEvent playbackRateEvent);
}
