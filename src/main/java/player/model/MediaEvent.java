/*
 * Event holding a name plus start and end values; getKind returns 1 here, and subclasses override
 * it with 2 for TimedMetadataEvent and 3 for ExpiryEvent.
 */
package player.model;

import core.PlayerContext;

public class MediaEvent extends PlayerEvent {
    private final double end;
    private final String name;
    private final double start;

    public int getKind() {
        return 1;
    }

    public MediaEvent(PlayerContext playerContext, String str, double d, double d2) {
        super(playerContext);
        this.name = str;
        this.start = d;
        this.end = d2;
    }

    public double getEnd() {
        return this.end;
    }

    public String getName() {
        return this.name;
    }

    public double getStart() {
        return this.start;
    }
}
