// Stand-in for the Open Measurement SDK's session state check, outside code.
package N3;

public final class o_2 {
    /** Refuses events for a session that is not running. */
    public static void b(final v0.j session) {
        if (!session.f) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (session.g) {
            throw new IllegalStateException("AdSession is finished");
        }
    }
}
