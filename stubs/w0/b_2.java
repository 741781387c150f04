// Stand-in for the Open Measurement SDK's PlayerState enum, outside code.
package w0;

public enum b_2 {
    NORMAL,
    FULLSCREEN
}
