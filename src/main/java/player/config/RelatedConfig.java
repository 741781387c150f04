package player.config;

/**
 * The related feed's settings: the URL of the feed's file, what the end of playback does
 * ("autoplay", "show", "none"; unset means "none") and the countdown before autoplay, in seconds.
 */
public class RelatedConfig {
    public final String file;
    public final String onComplete;
    private final Integer autoplayTimer;

    public RelatedConfig(String file, String onComplete, Integer autoplayTimer) {
        this.file = file;
        this.onComplete = onComplete;
        this.autoplayTimer = autoplayTimer;
    }

    public Integer getAutoplayTimer() {
        return autoplayTimer;
    }
}
