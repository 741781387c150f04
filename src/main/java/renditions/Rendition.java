package renditions;

import java.util.List;

/**
 * One rendition of an ad: a verification script with its vendor, parameters and the tracking
 * URLs to report when it cannot run.
 */
public class Rendition {
    private final String vendorKey;
    private final String url;
    private final String parameters;
    private final List<String> events;

    public Rendition(String vendorKey, String url, String parameters, List<String> events) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.parameters = parameters;
        this.events = events;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public String getUrl() {
        return url;
    }

    public String getParameters() {
        return parameters;
    }

    public List<String> getEvents() {
        return events;
    }
}
