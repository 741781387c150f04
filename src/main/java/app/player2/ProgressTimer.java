/*
 * Polls the player engine every 50 ms on a Handler and posts its position and duration, in
 * seconds, to each StateDispatcher as a TIME event. dispatchTime is both the task and the way to
 * start the loop: each run removes any pending copy of itself, posts the event and schedules
 * itself again. Suspension and errors stop the loop; clearing suspension does not reschedule, so a
 * later dispatchTime call must restart it. player must be assigned before the first run.
 */
package app.player2;

import android.os.Handler;

import app.dispatch.AdDispatcher;
import app.dispatch.MessageDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.dispatch.StateDispatcher;

import engine.PlayerEngine;

import player.model.ErrorEvent;
import player.model.LevelChangedEvent;
import player.model.LevelEvent;
import player.model.TimeRangeEvent;

import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.PlayerEventType;
import player.events.TimeEventType;

import player.listener.OnErrorListener;
import player.listener.OnLevelChangedListener;
import player.listener.OnLevelListener;

import mediaplayer.BaseMediaPlayback;
import mediaplayer.MediaPlayback;

import player.cue.CueStateEvent;
import player.cue.OnCueStateListener;

public final class ProgressTimer implements OnCueStateListener, OnLevelListener, OnLevelChangedListener, OnErrorListener {
    public final Handler handler;
    private final StateDispatcher[] listeners;
    public PlayerEngine player;
    private boolean suspended = false;

    /**
     * Kept in a field so the same Runnable can be removed from and posted to the handler.
     */
    public final Runnable progressTask = this::dispatchTime;

    public ProgressTimer(Handler handler, StateDispatcher[] listeners, AdDispatcher ads,
                  MessageDispatcher message, PlaybackDispatcher playback) {

        this.listeners = listeners;
        this.handler = handler;
        ads.register(AdEventType.AD_BREAK_START, this);
        ads.register(AdEventType.AD_BREAK_END, this);
        message.register(PlayerEventType.ERROR, this);
        playback.register(PlaybackEventType.SETUP, this);
    }

    public final void dispatchTime() {
        if (!this.suspended) {
            // Removing first means a direct call while a run is queued leaves just one pending
            // run.
            this.handler.removeCallbacks(this.progressTask);
            PlayerEngine p = this.player;
            MediaPlayback media = p.playback;
            TimeRangeEvent t;
            if (media == null) {
                t = null;
            } else {
                // Example: position 12000 ms and duration 60000 give 12.0 and 60.0; live without
                // DVR gives livePosition/1000 and -1.0. For DVR with duration 30000 and
                // livePosition 45000, the end is -30000 and the start 15000, so 15.0 and -30.0; a
                // livePosition of 0 or less leaves the start at livePosition.
                double startRange = !p.isDvr && !p.isLive ? ((BaseMediaPlayback) media).getPosition() : p.livePosition;
                double endRange;
                if (p.isLive && !p.isDvr) {
                    endRange = -1000.0;
                } else if (p.isDvr) {
                    endRange = ((BaseMediaPlayback) p.playback).getDuration() * -1L;
                    long l = p.livePosition;
                    if (l > 0L) {
                        startRange = l + endRange;
                    }
                } else {
                    endRange = ((BaseMediaPlayback) p.playback).getDuration();
                }
                t = new TimeRangeEvent(p.player, startRange / 1000.0, endRange / 1000.0);
            }
            if (t != null) {
                for (int i = 0; i < this.listeners.length; i++) {
                    this.listeners[i].post(TimeEventType.TIME, t);
                }
            }
            this.handler.postDelayed(this.progressTask, 50L);
        }
    }

    @Override
    public final void onCueState(CueStateEvent e) {
        this.suspended = false;
    }

    @Override
    public final void onLevelChanged(LevelChangedEvent e) {
        // Level 1 cancels the pending run and blocks further runs until onLevel with level 1 or
        // onCueState clears the flag.
        if (e.getLevel() == 1) {
            this.handler.removeCallbacks(this.progressTask);
            this.suspended = true;
        }
    }

    @Override
    public final void onError(ErrorEvent e) {
        // Stops the loop without setting suspended, so a direct dispatchTime call resumes it at
        // once.
        this.handler.removeCallbacks(this.progressTask);
    }

    @Override
    public final void onLevel(LevelEvent e) {
        if (e.getLevel() == 1) {
            this.suspended = false;
        }
    }
}
