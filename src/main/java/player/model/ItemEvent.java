/*
 * Event recording one item's sequence, title, URL, language, size, renditions and bitrate, picked
 * out of a long constructor argument list.
 */
package player.model;

import core.PlayerContext;
import drm.DrmInfo;
import renditions.Rendition;

import java.util.List;

public class ItemEvent extends PlayerEvent {
    private final Integer bitrate;
    private final int height;
    private final List<Rendition> items;
    private final String language;
    private final int sequence;
    private final String title;
    private final String url;
    private final int width;

    /**
     * Fields are taken by position: i is the sequence, str4 the title, str5 the URL, str7 the
     * language, i3 and i4 width and height, the raw list the renditions, num the bitrate;
     * everything else is dropped.
     */
    public ItemEvent(PlayerContext playerContext, int i, String str, String str2, String str3, String str4, int i2, String str5, String str6, DrmInfo drmInfo, String str7, String str8, String str9, DrmInfo drmInfo2, String str10, String str11, Boolean bool, String[] strArr, Boolean bool2, String[] strArr2, String str12, String str13, int i3, int i4, List list, Integer num) {
        super(playerContext);
        this.sequence = i;
        this.title = str4;
        this.url = str5;
        this.language = str7;
        this.width = i3;
        this.height = i4;
        this.items = list;
        this.bitrate = num;
    }

    public int getSequence() {
        return this.sequence;
    }

    public List<Rendition> getItems() {
        return this.items;
    }

    public String getTitle() {
        return this.title;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * May return null, since the boxed argument is stored as passed.
     */
    public Integer getBitrate() {
        return this.bitrate;
    }
}
