package player.callbacks;

import cues.Cue;

import java.util.List;

/**
 * Receives the cues the page holds when it hands them over.
 */
public interface CueListener {
    void onCues(List<Cue> cues);
}
