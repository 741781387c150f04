/*
 * Media event that adds an expiry date and reports kind 3, while name, start and end are held by
 * MediaEvent.
 */
package player.model;

import core.PlayerContext;

import java.util.Date;

public class ExpiryEvent extends MediaEvent {
    private final Date expiry;

    @Override
    public int getKind() {
        return 3;
    }

    public ExpiryEvent(PlayerContext playerContext, String str, double d, double d2, Date date) {
        super(playerContext, str, d, d2);
        this.expiry = date;
    }

    public Date getExpiry() {
        return this.expiry;
    }
}
