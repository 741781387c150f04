// Stands in for IMA PAL's ConsentSettings (com.google.ads.interactivemedia.pal): the user's
// consent that a NonceLoader builds its nonces under.
package com.google.ads.interactivemedia.pal;

public class ConsentSettings {
    final boolean allowStorage;

    private ConsentSettings(boolean allowStorage) {
        this.allowStorage = allowStorage;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean allowStorage;

        public Builder allowStorage(boolean allowStorage) {
            this.allowStorage = allowStorage;
            return this;
        }

        public ConsentSettings build() {
            return new ConsentSettings(allowStorage);
        }
    }
}
