// Stand-in for the Open Measurement SDK's AdEvents (impression and loaded events of one session), outside code.
package v0;

public final class a_2 {
    public final j a;

    public a_2(final j session) {
        this.a = session;
    }
}
