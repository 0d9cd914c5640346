/*
 * Receives the outcome of an ad request and turns a ready ad into a system notification. onAdReady
 * first moves the scheduler's delay forward by the ad's own delay and starts the retry loop. It
 * then builds one of three notifications by the ad's class: a big-picture notification, a custom
 * layout with title, text and large image, or a layout showing banner and text. Each successful
 * post also dispatches the ad's show event and a "trayDelivered" tracking event. onRetryEvent and
 * onError only move the delay.
 */
package com.ap.pushes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.ap.AdContent;
import com.ap.AdShowListener;
import com.ap.EventDispatcher;
import com.ap.IconResolver;
import com.ap.NotificationException;
import com.ap.RequestException;
import com.ap.ResourceUtil;
import com.ap.RetryEvent;
import com.ap.SdkLog;
import com.ap.ShowException;

final class ShowListener implements AdShowListener {

    /**
     * Shared with PushScheduler; its timing and pushManager are read and written here.
     */
    final PushScheduler scheduler;

    ShowListener(PushScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onAdReady(AdContent adContent) {
        // The delay is set before anything is shown, so a failure while building the notification
        // still waits out the ad's delay. For example, getDelayMills of 3600000 means no new
        // request for an hour.
        scheduler.timing.setDelay(System.currentTimeMillis()
                + ((PushNotification) adContent).getDelayMills());

        // Starts the one-minute recheck loop that calls scheduleRequest once the new delay has
        // passed.
        scheduler.scheduleRetry();

        try {
            PushManager pushManager = scheduler.pushManager;

            // The three branches are separate if statements, one per ad class, with no else
            // between them.
            if (adContent instanceof BigPictureAd) {


                // Big-picture style needs API 16. This is thrown before the inner try, so it
                // reaches the outer ShowException handler without being rewrapped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    throw new NotificationException("Device not support this type of notification. It must be shoved only on 16+ API version");
                }

                ContextHolder holder = new ContextHolder(pushManager.context);
                BigPictureAd bigPictureAd = (BigPictureAd) adContent;

                try {

                    Notification.Builder builder = new Notification.Builder(holder.context);

                    builder.setSmallIcon(IconResolver.getIconResId(holder.context));

                    Bitmap iconBitmap = bigPictureAd.getIconBitmap();
                    // With no icon URL the bitmap is null, and no large icon is shown.
                    builder.setLargeIcon(iconBitmap);

                    builder.setTicker(bigPictureAd.getNotificationText());

                    builder.setContentTitle(bigPictureAd.getNotificationTitle());

                    // Only null is skipped; an empty opt-out string from the parser is still set
                    // as content text.
                    if (bigPictureAd.getOptOutText() != null) {
                        builder.setContentText(bigPictureAd.getOptOutText());
                    }

                    builder.setSubText("Please expand to view it");
                    builder.setWhen(System.currentTimeMillis());
                    builder.setAutoCancel(true);

                    PendingIntent pendingIntent = PendingIntentFactory.create(holder.context, bigPictureAd);

                    if (pendingIntent == null) {
                        throw new NotificationException();
                    }

                    builder.setContentIntent(pendingIntent);

                    Bitmap bannerBitmap = null;

                    // Landscape banners are scaled to 512x256, and portrait or square ones to
                    // 256x512. For example, 1200x600 becomes 512x256 and 600x600 becomes 256x512,
                    // while 1000x300 is stretched to 512x256.
                    if (bigPictureAd.getBannerBitmap().getWidth() > bigPictureAd.getBannerBitmap().getHeight()) {
                        bannerBitmap = Bitmap.createScaledBitmap(bigPictureAd.getBannerBitmap(), 512, 256, true);
                    } else {
                        bannerBitmap = Bitmap.createScaledBitmap(bigPictureAd.getBannerBitmap(), 256, 512, true);
                    }

                    Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(builder);
                    bigPictureStyle.bigLargeIcon(iconBitmap);

                    bigPictureStyle.bigPicture(bannerBitmap);
                    bigPictureStyle.setBigContentTitle(bigPictureAd.getNotificationTitle());
                    bigPictureStyle.setSummaryText(bigPictureAd.getNotificationText());

                    NotificationManager notificationManager =
                            (NotificationManager) holder.context.getSystemService(Context.NOTIFICATION_SERVICE);


                    // Same id and name as in onChannel, so both paths post to one channel.
                    String id = "ap_chanell";
                    String name = "ApChannel";// The user-visible name of the channel.
                    int importance = 0;
                    // On Android 8 and later an existing channel is reused as is. It is created
                    // with high importance, green light and vibration only when missing, and its
                    // id goes on the builder before build.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        NotificationChannel mChannel = null;
                        if (notificationManager != null) {
                            mChannel = notificationManager.getNotificationChannel(id);
                        }

                        if (mChannel == null) {
                            importance = NotificationManager.IMPORTANCE_HIGH;
                            mChannel = new NotificationChannel(id, name, importance);

                            mChannel.setLightColor(Color.GREEN);
                            mChannel.enableVibration(true);
                            notificationManager.createNotificationChannel(mChannel);
                        }
                        builder.setChannelId(id);
                    }

                    // Id 999 is shared by all three branches, so a new ad replaces the previous
                    // one in the tray rather than stacking.
                    notificationManager.notify(999, bigPictureStyle.build());

                    EventDispatcher eventDispatcher = EventDispatcher.getInstance();
                    // The show event and the delivery tracking are dispatched only after notify
                    // returns.
                    eventDispatcher.dispatch(bigPictureAd.getOnShowEvent());

                    EventTracker eventTracker = new EventTracker(bigPictureAd);
                    eventDispatcher.dispatch(eventTracker.buildRequest(holder.context, "trayDelivered"));

                } catch (Exception e) {
                    // Any exception while building or posting becomes a NotificationException
                    // carrying the original exception's text.
                    throw new NotificationException(e.toString());

                }
            }


            if (adContent instanceof PushFullScreenAd) {

                ContextHolder holder = new ContextHolder(pushManager.context);
                PushFullScreenAd pushFullScreenAd = (PushFullScreenAd) adContent;

                try {

                    int iconId;

                    PackageManager pm = holder.context.getPackageManager();

                    // Uses the app's own icon from its application info, with a system star when
                    // the app declares none (id 0).
                    ApplicationInfo ai = pm.getPackageInfo(holder.context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
                    iconId = ai.icon;
                    if (iconId == 0) {
                        // fallback system drawable
                        iconId = android.R.drawable.star_on;
                    }

                    Notification notification = new Notification();
                    Context context = holder.context;

                    // View ids are read by reflection from the host app's generated R$id class.
                    // The layout must define all six names, and a missing one throws, so the ad is
                    // only reported.
                    Class R_id = Class.forName(context.getPackageName() + ".R$id");
                    int airpush_t = R_id.getField("airpush_t").getInt(R_id);
                    int airpush_tv1 = R_id.getField("airpush_tv1").getInt(R_id);
                    int airpush_iv1 = R_id.getField("airpush_iv1").getInt(R_id);
                    int airpush_iv = R_id.getField("airpush_iv").getInt(R_id);
                    int airpush_tv = R_id.getField("airpush_tv").getInt(R_id);
                    int airpush_n = R_id.getField("airpush_n").getInt(R_id);

                    int layoutId = ResourceUtil.getLayoutId(context);
                    if (layoutId == 0) {
                        throw new Exception("Banner layout not exists");
                    }


                    RemoteViews notificationView = new RemoteViews(context.getPackageName(), layoutId);
                    // This variant hides the banner-only views and shows the title, the second
                    // text and the large image.
                    notificationView.setViewVisibility(airpush_tv, View.GONE);
                    notificationView.setViewVisibility(airpush_iv, View.GONE);
                    notificationView.setViewVisibility(airpush_tv1, View.VISIBLE);
                    notificationView.setViewVisibility(airpush_t, View.VISIBLE);
                    notificationView.setViewVisibility(airpush_iv1, View.VISIBLE);
                    // Colors come from StyledAd as hex strings; Color.parseColor throws on a
                    // malformed value, which lands in the catch below.
                    notificationView.setInt(airpush_n, "setBackgroundColor", Color.parseColor(pushFullScreenAd.getBackgroundColor()));
                    notificationView.setFloat(airpush_t, "setTextSize", pushFullScreenAd.getTitleFontSize());
                    // Both text views get the title font size.
                    notificationView.setFloat(airpush_tv1, "setTextSize", pushFullScreenAd.getTitleFontSize());
                    // A null banner leaves the image view with whatever its layout defines.
                    if (pushFullScreenAd.getBannerBitmap() != null)
                        notificationView.setImageViewBitmap(airpush_iv1, pushFullScreenAd.getBannerBitmap());
                    notificationView.setTextColor(airpush_t, Color.parseColor(pushFullScreenAd.getTextColor()));
                    notificationView.setTextColor(airpush_tv1, Color.parseColor(pushFullScreenAd.getTextColor()));

                    notificationView.setTextViewText(airpush_t, pushFullScreenAd.getNotificationTitle());
                    notificationView.setTextViewText(airpush_tv1, pushFullScreenAd.getNotificationText());
                    notification.contentView = notificationView;


                    notification.icon = iconId;
                    notification.tickerText = pushFullScreenAd.getNotificationText();
                    notification.when = System.currentTimeMillis();
                    notification.ledARGB = Color.RED;
                    notification.ledOffMS = 300;
                    notification.ledOnMS = 300;
                    // Red LED blinking 300 ms on and 300 ms off, plus default lights, and the
                    // notification clears when tapped.
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    // pending is the Intent to launch when the notification is clicked
                    PendingIntent pendingIntent = PendingIntentFactory.create(holder.context, pushFullScreenAd);

                    if (pendingIntent == null) {
                        throw new NotificationException();
                    }

                    notification.contentIntent = pendingIntent;

                    NotificationManager notificationManager = (NotificationManager) holder.context
                            .getSystemService(Context.NOTIFICATION_SERVICE);


                    // onChannel rebuilds the notification on the shared channel for Android 8 and
                    // later.
                    notificationManager.notify(999, onChannel(context, notificationManager, notification));

                    EventDispatcher.getInstance().dispatch(pushFullScreenAd.getOnShowEvent());

                    EventTracker eventTracker = new EventTracker(pushFullScreenAd);

                    EventDispatcher.getInstance().dispatch(eventTracker.buildRequest(holder.context, "trayDelivered"));


                } catch (Exception e) {
                    // Failures here are only reported, and the delay set at the top stays in
                    // force.
                    SdkLog.getInstance().report(holder.context, "Notification not shown: " + e);
                }

            }


            if (adContent instanceof PushBannerAd) {
                ContextHolder holder = new ContextHolder(pushManager.context);
                PushBannerAd pushBannerAd = (PushBannerAd) adContent;

                try {

                    Notification notification = new Notification();
                    Context context = holder.context;

                    int layoutId = ResourceUtil.getLayoutId(context);
                    if (layoutId == 0) {
                        throw new Exception("Banner layout not exists");
                    }

                    Class R_id = Class.forName(context.getPackageName() + ".R$id");
                    int airpush_t = R_id.getField("airpush_t").getInt(R_id);
                    int airpush_tv1 = R_id.getField("airpush_tv1").getInt(R_id);
                    int airpush_iv1 = R_id.getField("airpush_iv1").getInt(R_id);
                    int airpush_iv = R_id.getField("airpush_iv").getInt(R_id);
                    int airpush_tv = R_id.getField("airpush_tv").getInt(R_id);
                    int airpush_n = R_id.getField("airpush_n").getInt(R_id);


                    RemoteViews notificationView = new RemoteViews(context.getPackageName(), layoutId);
                    // This variant shows only the banner image and its text, and hides the title,
                    // the second text and the large image.
                    notificationView.setImageViewBitmap(airpush_iv, pushBannerAd.getBannerBitmap());
                    notificationView.setInt(airpush_n, "setBackgroundColor", Color.parseColor(pushBannerAd.getBackgroundColor()));
                    notificationView.setFloat(airpush_tv, "setTextSize", pushBannerAd.getTextFontSize());
                    notificationView.setTextColor(airpush_tv, Color.parseColor(pushBannerAd.getTextColor()));
                    notificationView.setTextViewText(airpush_tv, pushBannerAd.getNotificationText());
                    notificationView.setViewVisibility(airpush_t, View.GONE);
                    notificationView.setViewVisibility(airpush_tv1, View.GONE);
                    notificationView.setViewVisibility(airpush_iv1, View.GONE);
                    notificationView.setViewVisibility(airpush_iv, View.VISIBLE);
                    notificationView.setViewVisibility(airpush_tv, View.VISIBLE);

                    notification.contentView = notificationView;
                    // Plain assignment replaces any flags already on the notification.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = Notification.DEFAULT_LIGHTS;
                    notification.tickerText = pushBannerAd.getNotificationText();

                    // The icon comes from IconResolver here, with the same star fallback when it
                    // returns 0.
                    int iconId = IconResolver.getIconResId(holder.context);
                    if (iconId == 0) {
                        // fallback system drawable
                        iconId = android.R.drawable.star_on;
                    }

                    notification.icon = iconId;

                    PendingIntent pendingIntent = PendingIntentFactory.create(holder.context, pushBannerAd);

                    if (pendingIntent == null) {
                        throw new NotificationException();
                    }

                    notification.contentIntent = pendingIntent;


                    NotificationManager notificationManager =
                            (NotificationManager) holder.context.getSystemService(Context.NOTIFICATION_SERVICE);



                    notificationManager.notify(999, onChannel(context, notificationManager, notification));

                    EventDispatcher eventDispatcher = EventDispatcher.getInstance();
                    eventDispatcher.dispatch(pushBannerAd.getOnShowEvent());

                    EventTracker eventTracker = new EventTracker(pushBannerAd);
                    eventDispatcher.dispatch(eventTracker.buildRequest(holder.context, "trayDelivered"));

                } catch (Exception e) {
                    SdkLog.getInstance().report(holder.context, "Notification not shown: " + e);
                }
            }

        } catch (ShowException e) {
            // Reports ShowExceptions thrown directly in the branches, such as the API level check.
            SdkLog.getInstance().report(scheduler.pushManager.context, "Notification not shown: " + e);
        }
    }

