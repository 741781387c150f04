/*
 * Error event built from a message alone, with a null exception and code -1 unless a code is
 * given.
 */
package player.model;

import core.PlayerContext;

public class ErrorMessageEvent extends ErrorEvent {
    public ErrorMessageEvent(PlayerContext playerContext, String str) {
        super(playerContext, str, null, -1);
    }

    public ErrorMessageEvent(PlayerContext playerContext, String str, int i) {
        super(playerContext, str, null, i);
    }
}
