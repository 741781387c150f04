package jwplayer.omsdk;

import w0.c_2;

/**
 * Maps an ad's place in the content (0 before, 1 during, 2 after it) to its measurement position.
 */
public class ContentMapper {
    public static c_2 map(int sequence) {
        return sequence >= 0 && sequence < 3 ? c_2.values()[sequence] : c_2.STANDALONE;
    }
}
