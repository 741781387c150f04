// Stand-in for the Open Measurement SDK's AdSessionContextType enum, outside code.
package v0;

public enum d_2 {
    NATIVE
}
