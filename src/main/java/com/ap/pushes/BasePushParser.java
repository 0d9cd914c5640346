/*
 * Copies a push JSON object onto a PushNotification's shared fields and click action, and turns an
 * ad-less reply into a retry delay. applyBase chains to ParserBase.applyBase before filling
 * titles, ids, tracking and timing. createAction picks a URL, SMS or call action from the adtype
 * code, and parseRetry handles objects with no adtype. Subclasses reuse the adtype constants in
 * their validity checks.
 */
package com.ap.pushes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ap.CallAction;
import com.ap.ParserBase;
import com.ap.ReceiveEvent;
import com.ap.RetryEvent;
import com.ap.SmsAction;
import com.ap.TrackingEvent;
import com.ap.UrlAction;

import org.json.JSONObject;

public abstract class BasePushParser extends ParserBase {

    /**
     * One hour in milliseconds, used as the fallback for nextmessagecheck in applyBase.
     */
    static final long ONE_HOUR_MILLIS = 3600000l;

    /**
     * The codes come in groups: those ending in W or A map to a URL action, those ending in CM to
     * an SMS action and those ending in CC to a call action in createAction.
     */
    protected final String typeWeb = "W";
    protected final String typeApp = "A";
    protected final String typeCm = "CM";
    protected final String typeCc = "CC";
    protected final String typeBpWeb = "BPW";
    protected final String typeBpApp = "BPA";
    protected final String typeBpCm = "BPCM";
    protected final String typeBpCc = "BPCC";
    protected final String typeBpnWeb = "BPNW";
    protected final String typeBpnApp = "BPNA";
    protected final String typeBpnCc = "BPNCC";
    protected final String typeBpnCm = "BPNCM";

    /**
     * Checks whether the push contains a non-null {@code nextmessagecheck} tag.
     * Returns {@code true} if it does and {@code false} otherwise.
     */
    protected boolean hasNextCheck(JSONObject obj) {
        // isNull is true both when the key is missing and when it holds JSON null, so either case
        // makes isValid reject the push.
        if (
            !obj.isNull("nextmessagecheck")
            ) return true;
        return false;
    }

    protected void applyBase(PushNotification result, JSONObject input) {
        super.applyBase(result, input);

        result.setNotificationTitle(input.optString("title", "New message"));
        result.setNotificationText(input.optString("text", "Click here for details!"));
        result.setCampaignId(input.optString("campaignid", ""));
        result.setCreativeId(input.optString("creativeid", ""));
        result.setHeader(input.optString("header", "Advertisement"));
        result.setAction(createAction(input));
        result.setExpiryTime(input.optLong("expirytime", 86400000)); // 24 hours default
        result.setBannerImageUrl(input.optString("adimage", ""));
        result.setOnShowEvent(TrackingEvent.fromBeacon(input.optString("beacon")));
        result.setAdOptOut(input.optBoolean("daa_optout", false));
        // nextmessagecheck is multiplied by 1000 to give delayMills, so a value of 60 becomes
        // 60000.
        result.setDelayMills(input.optLong("nextmessagecheck", ONE_HOUR_MILLIS)*1000);
    }

    /**
     * Returns null for an empty or unknown adtype, which leaves the notification without an
     * action. Web and app codes both build the same UrlAction from the url key.
     */
    private ReceiveEvent createAction(JSONObject input) {
        String format;
        if ((format = input.optString("adtype", "")).equals(typeWeb) ||
            format.equals(typeBpWeb) ||
            format.equals(typeBpnWeb)
            )

            return new UrlAction(input.optString("url", ""));

        if (format.equals(typeApp) ||
            format.equals(typeBpApp) ||
            format.equals(typeBpnApp)
            )

            return new UrlAction(input.optString("url", ""));

        // These literals equal the typeCm, typeBpCm and typeBpnCm values. A missing number
        // defaults to "0" and a missing sms body to the empty string.
        if (format.equals("CM") ||
            format.equals("BPCM") ||
            format.equals("BPNCM")
            )

            return new SmsAction(input.optString("number", "0"),
                input.optString("sms", ""));

        if (format.equals("CC") ||
            format.equals("BPCC") ||
            format.equals("BPNCC")
            )
            return new CallAction(input.optString("number", "0"));

        return null;
    }

    @Nullable
    public RetryEvent parseRetry(@NonNull Object obj) {
        JSONObject input;
        // Any object that carries an adtype is treated as an ad rather than a retry instruction,
        // so only an adtype-less object can yield a RetryEvent.
        if(!(input = (JSONObject) obj).optString("adtype").isEmpty())
            return null;
        // optLong gives 0 for a missing or non-numeric key, so such values return null. A positive
        // value is scaled to milliseconds: 300 gives a RetryEvent of 300000.
        if(input.optLong("nextmessagecheck")>0)
            return new RetryEvent(input.optLong("nextmessagecheck")*1000);
        return null;
    }
}
