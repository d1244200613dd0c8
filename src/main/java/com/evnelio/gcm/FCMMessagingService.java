/*
 * Receives Firebase Cloud Messaging pushes, logs a receive event through Pinpoint, and turns data
 * messages into system notifications that open an app activity with the message details as extras
 * when tapped. onMessageReceived reads the entity key of a data payload marked with platform fcm
 * and hands it to one send method per entity kind. Each send method builds a PendingIntent keyed
 * by a time-derived id and passes it to one of three builders, which choose an API path by SDK
 * level. A wake lock taken before dispatch is kept in a shared field and released by whichever
 * builder posts. New tokens are stored in preferences and uploaded through UploadDeviceInfo when a
 * user is authorised.
 */
package com.evnelio.gcm;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evnelio.R;
import com.evnelio.activity.InstagramShoutActivity;
import com.evnelio.activity.InstagramViewActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.helper.Constants;
import com.evnelio.helper.UploadDeviceInfo;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.Map;

/**
 * Firebase service receive all Push notification
 */
public class FCMMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Recreated on every message and token refresh, then read for the user id and the
     * authorisation token that decides whether any notification is posted.
     */
    MyPreference myPrefrence;
    PinpointManager pinpointManager;
    /**
     * Replaced on every message that reaches dispatch; the notification builders release it, so
     * they rely on onMessageReceived having set it first.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * FirebaseMessagingService calls this once per incoming message off the main thread, which is
     * why the picture path can load an image synchronously further down.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        myPrefrence = new MyPreference(this);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // On Android 13 and later without the notification permission the method returns at once,
        // so no analytics event is sent and no wake lock is taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A message carrying only a notification payload has an empty data map and is ignored
        // here.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> notificationObject = remoteMessage.getData();
            String entity = notificationObject.get("entity");
            String platform = notificationObject.get("platform");
            // The entity check is the whole body of this brace-less if, so a payload whose
            // platform is missing or not exactly "fcm" does nothing, and an empty entity is
            // skipped too.
            if (platform != null && platform.length() > 0 && platform.contentEquals("fcm"))
                if (entity != null && entity.length() > 0) {
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the push
                    // arrives, and ON_AFTER_RELEASE keeps it lit for a short while after release.
                    wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "wakeLock");
                    // Acquired with no timeout, so it stays held until one of the builders or the
                    // check below releases it.
                    wakeLock.acquire();
                    // Entity names are matched exactly and case-sensitively; "product" in lower
                    // case, for example, falls through to the general branch.
                    if (entity.contentEquals("Product")) {
                        // The receive event is sent before the authorisation check, so it is
                        // recorded even when no notification is shown.
                        Utils.sendEventToAWS(pinpointManager, "Push Notification", "Receive", "Product", "", myPrefrence.getUserId());
                        String message = notificationObject.get("message");
                        String notificationId = notificationObject.get("notificationId");
                        String entityId = notificationObject.get("entityId");
                        String image_url = notificationObject.get("image_url");
                        String user_id = notificationObject.get("user_id");
                        // An absent or empty authorisation token means no notification is posted
                        // for this entity.
                        if (myPrefrence.getAuthorisationToken() != null && myPrefrence.getAuthorisationToken().length() > 0) {
                            // A null image URL is turned into an empty string so that
                            // sendProductNotification always takes its plain text path in that
                            // case.
                            if (image_url != null && image_url.length() > 0) {
                                sendProductNotification(message, entityId, notificationId, image_url, user_id);
                            } else {
                                sendProductNotification(message, entityId, notificationId, "", user_id);
                            }
                        }
                    } else if (entity.contentEquals("Titbit")) {
                        Utils.sendEventToAWS(pinpointManager, "Push Notification", "Receive", "ShoutOut", "", myPrefrence.getUserId());
                        String message = notificationObject.get("message");
                        String notificationId = notificationObject.get("notificationId");
                        String entityId = notificationObject.get("entityId");
                        String image_url = notificationObject.get("image_url");
                        String user_id = notificationObject.get("user_id");
                        boolean isVideo = false;
                        String type = notificationObject.get("related_entity_type");
                        if (type != null) {
                            // Only the codes 8, 11 and 12 mark the item as a video; any other
                            // value or a missing key leaves the extra false.
                            if (type.contentEquals("8") || type.contentEquals("11") || type.contentEquals("12")) {
                                isVideo = true;
                            }
                        }

                        if (myPrefrence.getAuthorisationToken() != null && myPrefrence.getAuthorisationToken().length() > 0) {
                            // Any URL that contains "gif" anywhere in it is dropped and a
                            // text-only notification is shown instead of a picture.
                            if (image_url != null && image_url.length() > 0 && !image_url.contains("gif")) {
                                sendTitbitNotification(message, entityId, notificationId, image_url, user_id, isVideo);
                            } else {
                                sendTitbitNotification(message, entityId, notificationId, "", user_id, isVideo);
                            }
                        }
                    } else if (entity.contentEquals("Balance")) {
                        Utils.sendEventToAWS(pinpointManager, "Push Notification", "Receive", "Balance", "", myPrefrence.getUserId());
                        String message = notificationObject.get("message");
                        if (myPrefrence.getAuthorisationToken() != null && myPrefrence.getAuthorisationToken().length() > 0) {
                            // Uses the balance_title string as its heading, while the support
                            // ticket branch below uses the app name.
                            sendBalanceNotification(message);
                        }
                    } else if (entity.contentEquals("Support Ticket")) {
                        Utils.sendEventToAWS(pinpointManager, "Push Notification", "Receive", "Support Ticket", "", myPrefrence.getUserId());
                        String message = notificationObject.get("message");
                        if (myPrefrence.getAuthorisationToken() != null && myPrefrence.getAuthorisationToken().length() > 0) {
                            sendSupportTicketNotification(message);
                        }
                    } else {
                        // Reached for every entity value not matched above, including unknown
                        // ones, and logged under the single label Other.
                        Utils.sendEventToAWS(pinpointManager, "Push Notification", "Receive", "Other", "", myPrefrence.getUserId());
                        String message = notificationObject.get("message");
                        if (myPrefrence.getAuthorisationToken() != null && myPrefrence.getAuthorisationToken().length() > 0) {
                            sendGeneralNotification(message); // for all other notifications
                        }
                    }
                    // no notification was shown (e.g. logged out), so the lock is still held
                    if (wakeLock.isHeld())
                        wakeLock.release();
                }

        }
    }

    private void sendSupportTicketNotification(String message) {
        // Casting the millisecond clock to int keeps only its low 32 bits, so the value may be
        // negative; it serves as both request code and notification id, and two messages in the
        // same millisecond share an id, with the later one replacing the earlier.
        int tid = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("fromNotification", true);
        intent.putExtra("forSupportTicket", true);
        intent.putExtra("message", message);

        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP reuses an
        // existing SplashActivity instance on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required when targeting Android 12 and later; UPDATE_CURRENT refreshes
        // the extras if a PendingIntent with the same request code already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, tid, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        sendMultiLineNotification(tid, getString(R.string.app_name), message, pendingIntent);
    }

    private void sendBalanceNotification(String message) {
        int tid = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("fromNotification", true);
        intent.putExtra("forBalance", true);
        intent.putExtra("message", message);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, tid, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        sendMultiLineNotification(tid, getString(R.string.balance_title), message, pendingIntent);
    }

    /**
     * Posts a notification whose body expands to show the full message; on every path it finishes
     * by releasing the wake lock taken in onMessageReceived.
     */
    private void sendMultiLineNotification(int tid, String title, String message, PendingIntent pendingIntent) {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a notification must name a channel, so the compat builder is
        // bound to the channel created just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat
                    .Builder(FCMMessagingService.this, "my_channel_01")
                    .setSmallIcon(R.drawable.noti_icon)
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // Every builder in this class uses this one channel id; creating an existing channel
            // again leaves the importance the user has set unchanged.
            NotificationChannel channel = new NotificationChannel("my_channel_01", "Evnelio", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            builder.build().flags |= Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(tid, builder.build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification builder = new Notification.Builder(FCMMessagingService.this)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.noti_icon)
                    .setStyle(new Notification.BigTextStyle().bigText(message).setBigContentTitle(title))
                    .setColor(getResources().getColor(R.color.colorPrimaryDark))
                    .build();
            builder.flags |= Notification.FLAG_AUTO_CANCEL;
            builder.defaults |= Notification.DEFAULT_SOUND;
            mNotificationManager.notify(tid, builder);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification builder = new Notification.Builder(FCMMessagingService.this)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.noti_icon_color)
                    .build();
            builder.flags |= Notification.FLAG_AUTO_CANCEL;
            builder.defaults |= Notification.DEFAULT_SOUND;
            mNotificationManager.notify(tid, builder);
        }
        // Releasing a lock that is not held throws, so release is guarded by isHeld because
        // callers may check and release the same lock again.
        if (wakeLock.isHeld())
            wakeLock.release();
    }


    /**
     * Opens the product view activity with the product id and notification id, showing a picture
     * notification when an image URL is given and plain text otherwise.
     */
    private void sendProductNotification(String message, String productId, String notiID, String image_url, String userId) {
        int tid = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, InstagramViewActivity.class);
        intent.putExtra("Id", productId);
        // "Type" and "from" are always set to these fixed values for pushes that open this
        // activity.
        intent.putExtra("Type", "schedule");
        intent.putExtra("notiID", notiID);
        intent.putExtra("from", "notification");
        intent.putExtra("userId", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, tid, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A non-empty URL does not guarantee a picture, because sendPictureStyleNotification falls
        // back to text when the image cannot be loaded.
        if (image_url != null && image_url.length() > 0) {
            sendPictureStyleNotification(this, tid, message, pendingIntent, image_url);
        } else {
            sendNotification(tid, getString(R.string.instagram_notification), message, pendingIntent);
        }
    }


    /**
     * Follows the same flow as the product path, but targets a different activity and adds the
     * video flag computed by the caller.
     */
    private void sendTitbitNotification(String message, String productId, String notiID, String image_url, String userId, boolean isVideo) {
        int tid = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, InstagramShoutActivity.class);
        intent.putExtra("Id", productId);
        intent.putExtra("Type", "schedule");
        intent.putExtra("notiID", notiID);
        intent.putExtra("from", "notification");
        intent.putExtra("userId", userId);
        // Passed as a boolean extra under the key "video", taken from the related_entity_type
        // check in onMessageReceived.
        intent.putExtra("video", isVideo);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, tid, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (image_url != null && image_url.length() > 0) {
            sendPictureStyleNotification(this, tid, message, pendingIntent, image_url);
        } else {
            sendNotification(tid, getString(R.string.instagram_notification), message, pendingIntent);
        }
    }

    /**
     * Opens SplashActivity carrying only the message and the fromNotification marker, so the
     * receiving screen has no entity id to route on.
     */
    private void sendGeneralNotification(String message) {
        int tid = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("fromNotification", true);
        intent.putExtra("message", message);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, tid, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        sendNotification(tid, getString(R.string.app_name), message, pendingIntent);
    }

    /**
     * Unlike sendMultiLineNotification, the Android 5 to 7 branch here sets no expandable text
     * style, so long messages are cut off on those versions.
     */
    private void sendNotification(int tid, String title, String message, PendingIntent pendingIntent) {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat
                    .Builder builder = new NotificationCompat
                    .Builder(FCMMessagingService.this, "my_channel_01")
                    .setSmallIcon(R.drawable.noti_icon)
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title))
                    .setContentIntent(pendingIntent);

            NotificationChannel channel = new NotificationChannel("my_channel_01", "Evnelio", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);

            builder.build().flags |= Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(tid, builder.build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Notification builder = new Notification.Builder(FCMMessagingService.this)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.noti_icon)
                    .setColor(getResources().getColor(R.color.colorPrimaryDark))
                    .build();
            builder.flags |= Notification.FLAG_AUTO_CANCEL;
            builder.defaults |= Notification.DEFAULT_SOUND;
            mNotificationManager.notify(tid, builder);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification builder = new Notification.Builder(FCMMessagingService.this)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.noti_icon_color)
                    .build();
            builder.flags |= Notification.FLAG_AUTO_CANCEL;
            builder.defaults |= Notification.DEFAULT_SOUND;
            mNotificationManager.notify(tid, builder);
        }
        if (wakeLock.isHeld())
            wakeLock.release();
    }

    /**
     * notification with Bitmap thumb image
     */
    private void sendPictureStyleNotification(Context context, int tid, String message, PendingIntent pendingIntent, String imageUrl) {

        // The bitmap is fetched synchronously on the messaging thread; a null result sends the
        // call to the text notification in the else branch.
        Bitmap picture = Utils.getImageBitmap(context, imageUrl);
        if (picture != null) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Every branch uses the fixed instagram_notification string as its title for both
            // product and titbit pushes, and shows the image both as the large icon and as the
            // expanded picture.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(FCMMessagingService.this, "my_channel_01")
                                .setSmallIcon(R.drawable.noti_icon)
                                .setLargeIcon(picture)
                                .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                                .setContentTitle(getString(R.string.instagram_notification))
                                .setContentText(message)
                                .setAutoCancel(true)
                                .setStyle(new NotificationCompat.BigPictureStyle()
                                        .setSummaryText(message)
                                        .setBigContentTitle(getString(R.string.instagram_notification))
                                        .bigPicture(picture))
                                .setContentIntent(pendingIntent);

                NotificationChannel channel = new NotificationChannel("my_channel_01", "Evnelio", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(channel);

                builder.build().flags |= Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(tid, builder.build());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Notification builder = new Notification.Builder(context)
                        .setContentTitle(getString(R.string.instagram_notification))
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.noti_icon)
                        .setLargeIcon(picture)
                        .setStyle(new Notification.BigPictureStyle()
                                .setSummaryText(message)
                                .setBigContentTitle(getString(R.string.instagram_notification))
                                .bigPicture(picture))
                        .setColor(getResources().getColor(R.color.colorPrimaryDark))
                        .build();
                builder.flags |= Notification.FLAG_AUTO_CANCEL;
                builder.defaults |= Notification.DEFAULT_SOUND;
                mNotificationManager.notify(tid, builder);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Notification builder = new Notification.Builder(context)
                        .setContentTitle(getString(R.string.instagram_notification))
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.noti_icon_color)
                        .setLargeIcon(picture)
                        .setStyle(new Notification.BigPictureStyle()
                                .setSummaryText(message)
                                .setBigContentTitle(getString(R.string.instagram_notification))
                                .bigPicture(picture)).build();
                builder.flags |= Notification.FLAG_AUTO_CANCEL;
                builder.defaults |= Notification.DEFAULT_SOUND;
                mNotificationManager.notify(tid, builder);
            }
        } else {
            // sendNotification releases the wake lock itself, which is why the release below is
            // guarded by isHeld.
            sendNotification(tid, getString(R.string.instagram_notification), message, pendingIntent);
        }
        // Covers the picture paths, which post directly and do not release the lock anywhere else.
        if (wakeLock.isHeld())
            wakeLock.release();
    }

    /**
     * Firebase calls this when the device token is created or rotated; the new token is saved and
     * possibly uploaded straight away.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }

    /**
     * Stores the token whether or not a user is logged in, and starts the device info upload only
     * when an authorisation token is present.
     */
    private void sendRegistrationToServer(String token) { //save FCM token
        // Created here as well because a token refresh can arrive before any message has set the
        // field.
        myPrefrence = new MyPreference(this);
        myPrefrence.setRegIdFCM(token);
        if (myPrefrence.getAuthorisationToken() != null && myPrefrence.getAuthorisationToken().length() > 0) { // send device info
            try {
                // UploadDeviceInfo is started as a plain service, so the platform may refuse the
                // call when the app is in the background, and the call is wrapped to absorb that.
                startService(new Intent(this, UploadDeviceInfo.class));
            } catch (IllegalStateException e) {
                // From Android 8 a background app may not start the service; SplashActivity
                // uploads the saved token at the next start.
            }
        }

    }
}
