package app.components;

import player.events.TrackEventType;

/**
 * The channel that starts and stops the media track.
 */
public interface QualityChannel extends EventChannel<TrackEventType> {
}
