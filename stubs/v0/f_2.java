// Stand-in for the Open Measurement SDK's ImpressionType enum, outside code.
package v0;

public enum f_2 {
    VIEWABLE
}
