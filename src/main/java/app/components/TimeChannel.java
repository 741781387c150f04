package app.components;

import player.cue.CueEventType;

/**
 * The channel of the seekable time range.
 */
public interface TimeChannel extends EventChannel<CueEventType> {
}
