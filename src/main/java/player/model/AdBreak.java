package player.model;

/**
 * One ad break of the schedule: the VAST tag that fills it.
 */
public class AdBreak {
    public String tag;

    /**
     * Builds an ad break.
     */
    public static class Builder {
        private final AdBreak adBreak = new AdBreak();

        public Builder tag(String tag) {
            adBreak.tag = tag;
            return this;
        }

        public AdBreak build() {
            return adBreak;
        }
    }
}