    /** Android 8 and later show a notification only on a channel that exists */
    private static Notification onChannel(Context context, NotificationManager manager, Notification notification) {
        // Below Android 8 there are no channels, and the notification is returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return notification;
        }
        NotificationChannel channel = new NotificationChannel("ap_chanell", "ApChannel", NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(Color.GREEN);
        channel.enableVibration(true);
        // Creating a channel whose id already exists does not replace its current settings, so
        // this runs on every post.
        manager.createNotificationChannel(channel);
        // recoverBuilder rebuilds a builder from the field-based notification so the channel id
        // can be attached.
        return Notification.Builder.recoverBuilder(context, notification).setChannelId(channel.getId()).build();
    }

    @Override
    public void onRetryEvent(RetryEvent retryEvent) {
        // Only moves the delay, and the running retry loop picks it up; for example, delayMillis
        // 300000 holds off the next request for five minutes.
        scheduler.timing.setDelay(System.currentTimeMillis() + retryEvent.delayMillis);
    }

    @Override
    public void onError(Exception error) {
        // Any other error type leaves the delay and the retry loop unchanged.
        if (error instanceof RequestException) {
            // Pushes the next request out by BasePushParser.ONE_HOUR_MILLIS and restarts the
            // recheck loop.
            scheduler.timing.setDelay(System.currentTimeMillis() + BasePushParser.ONE_HOUR_MILLIS);
            scheduler.scheduleRetry();
        }
    }
}
