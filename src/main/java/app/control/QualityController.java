package app.control;

import js.JsRunner;

/**
 * Switches the web player's quality level.
 */
public final class QualityController {
    private final JsRunner jsRunner;

    public QualityController(JsRunner jsRunner) {
        this.jsRunner = jsRunner;
    }

    /**
     * Selects the level at this index of the web player's level list.
     */
    public void setQuality(int index) {
        jsRunner.execute("playerInstance.setCurrentQuality(" + index + ");", true, true);
    }
}
