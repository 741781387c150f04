// Stand-in for the Open Measurement SDK's CreativeType enum, outside code.
package v0;

public enum e_2 {
    VIDEO
}
