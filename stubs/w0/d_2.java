// Stand-in for the Open Measurement SDK's VastProperties, outside code.
package w0;

import org.json.JSONObject;

import static z0.a_2.d;

public final class d_2 {
    private final boolean skippable;
    private final Float skipOffset;
    private final boolean autoPlay;
    private final c_2 position;

    /**
     * Accepts a null position, unlike the SDK's factory methods, which throw on one.
     */
    public d_2(final boolean skippable, final Float skipOffset, final boolean autoPlay, final c_2 position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    /** The properties as the loaded event carries them. */
    public JSONObject a() {
        final JSONObject object = new JSONObject();
        d(object, "skippable", skippable);
        if (skippable) {
            d(object, "skipOffset", skipOffset);
        }
        d(object, "autoPlay", autoPlay);
        d(object, "position", position);
        return object;
    }
}
