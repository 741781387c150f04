/*
 * Keeps only an int status out of a very long constructor; the status is i6, the int right after
 * str6, and every other argument is dropped.
 */
package player.model;

import core.PlayerContext;
import drm.DrmInfo;

import java.util.ArrayList;

public class StatusEvent extends PlayerEvent {
    private final int status;

    public StatusEvent(PlayerContext playerContext, int i, String str, String str2, String str3, String str4, String str5, int i2, int i3, int i4, int i5, String str6, int i6, AdBreak adBreak, String str7, String str8, String str9, String str10, String str11, Boolean bool, int i7, String str12, String str13, Boolean bool2, String[] strArr, DrmInfo drmInfo, boolean z, String str14, String[] strArr2, String str15, ArrayList arrayList, String str16, String str17, String str18, String str19, String str20) {
        super(playerContext);
        this.status = i6;
    }

    /**
     * Returns i6 exactly as passed; no range is enforced.
     */
    public int getStatus() {
        return this.status;
    }
}
