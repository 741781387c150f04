// Stand-in for the Open Measurement SDK's Partner (integration name and version), outside code.
package v0;

public final class h_2 {
    final String name;
    final String version;

    public h_2(final String name, final String version) {
        this.name = name;
        this.version = version;
    }
}
