/*
 * Recognises JSON ad entries whose "adtype" is one of four codes and turns them into BigPictureAd
 * objects, with common fields filled by the base parser.
 */
package com.ap.pushes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ap.AdContent;

import org.json.JSONObject;

public class BigPictureParser extends BasePushParser {
    @Override
    public boolean isValid(@NonNull Object data) {
        // The cast is unchecked, so any input that isn't a JSONObject throws ClassCastException.
        JSONObject jsonObject = (JSONObject) data;
        if (!hasNextCheck(jsonObject))
            return false;

        String adType = jsonObject.optString("adtype", "");
        // Matching is exact and case-sensitive, and a missing adtype becomes "" and is rejected.
        return adType.equals("BPNW") || adType.equals("BPNA") || adType.equals("BPNCC") || adType.equals("BPNCM");
    }

    @Nullable
    public AdContent createAd(@NonNull JSONObject data) {
        BigPictureAd bigPictureAd = new BigPictureAd();
        applyBase(bigPictureAd, data);
        // Missing keys become "" rather than null, so opt-out text from this parser is never null.
        bigPictureAd.setIconUrl(data.optString("icon", ""));
        bigPictureAd.setOptOutText(data.optString("optout", ""));
        return bigPictureAd;
    }

    @Nullable
    @Override
    public AdContent parseObject(@NonNull Object data) {
        JSONObject jsonObject = (JSONObject) data;
        return createAd(jsonObject);
    }
}
