/*
 * Parses banner push ads. isValid narrows the accepted formats to the four BP codes, and
 * parseObject casts its input to JSONObject and builds a PushBannerAd through applyStyle.
 */
package com.ap.pushes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ap.AdContent;

import org.json.JSONObject;

public class PushAdParser extends AbstractPushParser {

    @Override
    public boolean isValid(@NonNull Object obj) {
        JSONObject input = (JSONObject) obj;

        if (!hasNextCheck(input))
            return false;

        String format;
        // Overrides the parent's list, so plain W, A, CM and CC pushes, which AbstractPushParser
        // accepts, are rejected here.
        if (!(format = input.optString("adtype", "")).equals(typeBpWeb) &&
            !format.equals(typeBpApp) &&
            !format.equals(typeBpCm) &&
            !format.equals(typeBpCc))
            return false;

        return true;
    }

    @Nullable
    public AdContent createAd(@NonNull JSONObject input) {

        PushBannerAd result = new PushBannerAd();
        applyStyle(result, input);
        return result;

    }

    @Nullable
    public AdContent parseObject(@NonNull Object obj) {
        return createAd((JSONObject) obj);
    }
}
