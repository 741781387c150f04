package player.api;

import js.JsRunner;

/**
 * Switches the captions through the page: enabled picks the first captions track, disabled turns
 * captions off (track 0). The page reports the change back as captionsChanged.
 */
public final class VolumeController {
    private final JsRunner jsRunner;

    public VolumeController(JsRunner jsRunner) {
        this.jsRunner = jsRunner;
    }

    public void setEnabled(boolean enabled) {
        jsRunner.execute("playerInstance.setCurrentCaptions(" + (enabled ? 1 : 0) + ");", true, true);
    }
}
