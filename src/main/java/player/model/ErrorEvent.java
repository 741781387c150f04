/*
 * Error event keeping a message string and an integer code; the exception argument is not stored,
 * and the five-argument constructor delegates to the four-argument one.
 */
package player.model;

import core.PlayerContext;

public class ErrorEvent extends PlayerEvent {
    private final int code;
    private final String message;

    public ErrorEvent(PlayerContext playerContext, String str, Exception exc, int i) {
        super(playerContext);
        this.message = str;
        this.code = i;
    }

    /**
     * The web player's form: the exception identifier is not kept, the code is.
     */
    public ErrorEvent(PlayerContext playerContext, String str, Exception exc, int exceptionIdentifier, int i) {
        this(playerContext, str, exc, i);
    }

    /**
     * Returns the code exactly as passed; no default is applied here.
     */
    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
