// Stand-in for the Open Measurement SDK's InteractionType enum, outside code.
package w0;

public enum a_2 {
    CLICK
}
