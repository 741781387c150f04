package app.player.ui;

import app.dispatch.UiDispatcher;

import androidx.lifecycle.MutableLiveData;

/**
 * A view model whose UI the user can ask for or refuse.
 */
public abstract class BaseToggleViewModel extends BaseViewModel {
    protected final MutableLiveData<Boolean> requested = new MutableLiveData<>();

    public BaseToggleViewModel(UiDispatcher uiDispatcher) {
        super(uiDispatcher);
    }

    public void setRequested(Boolean requested) {
        this.requested.setValue(requested);
    }
}
