// Stand-in for the Open Measurement SDK's Owner enum (who sends impression and media events), outside code.
package v0;

public enum g_2 {
    NATIVE
}
