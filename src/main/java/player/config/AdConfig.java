package player.config;

import java.util.List;

/**
 * Ad measurement config: whether it is on, and the verification vendors allowed (all when empty).
 */
public class AdConfig {
    private final boolean enabled;
    private final List<String> vendors;

    public AdConfig(boolean enabled, List<String> vendors) {
        this.enabled = enabled;
        this.vendors = vendors;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getVendors() {
        return vendors;
    }
}
