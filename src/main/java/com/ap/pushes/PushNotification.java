/*
 * Holds the fields parsed from a push ad and readies them for display. Parsers fill the fields
 * through package-private setters. prepare must then run with a Context before the ad is shown: it
 * substitutes placeholders in the title and text and loads the banner image into bannerBitmap. Its
 * boolean result tells whether a banner bitmap is ready.
 */
package com.ap.pushes;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.ap.ReceiveEvent;
import com.ap.ImageLoader;
import com.ap.IconResolver;
import com.ap.AdContent;
import com.ap.TrackingEvent;

/**
 * An abstract Ad object. All ad objects should extend this class
 */
public abstract class PushNotification extends AdContent {
    protected String campaignId;
    protected String creativeId;
	protected String notificationTitle;
	protected String notificationText;
	protected ReceiveEvent action;
	protected String bannerImageUrl;
    protected String header;
    protected Bitmap bannerBitmap;
	protected long expiryTime;
    /**
     * Set from daa_optout by BasePushParser and read through containsOptOut.
     */
    protected boolean adOptOut = false;
    protected TrackingEvent onShowEvent;
    /**
     * Milliseconds to wait before the next check, already scaled from the JSON value by
     * BasePushParser.
     */
    protected long delayMills;

    public boolean containsOptOut(){
        return adOptOut;
    }

    /**
     * Requires non-null notificationTitle and notificationText, since contains is called on them
     * directly. BasePushParser supplies default strings when the keys are absent.
     */
    public boolean prepare(@NonNull Context context) {
        // Replacing special phrases with correct values in notification title and text
        final String PHRASE_APPNAME = "#APPNAME";
        final String PHRASE_PACKAGENAME = "#PACKAGENAME";
        // Each placeholder is checked on its own, so a title such as "#APPNAME (#PACKAGENAME)"
        // gets both replaced. replace swaps every occurrence, not only the first.
        if (notificationTitle.contains(PHRASE_APPNAME)){
            notificationTitle = notificationTitle.replace(PHRASE_APPNAME, IconResolver.getAppName(context));
        }
        if (notificationTitle.contains(PHRASE_PACKAGENAME)){
            notificationTitle = notificationTitle.replace(PHRASE_PACKAGENAME, context.getPackageName());
        }
        if (notificationText.contains(PHRASE_APPNAME)){
            notificationText = notificationText.replace(PHRASE_APPNAME, IconResolver.getAppName(context));
        }
        if (notificationText.contains(PHRASE_PACKAGENAME)){
            notificationText = notificationText.replace(PHRASE_PACKAGENAME, context.getPackageName());
        }

        // Loading banner image
        if(bannerImageUrl!=null && !bannerImageUrl.isEmpty()){
            bannerBitmap = ImageLoader.loadBitmap(bannerImageUrl);
            if(bannerBitmap!=null)
                return true;
            else
                return false;
        }else{
            return false;
        }
    }

    /**
     * Gets the header caption (AdMarker) of the notification drawer
     */
    public String getHeader() {
        return header;
    }
    public void setHeader(String header) {
        this.header = header;
    }

    public long getDelayMills() {
        return delayMills;
    }
    /**
     * Package-private, like most setters here, so only code in this package can set these values.
     * setHeader and setAction are public.
     */
    void setDelayMills(long delayMills) {
        this.delayMills = delayMills;
    }

    public Bitmap getBannerBitmap() {
        return bannerBitmap;
    }

    void setAdOptOut(boolean adOptOut) {
        this.adOptOut = adOptOut;
    }

    /* Gets the campaign Id */
    public String getCampaignId() {
        return campaignId;
    }
    void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    /* Gets the creative Id */
    public String getCreativeId() {
        return creativeId;
    }
    void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public TrackingEvent getOnShowEvent() {
        return onShowEvent;
    }
    void setOnShowEvent(TrackingEvent onShowEvent) {
        this.onShowEvent = onShowEvent;
    }

    /* Gets the title of the notification */
    public String getNotificationTitle() {
        return notificationTitle;
    }
    void setNotificationTitle(String title) {
        notificationTitle = title;
    }

    /* Gets the text of the notification */
    public String getNotificationText() {
        return notificationText;
    }
    void setNotificationText(String text) {
        notificationText = text;
    }
    public ReceiveEvent getAction() {
        return action;
    }
    public void setAction(ReceiveEvent action) {
        this.action = action;
    }
    void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public long getExpiryTime() {
        return expiryTime;
    }
    /**
     * Stored exactly as parsed from expirytime, with no scaling, unlike delayMills.
     */
    void setExpiryTime(long expiryTimeInMillis) {
        this.expiryTime = expiryTimeInMillis;
    }
}
