package adsource;

/**
 * Where the player's ads come from; the controls keep a listener of it.
 */
public interface AdSource {
    interface Listener {
    }
}
