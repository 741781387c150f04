package jwplayer.omsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad events held back until the ad session is loaded, in arrival order.
 */
public class PendingActions {
    final List<Runnable> actions = new ArrayList<>();
}
