/*
 * Holds one quality level's label, whether it was the selected level, and its media sources.
 */
package app.player2;

import sources.MediaSource;

public final class SourceRendition {
    public final String id;

    public final MediaSource[] renditions;

    public final boolean isDefault;

    SourceRendition(String levelId, boolean isDefault, MediaSource... renditions) {
        this.id = levelId;
        this.renditions = renditions;
        this.isDefault = isDefault;
    }
}
