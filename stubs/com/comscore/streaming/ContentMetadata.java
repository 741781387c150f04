// Stands in for comScore's streaming ContentMetadata (com.comscore.streaming): the labels,
// length and media type that a StreamingAnalytics session sends with content playback.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class ContentMetadata {
    private final Map<String, String> labels;
    private final long length;
    private final int mediaType;

    private ContentMetadata(Map<String, String> labels, long length, int mediaType) {
        this.labels = labels;
        this.length = length;
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return "content type " + mediaType + " length " + length + " " + labels;
    }

    public static class Builder {
        private final Map<String, String> labels = new HashMap<>();
        private long length;
        private int mediaType;

        public Builder customLabels(Map<String, String> labels) {
            this.labels.putAll(labels);
            return this;
        }

        public Builder length(long length) {
            this.length = length;
            return this;
        }

        public Builder mediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public ContentMetadata build() {
            return new ContentMetadata(new HashMap<>(labels), length, mediaType);
        }
    }
}
