/*
 * Keeps the player's UI state as LiveData. The constructor registers this instance with the
 * MessageDispatcher for six player event types. Each of the six callbacks then overwrites
 * playerState with one fixed PlayerState. get() returns the same value for callers that read it
 * rather than observe it.
 */
package app.dispatch;

import app.holder.ValueHolder;
import player.core.PlayerState;
import player.events.PlayerEventType;
import player.listener.OnErrorListener;
import player.listener.OnPositionListener;
import player.listener.OnReadyListener;
import player.listener.OnSeekListener;
import player.listener.OnSizeListener;
import player.listener.OnViewportListener;
import player.model.ErrorEvent;
import player.model.PositionEvent;
import player.model.ReadyEvent;
import player.model.SeekEvent;
import player.model.SizeEvent;
import player.model.ViewportEvent;

import androidx.lifecycle.MutableLiveData;

/**
 * The view models' UI dispatcher: it follows the player's state reports and keeps the state the UI
 * shows, as LiveData for the view models and as the player's status for whoever asks.
 */
public final class UiDispatcher implements ValueHolder<PlayerState>, OnPositionListener, OnSizeListener, OnViewportListener,
        OnSeekListener, OnReadyListener, OnErrorListener {
    /**
     * The value starts at IDLE, and every callback stores a constant, so get never returns null.
     */
    public final MutableLiveData<PlayerState> playerState = new MutableLiveData<>(PlayerState.IDLE);

    public UiDispatcher(MessageDispatcher messages) {
        // The field initializer has already run when this registers, so an event delivered right
        // away finds playerState ready.
        for (PlayerEventType type : new PlayerEventType[]{PlayerEventType.PLAY, PlayerEventType.PAUSE, PlayerEventType.BUFFER,
                PlayerEventType.IDLE, PlayerEventType.COMPLETE, PlayerEventType.ERROR}) {
            messages.register(type, this);
        }
    }

    @Override
    public PlayerState get() {
        // This returns the last value set, even if observers have not been notified yet.
        return playerState.getValue();
    }

    @Override
    public void onPosition(PositionEvent positionEvent) {
        // setValue must run on the main thread, as LiveData requires; when several callbacks
        // arrive, the last one called wins.
        playerState.setValue(PlayerState.PLAYING);
    }

    @Override
    public void onSize(SizeEvent sizeEvent) {
        playerState.setValue(PlayerState.PAUSED);
    }

    @Override
    public void onViewport(ViewportEvent viewportEvent) {
        playerState.setValue(PlayerState.LOADING);
    }

    @Override
    public void onSeek(SeekEvent seekEvent) {
        playerState.setValue(PlayerState.IDLE);
    }

    @Override
    public void onReady(ReadyEvent readyEvent) {
        playerState.setValue(PlayerState.COMPLETE);
    }

    @Override
    public void onError(ErrorEvent errorEvent) {
        // ERROR stays until another callback overwrites it; nothing here clears it.
        playerState.setValue(PlayerState.ERROR);
    }
}
