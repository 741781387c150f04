// Stand-in for the Open Measurement SDK's Position enum (where the ad plays in the content), outside code.
package w0;

public enum c_2 {
    PREROLL,
    MIDROLL,
    POSTROLL,
    STANDALONE
}
