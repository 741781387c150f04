/*
 * Receives a VolumeEvent in onVolume; PlaybackEventType.READY names this interface.
 */
package player.listener;

import player.model.VolumeEvent;
import player.model.Listener;

public interface OnVolumeListener extends Listener {
    void onVolume(VolumeEvent volumeEvent);
}
