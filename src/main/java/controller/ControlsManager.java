package controller;

/**
 * Manages the controls; the controls' view model keeps its callback.
 */
public final class ControlsManager {
    public interface Callback {
    }
}
