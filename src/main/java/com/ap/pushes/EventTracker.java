/*
 * Builds the form-encoded tracking request for one push ad and wraps it in a TrackingEvent posted
 * to the API endpoint. The body holds device info, the common request parameters, a fixed log
 * model and action, the event name, and the ad's campaign and creative ids. PendingIntentFactory
 * uses it for tray clicks and ShowListener for deliveries.
 */
package com.ap.pushes;

import android.content.Context;

import com.ap.ApSdk;
import com.ap.DeviceInfo;
import com.ap.RequestParams;
import com.ap.TrackingEvent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class EventTracker {

    private final String modelKey = "model";
    private final String actionKey = "action";
    private final String campIdKey = "campId";
    private final String creativeIdKey = "creativeId";

    private final String trayClickedEvent = "TrayClicked";

    private final String eventKey = "event";

    private final String trayDeliveredEvent = "trayDelivered";

    private final String setTextTrackingAction = "settexttracking";

    private final String logModel = "log";

    public EventTracker(PushNotification adContent) {
        this.adContent = adContent;
    }

    private PushNotification adContent;


    final TrackingEvent buildRequest(Context context, String event) {

        HashMap<String, String> params = new HashMap<>();
        DeviceInfo deviceInfo = DeviceInfo.getInfo(context);
        params.put("supports", deviceInfo.toString());

        try {
            // If the common parameters cannot be built, the error is swallowed and the event is
            // still sent with only the fields set here.
            Map<String, String> requestBuilderParams = RequestParams.build(context, ApSdk.getApiKey(), ApSdk.getAppId());
            params.putAll(requestBuilderParams);
        } catch (Exception e) {
        }

        // Written after the common map, so these keys override any same-named entries from it.
        params.put(modelKey, logModel);
        params.put(actionKey, setTextTrackingAction);
        params.put(eventKey, event);
        params.put(campIdKey, adContent.getCampaignId());
        params.put(creativeIdKey, adContent.getCreativeId());

        StringBuilder paramsRaw = new StringBuilder();

        // Parameter order in the body follows HashMap iteration and is not fixed.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                // The separator goes only before the second and later pairs; for example {a=1,
                // b="x y"} gives "a=1&b=x+y".
                if (paramsRaw.length() != 0) {
                    paramsRaw.append('&');
                }
                paramsRaw.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (Exception e) {
            }
        }

        // After URL encoding the body is plain ASCII, so the default charset in getBytes gives the
        // same bytes.
        return TrackingEvent.create("https://api.acme.example/v2/api.php", paramsRaw.toString().getBytes());

    }
}
