package player.registry;

import player.config.AdSettings;
import player.config.PlaylistSettings;
import app.dispatch.AdDispatcher;
import app.dispatch.PlaybackDispatcher;
import app.player.ui.ControlViewModel;
import player.core.UiGroup;
import player.cue.CueStateEvent;
import player.cue.OnCueStateListener;
import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.listener.OnLevelChangedListener;
import player.listener.OnLevelListener;
import player.model.AdBreak;
import player.model.LevelChangedEvent;
import player.model.LevelEvent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The view models of the player's UI parts, by part.
 */
public final class ViewModelRegistry {
    public final Map<UiGroup, ControlViewModel> viewModels = new EnumMap<>(UiGroup.class);

    /**
     * Hands out the registry.
     */
    public interface Provider {
    }

    /**
     * The settings menu as the player's view model works it: open or closed, on the captions list or
     * on the settings.
     */
    public interface MenuController {
        boolean isOpen();

        void setOpen(boolean open);

        void showCaptions();

        void showSettings();
    }

    /**
     * The ad overlay: the breaks of the setup's ad schedule, a label naming the break that plays,
     * and whether it shows, which it does from a break's start until its end or a dismissal.
     */
    public static final class AdController implements OnCueStateListener, OnLevelChangedListener, OnLevelListener {
        private final MutableLiveData<List<AdBreak>> items = new MutableLiveData<>(Collections.emptyList());
        private final MutableLiveData<String> label = new MutableLiveData<>();
        private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);
        private int started;

        public AdController(PlaybackDispatcher playback, AdDispatcher ads) {
            playback.register(PlaybackEventType.SETUP, this);
            ads.register(AdEventType.AD_BREAK_START, this);
            ads.register(AdEventType.AD_BREAK_END, this);
        }

        public LiveData<List<AdBreak>> getItems() {
            return items;
        }

        public LiveData<String> getLabel() {
            return label;
        }

        public LiveData<Boolean> getVisible() {
            return visible;
        }

        public void dismiss() {
            visible.setValue(false);
        }

        /**
         * A setup without an ad schedule has no breaks.
         */
        @Override
        public void onCueState(CueStateEvent event) {
            AdSettings settings = event.request.settings;
            List<AdBreak> schedule = settings instanceof PlaylistSettings ? ((PlaylistSettings) settings).schedule : null;
            items.setValue(schedule != null ? schedule : Collections.emptyList());
            started = 0;
        }

        /**
         * Breaks are counted from the setup: "Ad 2 of 3", or "Ad 2" past the schedule's end.
         */
        @Override
        public void onLevelChanged(LevelChangedEvent event) {
            started++;
            int breaks = items.getValue().size();
            label.setValue("Ad " + started + (started <= breaks ? " of " + breaks : ""));
            visible.setValue(true);
        }

        @Override
        public void onLevel(LevelEvent event) {
            visible.setValue(false);
        }
    }
}
