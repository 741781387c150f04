package app.player.ui;

import app.dispatch.UiDispatcher;
import app.view.MenuController;
import player.common.MenuType;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * A submenu of the settings menu: its entries, the selected one, and whether it has a choice to
 * offer.
 */
public abstract class SubmenuViewModel<T> extends ControlViewModel {
    protected final MutableLiveData<List<T>> items = new MutableLiveData<>();
    protected final MutableLiveData<T> selected = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> available = new MutableLiveData<>();
    private final MenuController menuController;

    public SubmenuViewModel(UiDispatcher uiDispatcher, MenuType menuType, MenuController menuController) {
        super(uiDispatcher);
        this.menuController = menuController;
    }

    /**
     * Whether the settings menu shows this submenu.
     */
    public abstract LiveData<Boolean> isVisible();

    /**
     * Closes the settings menu, as choosing an entry does.
     */
    public final void closeMenu() {
        menuController.setOpen(false);
    }
}
