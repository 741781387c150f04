package app.view;

import player.registry.InteractionState;
import player.registry.ViewModelRegistry;

/**
 * The settings menu: whether it is open (the player's InteractionState.menuShown), and whether on the
 * captions list.
 */
public final class MenuController implements ViewModelRegistry.MenuController {
    private final InteractionState interaction;
    /**
     * Whether the open menu shows the captions list rather than the settings.
     */
    public boolean captionsShown;

    public MenuController(InteractionState interaction) {
        this.interaction = interaction;
    }

    public boolean isOpen() {
        return interaction.menuShown;
    }

    public void setOpen(boolean open) {
        interaction.menuShown = open;
    }

    public void showCaptions() {
        captionsShown = true;
        interaction.menuShown = true;
    }

    public void showSettings() {
        captionsShown = false;
        interaction.menuShown = true;
    }
}
