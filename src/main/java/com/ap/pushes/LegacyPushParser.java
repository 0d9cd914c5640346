/*
 * Accepts JSON entries with adtype W, A, CM or CC. It maps each to a PushFullScreenAd styled from
 * the JSON by the base class's applyStyle.
 */
package com.ap.pushes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ap.AdContent;

import org.json.JSONObject;

public class LegacyPushParser extends AbstractPushParser {

    @Override
    public boolean isValid(@NonNull Object data) {
        // data must be a JSONObject; any other type throws ClassCastException.
        JSONObject jsonObject = (JSONObject) data;
        if (!hasNextCheck(jsonObject))
            return false;

        String adType = jsonObject.optString("adtype", "");
        // Exact, case-sensitive match; the big-picture codes handled by BigPictureParser never
        // pass here.
        return adType.equals("W") || adType.equals("A") || adType.equals("CM") || adType.equals("CC");
    }

    @Nullable
    public AdContent createAd(@NonNull JSONObject data) {
        PushFullScreenAd pushFullScreenAd = new PushFullScreenAd();
        applyStyle(pushFullScreenAd, data);
        return pushFullScreenAd;
    }

    @Nullable
    @Override
    public AdContent parseObject(@NonNull Object data) {
        JSONObject jsonObject = (JSONObject) data;
        return createAd(jsonObject);
    }
}
