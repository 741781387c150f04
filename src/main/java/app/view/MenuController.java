package app.view;

import player.registry.ViewModelRegistry;

/**
 * The settings menu: whether it is open, and whether on the captions list.
 */
public final class MenuController implements ViewModelRegistry.MenuController {
    private boolean open;
    /**
     * Whether the open menu shows the captions list rather than the settings.
     */
    public boolean captionsShown;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void showCaptions() {
        captionsShown = true;
        open = true;
    }

    public void showSettings() {
        captionsShown = false;
        open = true;
    }
}
