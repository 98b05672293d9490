package net.evvotec.sip.data.datasource.storages;

import android.net.Uri;

import io.reactivex.Completable;

import java.util.List;

import net.evvotec.sip.data.model.notifications.MessageNotificationData;
import net.evvotec.sip.domain.model.sip.SipTransportType;

/**
 * Single entry point for app-wide settings, cached notifications and bundled files, so callers
 * need not know which store holds a value.
 */
public interface IGlobalStorage {
    String getAccessToken();

    void setRegistrationInterval(int value);

    void clearCredentials();

    String getRegistrationDomain();

    void setRetryCount(int value);

    void setDebugMode(boolean enabled);

    boolean isCallRecordingEnabled();

    void saveCredentials(String login, String password, boolean remember);

    void setKeyValue(String key, String value);

    String getServerAddress();

    void setPhoneNumber(String phone);

    void cacheValue(String value);

    void setLanguage(String language);

    String getStringValue(String key);

    void setNotificationsEnabled(boolean isNotificationsEnabled);

    SipTransportType getTransportType();

    void setAutoAnswer(boolean autoAnswer);

    void cacheNotification(MessageNotificationData data);

    void setVibrateEnabled(boolean enabled);

    void setSyncEnabled(boolean enabled);

    Completable loadLicenses();

    boolean isFirstLaunch();

    void setThemeMode(int mode);

    int getVersionCode();

    boolean isDoNotDisturb();

    /**
     * Can return null, either after setRingtoneUri(null) or when the device offers no usable
     * ringtone.
     */
    Uri getRingtoneUri();

    void setMessageTemplate(String companyId, String templateText);

    void clearSession();

    void setProxyAddress(String address, String port);

    int getMaxCalls();

    void setCallerId(String callerId);

    List getAllMessages();

    void setLastSyncTime(long time);

    int getSipPort();

    void setSipDomain(String domain);

    boolean isRegistered();

    String getInstallationId();

    List getCachedMessages(String senDisplayNameOnCard);

    /**
     * Passing null records that no ringtone was chosen rather than restoring the default.
     */
    void setRingtoneUri(Uri ringtone);

    void clearContacts();

    void setPushEnabled(boolean enabled);

    void setContactsSyncEnabled(boolean enabled);

    Completable loadFeatures();

    boolean isConnected();

    void resetConfiguration();

    String getMappedValue(String key);

    /**
     * Falls back to the locale's country when none is stored, so the result is never null but may
     * be empty.
     */
    String getCountryCode();

    void clearSipSettings();

    boolean isDebugLogEnabled();

    String getCachedUserId();

    boolean isSyncActive();

    boolean isSyncComplete();

    long getLastRequestTime();

    String getDeviceId();

    void setDeviceId(String deviceId);

    String getUserName();

    /** The signed-in user's messaging jid. */
    String getUserJid();

    void refreshConfiguration();

    void markOnboardingComplete();

    void resetNotificationSettings();

    String getEncryptedValue(String key);

    int getBadgeCount();

    int getVersion();

    boolean isInitialized();

    String getLanguageCode();

    void setCacheEnabled(boolean enabled);

    long getStartTime();

    String getAuthCode();

    void cacheDeviceName(String conversationId);

    boolean isProvisioned();

    void setSyncInterval(long intervalMs);

    void clearCache();

    void setTimezone(String timezone);

    void setMissedCallCount(int count);

    void setMissedCallsInteracted(long interactedDate, String id);

    void clearRegistration();

    void setAccountCredentials(String serverIp, String port);

    void setWifiOnly(boolean wifiOnly);

    void logout();

    void setLastLoginTime(long time);

    boolean isCacheValid();

    void setShowNotifications(boolean show);

    void reset();

    /**
     * Moves certain sync states back to NOT_SYNCED and leaves every other state as it is.
     */
    void resetSyncStatus();

    boolean isNotificationsEnabled();

    boolean isChatNotificationsEnabled();

    boolean isGroupChatNotificationsEnabled();

    /** The chat settings screen's switch of all chat notifications. */
    void setAllNotificationsEnabled(boolean enabled);

    /** Whether group chats notify once all chat notifications are on again (their stored switch). */
    boolean areGroupNotificationsAvailable();

    /** The group chats' switch can change only while all chat notifications are on. */
    boolean canToggleGroupNotifications();

    void setGroupNotificationsEnabled(boolean enabled);

    /** The chats that have a message notification showing. */
    List<String> getNotifiedChatJids();

    void clearNotifiedChatJids();

    /** The version code of the release notes last shown, or -1 when none were. */
    int getLastViewedReleaseId();

    void setLastViewedReleaseId(int versionCode);

    /** Drops the cached feature flags, so the next read asks the server. */
    Completable clearFeaturesCache();

    /** Drops the cached licenses, so the next read asks the server. */
    Completable clearLicenseCache();

    /** The carrier (cellular) number that calls switch to, as the user stored it. */
    String getSwitchToCarrierPhoneNumber();

    void setSwitchToCarrierPhoneNumber(String number);

    /** Unread voicemails as last fetched from the server (VoicemailsInteractor's cached service info). */
    int getUnreadVoicemailsCount();

    void setUnreadVoicemailsCount(int count);

    /** How full the voicemail box was when last fetched, in percent. */
    int getVoicemailUsagePercent();

    void setVoicemailUsagePercent(int percent);

    /** When the contacts sync last finished (setLastLoginTime stores it), 0 before the first. */
    long getLastSyncTime();
}
