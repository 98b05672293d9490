package net.evvotec.sip.data.model.notifications.manager;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.notifications.NotificationMessageSubType;
import net.evvotec.sip.domain.model.call.CallForwardingMapper;
import net.evvotec.sip.domain.model.messaging.MessageSubType;
import net.evvotec.sip.domain.model.notifications.NotificationData;
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository;
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper;
import net.intermedia.mobile_callscape.R;

/**
 * What the notification builders share: the context for texts, the intents of taps and actions,
 * and the mappers for names and numbers. The call services build one with only a context, for
 * their fallback notification; the other parts are then null.
 */
public class NotificationsMapper {
    private final Context context;
    private final NotificationsDataMapper dataMapper;
    private final UiChatContactsMapper contactsMapper;
    private final ICountryCodeRepository countryCodeRepository;
    private final CallForwardingMapper callForwardingMapper;

    public NotificationsMapper(Context context, NotificationsDataMapper dataMapper,
                               UiChatContactsMapper contactsMapper,
                               ICountryCodeRepository countryCodeRepository,
                               CallForwardingMapper callForwardingMapper) {
        this.context = context;
        this.dataMapper = dataMapper;
        this.contactsMapper = contactsMapper;
        this.countryCodeRepository = countryCodeRepository;
        this.callForwardingMapper = callForwardingMapper;
    }

    public Context getContext() { return context; }

    public NotificationsDataMapper getDataMapper() { return dataMapper; }

    public UiChatContactsMapper getContactsMapper() { return contactsMapper; }

    public ICountryCodeRepository getCountryCodeRepository() { return countryCodeRepository; }

    public CallForwardingMapper getCallForwardingMapper() { return callForwardingMapper; }

    public String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    /** Adds a button that sends [data] for the notification [notificationId] when tapped. */
    public void addAction(NotificationCompat.Builder builder, int icon, int label, NotificationData data,
                          int notificationId) {
        builder.addAction(icon, getString(label), dataMapper.createPendingIntent(data, notificationId, null, true));
    }

    /** The notification a call service shows while it has no call to show yet. */
    public Notification transformFallbackCallsServiceNotification() {
        return new NotificationCompat.Builder(context, "active_call")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_channel_call_active_title))
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }

    /** SMS chats and SMS messages show as SMS; anything else is an ordinary chat message (null). */
    public static NotificationMessageSubType getMessageSubType(MessageSubType messageType, ChatSubType chatSubType) {
        return messageType == MessageSubType.SMS || chatSubType == ChatSubType.SMS
                ? NotificationMessageSubType.SMS : null;
    }
}
