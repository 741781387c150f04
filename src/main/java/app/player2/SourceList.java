package app.player2;

import java.util.ArrayList;
import java.util.List;

import js.JsRunner;

/**
 * Available renditions plus the selected one; current starts as null.
 */
public final class SourceList {
    final List<SourceRendition> items = new ArrayList<>();
    public final JsRunner bridge;

    public SourceRendition current;

    public SourceList(JsRunner bridge) {
        this.bridge = bridge;
    }
}
