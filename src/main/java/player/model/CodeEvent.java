/*
 * Event carrying the player context and an integer code, taken from the third argument after the
 * context.
 */
package player.model;

import core.PlayerContext;

public class CodeEvent extends PlayerEvent {
    private final int code;

    public CodeEvent(PlayerContext playerContext, String str, int i, int i2, String str2, AdBreak adBreak, int i3) {
        super(playerContext);
        this.code = i2;
    }

    public int getCode() {
        return this.code;
    }
}
