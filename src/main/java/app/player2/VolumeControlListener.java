/*
 * Switches which audio stream the hosting Activity's hardware volume keys adjust as playback
 * events arrive: the music stream while buffering, the system default on size and ready events. A
 * context that is not an Activity makes each callback do nothing.
 */
package app.player2;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import app.dispatch.AdDispatcher;
import app.dispatch.MessageDispatcher;
import player.model.BufferEvent;
import player.model.ReadyEvent;
import player.model.SizeEvent;
import player.events.AdEventType;
import player.events.PlayerEventType;
import player.listener.OnBufferListener;
import player.listener.OnReadyListener;
import player.listener.OnSizeListener;

public final class VolumeControlListener implements OnBufferListener, OnReadyListener, OnSizeListener {
    private Context context;

    public VolumeControlListener(Context context, MessageDispatcher messages, AdDispatcher ads) {
        this.context = context;

        ads.register(AdEventType.BEFORE_PLAY, this);
        messages.register(PlayerEventType.COMPLETE, this);
        messages.register(PlayerEventType.PAUSE, this);
    }

    @Override
    public final void onSize(SizeEvent sizeEvent) {
        // USE_DEFAULT_STREAM_TYPE hands the keys back to the system's own choice of stream.
        if (this.context instanceof Activity) {
            ((Activity) this.context).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }

    @Override
    public final void onBuffer(BufferEvent bufferEvent) {
        // STREAM_MUSIC makes the volume keys change media volume even when no sound is playing.
        if (this.context instanceof Activity) {
            ((Activity) this.context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public final void onReady(ReadyEvent readyEvent) {
        if (this.context instanceof Activity) {
            ((Activity) this.context).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }
}
