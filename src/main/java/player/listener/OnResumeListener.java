/*
 * Receives a ResumeEvent in onResume; PlaylistEventType.PLAYLIST_COMPLETE names this interface.
 */
package player.listener;

import player.model.ResumeEvent;
import player.model.Listener;

public interface OnResumeListener extends Listener {
    void onResume(ResumeEvent resumeEvent);
}
