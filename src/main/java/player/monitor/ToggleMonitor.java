package player.monitor;

/**
 * Watches one on/off state and tells its callback each time the state changes.
 */
public final class ToggleMonitor {
    public interface Callback {
        void onToggled(boolean enabled);
    }

    private final Callback callback;
    private Boolean state;

    public ToggleMonitor(Callback callback) {
        this.callback = callback;
    }

    /**
     * Reports the state; the callback hears only the first report and the changes after it.
     */
    public void update(boolean enabled) {
        if (state == null || state != enabled) {
            state = enabled;
            callback.onToggled(enabled);
        }
    }
}
