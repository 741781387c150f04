package player.model;

/**
 * One ad break of the schedule: the VAST tag that fills it.
 */
public class AdBreak {
    public String tag;

    /**
     * Builds an ad break: l sets the tag, d builds.
     */
    public static class b_2 {
        private final AdBreak adBreak = new AdBreak();

        public b_2 l(String tag) {
            adBreak.tag = tag;
            return this;
        }

        public AdBreak d() {
            return adBreak;
        }
    }
}
