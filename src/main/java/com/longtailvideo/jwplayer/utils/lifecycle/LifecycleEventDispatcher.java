package com.longtailvideo.jwplayer.utils.lifecycle;

import player.common.Releasable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the player's parts about its lifecycle; parts registered for destroy (6) are released.
 */
public class LifecycleEventDispatcher {
    public static final int DESTROY = 6;
    private final List<Releasable> onDestroy = new CopyOnWriteArrayList<>();

    public void h(int event, Releasable part) {
        if (event == DESTROY) {
            onDestroy.add(part);
        }
    }

    /** The player is destroyed: every registered part is released, once. */
    public void destroy() {
        for (Releasable part : onDestroy) {
            part.release();
        }
        onDestroy.clear();
    }
}
