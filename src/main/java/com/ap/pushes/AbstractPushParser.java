/*
 * Adds visual styling on top of the common push fields and decides which push formats this parser
 * family accepts. applyStyle runs applyBase first, so a StyledAd gets every shared field before
 * its colors and font sizes. isValid requires a nextmessagecheck value and one of eight adtype
 * codes.
 */
package com.ap.pushes;

import android.support.annotation.NonNull;

import org.json.JSONObject;

abstract public class AbstractPushParser extends BasePushParser {

    protected void applyStyle(StyledAd result, JSONObject input) {
        super.applyBase(result, input);

        result.setTextColor(input.optString("textColor", "#000000"));
        result.setBackgroundColor(input.optString("bgColor", "#FFFFFF"));
        // Font sizes arrive as JSON strings and go through Float.valueOf, so a value such as
        // "12.5" becomes 12.5f and a missing key yields 12.
        result.setTitleFontSize(Float.valueOf(input.optString("titleFontSize", "12")));
        result.setTextFontSize(Float.valueOf(input.optString("textFontSize", "12")));
    }

    public boolean isValid(@NonNull Object obj) {
        JSONObject input = (JSONObject) obj;

        if (!hasNextCheck(input))
            return false;

        String format;
        // The BPN codes from BasePushParser are not listed, so a push with adtype BPNW is rejected
        // here even though createAction maps it.
        if (!(format = input.optString("adtype", "")).equals(typeWeb) &&
            !format.equals(typeApp) &&
            !format.equals(typeCm) &&
            !format.equals(typeCc) &&
            !format.equals(typeBpWeb) &&
            !format.equals(typeBpApp) &&
            !format.equals(typeBpCm) &&
            !format.equals(typeBpCc))
            return false;

        return true;
    }
}
