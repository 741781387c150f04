/*
 * Backs the video quality submenu: it holds the available MediaRange qualities, the selected one
 * and a label made of the auto text, optionally followed by the active quality. When a new list of
 * ranges arrives it tries to keep the previous choice by matching labels, resolution text, bitrate
 * text and then bitrate, and tells the QualityController when the match has another track index.
 * onSegmentPosition and detach clear the list, and the submenu is available only while more than
 * one quality is listed.
 */
package app.player.ui;

import player.model.EntriesEvent;
import player.model.IndexedRangeEvent;
import player.model.RangesEvent;
import player.model.SegmentPositionEvent;

import ranges.MediaRange;

import player.common.MenuType;
import player.common.StringBuilders;
import player.config.PlayerConfig;
import player.events.PlaylistEventType;
import player.events.QualityEventType;

import player.listener.OnEntriesListener;
import player.listener.OnRangesListener;
import player.listener.OnSegmentPositionListener;
import player.listener.OnIndexedRangeListener;

import app.control.QualityController;
import app.dispatch.PlaylistDispatcher;
import app.dispatch.TimelineDispatcher;
import app.dispatch.UiDispatcher;
import app.text.Labels;
import app.view.MenuController;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QualityViewModel extends SubmenuViewModel<MediaRange> implements OnEntriesListener, OnRangesListener, OnSegmentPositionListener, OnIndexedRangeListener {

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE; the group captures digits followed by p, such as 720p
     * inside a longer label.
     */
    private static final Pattern resolutionPattern = Pattern.compile("([0-9]+p)", 2);
    /**
     * Captures digits followed by kbps with an optional space; 800 kbps and 800kbps are different
     * texts and do not match each other.
     */
    private static final Pattern bitratePattern = Pattern.compile("([0-9]+ ?kbps)", 2);
    /**
     * Defaults to Auto until configure reads the text from labels.
     */
    public String autoLabel;
    private Labels labels;
    private TimelineDispatcher qualityEvents;
    private PlaylistDispatcher playlistEvents;
    private QualityController qualityController;
    private MutableLiveData<String> qualityLabel;

    public QualityViewModel(Labels labels, TimelineDispatcher timelineDispatcher, PlaylistDispatcher playlistDispatcher, UiDispatcher uiDispatcher, MenuController menuController, QualityController qualityController) {
        super(uiDispatcher, MenuType.SETTINGS_QUALITY_SUBMENU, menuController);
        autoLabel = "Auto";
        this.labels = labels;
        qualityEvents = timelineDispatcher;
        playlistEvents = playlistDispatcher;
        this.qualityController = qualityController;
        qualityLabel = new MutableLiveData<>();
    }

    /**
     * A null list or a single item both give false.
     */
    private boolean hasMultipleQualities() {
        return items.e() != null && items.e().size() > 1;
    }

    @Override
    public final void configure(PlayerConfig config) {
        super.configure(config);
        autoLabel = labels.getAutoLabel();
        qualityEvents.addListener(QualityEventType.LEVELS, this);
        qualityEvents.addListener(QualityEventType.LEVELS_CHANGED, this);
        qualityEvents.addListener(QualityEventType.VISUAL_QUALITY, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        qualityLabel.o(autoLabel);
        available.o(Boolean.FALSE);
        setUiVisible(Boolean.FALSE);
    }

    @Override
    public final void detach() {
        super.detach();
        qualityEvents.removeListener(QualityEventType.LEVELS, this);
        qualityEvents.removeListener(QualityEventType.LEVELS_CHANGED, this);
        qualityEvents.removeListener(QualityEventType.VISUAL_QUALITY, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        items.o(null);
        selected.o(null);
    }

    @Override
    public final void release() {
        super.release();
        qualityEvents = null;
        playlistEvents = null;
        labels = null;
        qualityController = null;
    }

    @Override
    public final void onIndexedRange(IndexedRangeEvent indexedRangeEvent) {
        // The label gains the range's own label only when index is 1 and range is 1 or 2; with
        // autoLabel Auto and a range label 720p the text is Auto - 720p, and every other case
        // shows autoLabel alone.
        String str;
        MediaRange range = indexedRangeEvent.getCount();
        boolean z = true;
        if (indexedRangeEvent.getRange() != 2 && indexedRangeEvent.getRange() != 1) {
            z = false;
        }
        if (indexedRangeEvent.getIndex() == 1 && z) {
            str = StringBuilders.of(autoLabel, " - ").append(range.getLabel()).toString();
        } else {
            str = autoLabel;
        }
        qualityLabel.o(str);
        available.o(hasMultipleQualities());
    }

    @Override
    public final void onEntries(EntriesEvent entriesEvent) {
        List<MediaRange> list = items.e();
        int entries = entriesEvent.getEntries();
        // An out-of-range entry, or no list since a new item or detach, leaves the selection
        // unchanged.
        if (list != null && entries >= 0 && entries < list.size()) {
            selected.o(list.get(entries));
        }
        available.o(hasMultipleQualities());
    }

    @Override
    public final LiveData<Boolean> isVisible() {
        return available;
    }

    @Override
    public final void onRanges(RangesEvent rangesEvent) {
        // Without a previous selection, the event's position is used as it is.
        int position = rangesEvent.getPosition();
        boolean z2 = false;
        // Re-select the current quality in the new list: first by label, resolution or bitrate text, then by bitrate
        search:
        if (selected.e() != null) {
            MediaRange current = selected.e();
            List<MediaRange> ranges = rangesEvent.getRanges();
            position = rangesEvent.getPosition();
            Iterator<MediaRange> it = ranges.iterator();
            while (it.hasNext()) {
                MediaRange next = it.next();
                String label = next.getLabel();
                String currentLabel = current.getLabel();
                boolean matches;
                if (label.equals(currentLabel)) {
                    matches = true;
                } else {
                    Matcher matcher = resolutionPattern.matcher(label);
                    String resolution = matcher.find() ? matcher.group(1) : "";
                    Matcher matcher2 = resolutionPattern.matcher(currentLabel);
                    String currentResolution = matcher2.find() ? matcher2.group(1) : "";
                    // Resolution text counts only when both labels contain some, so two labels
                    // without one never match through empty strings.
                    if (!resolution.isEmpty() && !currentResolution.isEmpty() && resolution.equalsIgnoreCase(currentResolution)) {
                        matches = true;
                    } else {
                        Matcher matcher3 = bitratePattern.matcher(label);
                        String bitrate = matcher3.find() ? matcher3.group(1) : "";
                        Matcher matcher4 = bitratePattern.matcher(currentLabel);
                        String currentBitrate = matcher4.find() ? matcher4.group(1) : "";
                        matches = !bitrate.isEmpty() && !currentBitrate.isEmpty() && bitrate.equalsIgnoreCase(currentBitrate);
                    }
                }
                if (matches) {
                    // The controller is called only when the track index moved; a match on the
                    // same index needs no switch.
                    if (current.getTrackIndex() != next.getTrackIndex()) {
                        this.qualityController.setQuality(next.getTrackIndex());
                    }
                    // The track index then doubles as the position in the new list: a previous
                    // 720p on track 2 matched by 720p on track 1 gives setQuality(1) and selects
                    // element 1.
                    position = next.getTrackIndex();
                    break search;
                }
            }
            // Falls back to the first range with an equal bitrate; with no match at all, position
            // stays the event's own.
            Iterator<MediaRange> it2 = ranges.iterator();
            while (it2.hasNext()) {
                MediaRange next2 = it2.next();
                if (next2.getBitrate() == current.getBitrate()) {
                    if (current.getTrackIndex() != next2.getTrackIndex()) {
                        this.qualityController.setQuality(next2.getTrackIndex());
                    }
                    position = next2.getTrackIndex();
                    break search;
                }
            }
        }
        List<MediaRange> ranges2 = rangesEvent.getRanges();
        // An out-of-range position such as -1 keeps the previous selection while items still takes
        // the new list.
        if (position >= 0 && position < ranges2.size()) {
            z2 = true;
        }
        if (z2) {
            selected.o(ranges2.get(position));
        }
        items.o(rangesEvent.getRanges());
        available.o(hasMultipleQualities());
    }

    @Override
    public final void onSegmentPosition(SegmentPositionEvent segmentPositionEvent) {
        // Clearing the list makes onEntries ignore indexes until onRanges delivers the next list.
        items.o(null);
        available.o(Boolean.FALSE);
    }

    /**
     * Uses the range's position in items as the quality index, so a range not in the list only
     * closes the menu; selected is not changed here.
     */
    public final void selectQuality(MediaRange range) {
        closeMenu();
        int indexOf = items.e().indexOf(range);
        if (indexOf >= 0 && indexOf < items.e().size()) {
            qualityController.setQuality(indexOf);
        }
    }
}
