// Stand-in for ExoPlayer's EventMessage (an in-band event message of a stream), outside code that
// is not served here; only the type is used.
package com.google.android.exoplayer2.metadata.emsg;

public final class EventMessage {
}
