package ads;

import app.dispatch.AdDispatcher;
import player.events.AdEventType;
import player.listener.OnCodeListener;
import player.model.CodeEvent;

/**
 * Whether an ad is playing: an ad that starts playing sets it, and the controls clear it once they
 * have kept their layer hidden for it.
 */
public final class AdsManager implements OnCodeListener {
    private boolean playing;

    public AdsManager(AdDispatcher ads) {
        ads.register(AdEventType.AD_PLAY, this);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public void onCode(CodeEvent codeEvent) {
        playing = true;
    }
}
