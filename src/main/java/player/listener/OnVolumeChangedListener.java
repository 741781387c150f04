/*
 * Receives a VolumeChangedEvent in onVolumeChanged; TimeEventType.SEEKED names this interface.
 */
package player.listener;

import player.model.VolumeChangedEvent;
import player.model.Listener;

public interface OnVolumeChangedListener extends Listener {
    void onVolumeChanged(VolumeChangedEvent volumeChangedEvent);
}
