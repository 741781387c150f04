// Stand-in for the Open Measurement SDK's abstract AdSession, outside code.
package F;

public abstract class c_2 {
    /** Starts the session. */
    public abstract void c();

    /** Finishes the session. */
    public abstract void e();
}
