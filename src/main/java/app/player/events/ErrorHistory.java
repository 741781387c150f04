/*
 * Public map of exceptions keyed by integer, plus a counter starting at zero.
 */
package app.player.events;

import java.util.HashMap;
import java.util.Map;

public final class ErrorHistory {
    public final Map<Integer, Exception> errors = new HashMap<>();
    public int position = 0;
}
