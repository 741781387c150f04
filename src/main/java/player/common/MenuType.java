package player.common;

/**
 * The settings menu's submenus.
 */
public enum MenuType {
    SETTINGS_QUALITY_SUBMENU, SETTINGS_PLAYBACK_SUBMENU
}
