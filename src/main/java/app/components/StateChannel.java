package app.components;

import player.events.ToggleEventType;

/**
 * The channel of the player's viewable state.
 */
public interface StateChannel extends EventChannel<ToggleEventType> {
}
