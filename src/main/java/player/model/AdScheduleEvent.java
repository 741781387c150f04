/*
 * Event that runs JSON containing an adschedule key through the converter, casting the result to
 * the nested item type.
 */
package player.model;

import serialization.JsonConverter;

import core.PlayerContext;

import org.json.JSONException;
import org.json.JSONObject;

public class AdScheduleEvent extends PlayerEvent {

    public class AdScheduleItem extends AdBreak {
    }

    public AdScheduleEvent(PlayerContext playerContext, int i, JSONObject jSONObject, String str, String str2, int i2, int i3, String str3, int i4, int i5, String str4, String str5, int i6, String str6, String str7, JsonConverter converter) {
        super(playerContext);
        // Null or keyless JSON skips conversion; a JSONException is printed, not thrown, so
        // construction still completes.
        if (jSONObject != null && jSONObject.has("adschedule")) {
            try {
                AdScheduleItem adScheduleItem = (AdScheduleItem) converter.convert(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
