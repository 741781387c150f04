package app.view;

/**
 * The settings menu: whether it is open.
 */
public final class MenuController {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
