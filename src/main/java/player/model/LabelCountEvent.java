/*
 * Event pairing the player context with a label and a count, both fixed at construction and
 * exposed through getters.
 */
package player.model;

import core.PlayerContext;

public class LabelCountEvent extends PlayerEvent {
    private final int count;
    private final String label;

    public LabelCountEvent(PlayerContext playerContext, String str, int i) {
        super(playerContext);
        this.label = str;
        this.count = i;
    }

    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }
}
