// Stand-in for the Open Measurement SDK's AdSessionConfiguration, outside code.
package v0;

public final class b_2 {
    /** Owner of the media events. */
    public final g_2 a;
    final e_2 creativeType;
    final f_2 impressionType;
    final g_2 impressionOwner;

    public b_2(final e_2 creativeType, final f_2 impressionType, final g_2 impressionOwner, final g_2 mediaEventsOwner) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.a = mediaEventsOwner;
    }
}
