/*
 * Media event of kind 2 that adds a metadata map, label, date and duration to the name, start and
 * end kept by MediaEvent.
 */
package player.model;

import core.PlayerContext;

import java.util.Date;
import java.util.Map;

public class TimedMetadataEvent extends MediaEvent {
    private final double duration;
    private final String label;
    private final Map<String, String> metadata;
    private final Date date;

    @Override
    public int getKind() {
        return 2;
    }

    /**
     * Argument order: str is the name, d and d2 start and end, str2 the label, d3 the duration;
     * the map is stored without copying.
     */
    public TimedMetadataEvent(PlayerContext playerContext, Map<String, String> map, String str, double d, double d2, String str2, Date date, double d3) {
        super(playerContext, str, d, d2);
        this.metadata = map;
        this.label = str2;
        this.date = date;
        this.duration = d3;
    }

    public Map<String, String> getMetadata() {
        return this.metadata;
    }

    public double getDuration() {
        return this.duration;
    }

    public String getLabel() {
        return this.label;
    }

    public Date getDate() {
        return this.date;
    }
}
