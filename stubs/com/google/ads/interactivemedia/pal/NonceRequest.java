// Stands in for IMA PAL's NonceRequest (com.google.ads.interactivemedia.pal): the playback values
// that a NonceLoader encodes into a nonce.
package com.google.ads.interactivemedia.pal;

public class NonceRequest {
    final String playerType;
    final boolean willAdAutoPlay;

    private NonceRequest(String playerType, boolean willAdAutoPlay) {
        this.playerType = playerType;
        this.willAdAutoPlay = willAdAutoPlay;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String playerType;
        private boolean willAdAutoPlay;

        public Builder playerType(String playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder willAdAutoPlay(boolean willAdAutoPlay) {
            this.willAdAutoPlay = willAdAutoPlay;
            return this;
        }

        public NonceRequest build() {
            return new NonceRequest(playerType, willAdAutoPlay);
        }
    }
}
