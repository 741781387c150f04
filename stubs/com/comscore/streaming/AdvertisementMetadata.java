// Stands in for comScore's streaming AdvertisementMetadata (com.comscore.streaming): the labels
// and media type that a StreamingAnalytics session sends with ad playback.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class AdvertisementMetadata {
    private final Map<String, String> labels;
    private final int mediaType;

    private AdvertisementMetadata(Map<String, String> labels, int mediaType) {
        this.labels = labels;
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return "advertisement type " + mediaType + " " + labels;
    }

    public static class Builder {
        private final Map<String, String> labels = new HashMap<>();
        private int mediaType;

        public Builder customLabels(Map<String, String> labels) {
            this.labels.putAll(labels);
            return this;
        }

        public Builder mediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public AdvertisementMetadata build() {
            return new AdvertisementMetadata(new HashMap<>(labels), mediaType);
        }
    }
}
