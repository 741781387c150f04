package cache;

import java.util.HashMap;

public final class LongCache {

    /** Long values stored by Long key. */
    public static final class Entries extends HashMap<Long, Long> {
    }
}
