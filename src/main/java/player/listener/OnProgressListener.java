/*
 * Receives a ProgressEvent in onProgress; AdEventType.AD_PAUSE names this interface.
 */
package player.listener;

import player.model.ProgressEvent;
import player.model.Listener;

public interface OnProgressListener extends Listener {
    void onProgress(ProgressEvent progressEvent);
}
