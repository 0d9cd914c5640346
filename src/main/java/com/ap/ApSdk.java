/*
 * Holds the host app's credentials and test flag in static fields for the SDK to read. init is
 * meant to run before start; until it runs, the getters return null and false.
 */
package com.ap;

/**
 * Values that the host app hands in before {@link ApNotification#start}
 */
public final class ApSdk {

    private static String apiKey;
    private static String appId;
    private static boolean testMode;

    /**
     * @param apiKey the app's API key
     * @param appId the app's id
     * @param testMode true: taps on notifications are not reported
     */
    public static void init(String apiKey, String appId, boolean testMode) {
        ApSdk.apiKey = apiKey;
        ApSdk.appId = appId;
        ApSdk.testMode = testMode;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isTestModeEnabled() {
        return testMode;
    }
}
