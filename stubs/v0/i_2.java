// Stand-in for the Open Measurement SDK's verification script resource, outside code.
package v0;

import java.net.URL;

public final class i_2 {
    final String vendorKey;
    final URL url;
    final String parameters;

    public i_2(final String vendorKey, final URL url, final String parameters) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.parameters = parameters;
    }
}
