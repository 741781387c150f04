package controller;

/**
 * The controls' timeout as the player view hands it on; the view models' base runs the hide timer.
 */
public final class TimeoutScheduler {
}
