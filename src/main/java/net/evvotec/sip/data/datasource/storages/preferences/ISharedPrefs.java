/*
 * Declares one wide preferences contract: it joins thirteen narrower preference interfaces and
 * adds its own getters, setters and clear calls for account, SIP, push, contact sync, chat,
 * voicemail, disco and display values. Most members come as get/set or is/set pairs over one
 * value, and some take a string key such as a URL, a disco key, a suggestion key or a permission.
 * An implementer must supply every member here and every inherited one, so adding a method forces
 * a change in each implementation.
 */
package net.evvotec.sip.data.datasource.storages.preferences;

import net.evvotec.sip.domain.model.settings.callerid.CallerId;
import net.evvotec.sip.domain.model.sip.SipTransportType;

/**
 * Through these super-interfaces one ISharedPrefs reference reaches all their members, so a caller
 * can depend on a narrower one instead.
 */
public interface ISharedPrefs extends IHuntGroupsPrefs, DialogsPrefs, ITokenPrefs, ISilentModePrefs, IProcessedCountryCodePrefs, ILoginPrefs, ICallingNetworkPrefs, IFeatureTogglesPrefs, IThemePrefs, INotificationChannelsPrefs, IChatHistoryTimestampsPrefs, IRecentRequestToggles, ICallHistoryPrefs {
    String getLastDialedNumber();

    void clearSipSettings();

    String getCurrentUserId();

    String getSwitchToCarrierPhoneNumber();

    void clearAgreementAccepted();

    boolean isUploadServiceEnabled();

    void setGcmDeviceIdRegistered(boolean value);

    void setLastNavigationItemTag(String value);

    void setFlagValue(boolean value);

    String getGcmDeviceId();

    long getLatestUpdatedSettingsTime();

    /**
     * Takes the URL as its key, the same key setRequestEtag(url, etag) takes.
     */
    String getRequestEtag(String url);

    String getCurrentUserAvatarUri();

    void setCurrentUserAvatarUri(String value);

    SipTransportType getTransportType();

    String getLastUserMood();

    boolean isSipConfigUpdateRequired();

    void setTlsEnabled(boolean enabled);

    void setLastCallDate(long timeInMillis);

    /**
     * Disco info and disco items are each stored under a string key, yet clearDiscoInfo and
     * clearDiscoItems take no key.
     */
    void setDiscoInfo(String key, String value);

    boolean isTourShown();

    boolean isCurrentUserChatEnabled();

    int getLastShowedReleaseNotesVersionCode();

    void setPresenceOfflineModeStartedTime(long value);

    void setMobileContactsSyncStatus(long value);

    String getStringValue();

    void setSwitchToCarrierPhoneNumber(String value);

    void clearCurrentUser();

    void setLastUserPresenceStatus(int status);

    void setCurrentUserInfo(String name, boolean chatEnabled);

    int getIntValue();

    void setNativeCallsEnabled(boolean value);

    boolean isMobileContactsSourceMarked();

    void setSipSettingsEnabled();

    int getVoicemailUsedPercent();

    void setChatGroupNotificationsEnabled(boolean value);

    void setUploadServiceEnabled(boolean value);

    boolean isGcmDeviceIdRegistered();

    void setLastUserMood(String value);

    void setChatNotificationsEnabled(boolean value);

    boolean isEmergencyDialogShowed();

    void setExtensionLength(int length);

    String getConferencesDomain();

    void clearGcmDeviceId();

    void setMobileContactsSourceMark(boolean value);

    void setTourShown();

    void setBoolValue(boolean value);

    /**
     * Unlike the other setters here it returns a boolean; a caller that ignores it loses whatever
     * outcome the implementation reports.
     */
    boolean setLatestUpdatedSettingsTime(long value);

    String getSmsDomain();

    boolean isSuggestionShown(String key);

    void setSmsDomain(String smsDomain);

    boolean isAgreementAccepted();

    void setAgreementAccepted();

    void saveLastSyncAppVersion();

    boolean isChatNotificationsEnabled();

    int getExtensionLength();

    String getClientInstanceHash();

    void setConferencesDomain(String conferencesDomain);

    long getPresenceOfflineModeStartedTime();

    CallerId getCallerId();

    String getDiscoItem(String key);

    void setLastShowedReleaseNotesVersionCode(int version);

    void setSipConfigUpdateRequired(boolean value);

    String getUserCountryCode();

    String getCurrentUserName();

    void drop();

    /**
     * Returns a boxed Boolean, which the type lets be null; unboxing it into a boolean without a
     * check throws NullPointerException on null.
     */
    Boolean isRemoteConfigForceFetched();

    void setMobileSyncAnnounced();

    void setVoicemailUsedPercent(int percent);

    boolean isSmsEnabled();

    boolean getBoolValue();

    boolean isMobileSyncAnnounced();

    boolean isChatGroupNotificationsEnabled();

    void setUserCountryCode(String value);

    String getCurrentUserJid();

    long getLastSyncDate();

    /**
     * Keyed by the permission string, the same key isPermissionRequested takes.
     */
    void setPermissionRequested(String permission);

    void addLastCallDate(long timeInMillis);

    String getDeviceId();

    void clearLastSyncData();

    void setSmsEnabled(boolean value);

    void setIntValue(int value);

    long getMobileContactsSyncStatus();

    void clearDiscoItems();

    boolean isShowCallStatistic();

    String getDiscoInfo(String key);

    void clearClientInstanceHash();

    void setCallerId(CallerId callerId);

    int getLastSyncAppVersion();

    void setShowCallStatistic(boolean value);

    void setLastDialedNumber(String value);

    boolean isMobileContactsSynced();

    void setRequestEtag(String url, String etag);

    int getLastUserPresenceStatus();

    int getVoicemailTotalUnreadCount();

    boolean getFlagValue();

    void setCurrentUserJid(String value);

    void setEmergencyServiceProvided();

    String getDomain();

    /**
     * Takes a date and an id together, while getMissedCallsInteractedDate and
     * getMissedCallsInteractedId return them one at a time.
     */
    void setMissedCallsInteracted(long interactedDate, String id);

    /**
     * Keyed by a suggestion string, the same key isSuggestionShown takes.
     */
    void setSuggestionShown(String key);

    boolean isXmppQuickstartEnabled();

    boolean isSipSettingsEnabled();

    void setRemoteConfigForceFetched(boolean value);

    void setDeviceId(String value);

    long getLastCallDate();

    void setLastSyncDate(long value);

    String getLastNavigationItemTag();

    void setVoicemailTotalUnreadCount(int count);

    boolean isNativeCallsEnabled();

    long getMissedCallsInteractedDate();

    void setClientInstanceHash(String value);

    boolean isPermissionRequested(String permission);

    void setDiscoItem(String key, String value);

    void setStringValue(String value);

    void setEmergencyDialogShowed();

    void setGcmDeviceId(String value);

    void setCurrentUserId(String value);

    String getMissedCallsInteractedId();

    void clearSipAccount();

    void clearEmergency();

    void clearDiscoInfo();

    void setSipLoginAndDomain(String login, String domain);

    void setMobileContactsSynced();

    /** The IPS domain the user selected, and the one stored for the account. */
    String getIpsDomain();

    void setIpsDomain(String domain);

    String getStoredIpsDomain();

    void setStoredIpsDomain(String domain);

    boolean isMessagingPersistent();

    boolean isMessagingFeatureOn();

    void resetContactsSyncEnabled();

    void clearContactsSyncDetails();

    /** A restart of the mobile contacts sync is waiting. */
    boolean isContactsSyncPending();

    // ---- values GlobalStorage keeps ----

    String getAccessToken();
    /**
     * Takes an int, like setRetryCount, setThemeMode and setMissedCallCount in this block;
     * setSyncInterval is the one that takes a long.
     */
    void setRegistrationInterval(int value);
    void clearCredentials();
    String getCallerIdText();
    void setRetryCount(int value);
    void setDebugMode(boolean enabled);
    boolean isCallRecordingEnabled();
    void setLogin(String login);
    void setPasswordRemembered(String password, boolean remember);
    void setKeyValue(String key, String value);
    String getServerAddress();
    void setPhoneNumber(String phone);
    void setLanguage(String language);
    void setNotificationsEnabled(boolean enabled);
    void setAutoAnswer(boolean autoAnswer);
    void setVibrateEnabled(boolean vibrate);
    void setSyncEnabled(boolean enabled);
    boolean isFirstLaunch();
    void setThemeMode(int mode);
    int getVersionCode();
    boolean isDoNotDisturb();
    String getRingtone();
    void setMessageTemplate(String companyId, String templateText);
    void clearSession();
    /**
     * The port is a String here and in setAccountCredentials, while getSipPort returns an int.
     */
    void setProxyAddress(String address, String port);
    int getMaxCalls();
    int getSipPort();
    void setSipDomain(String domain);
    boolean isRegistered();
    String getInstallationId();
    void setRingtone(String ringtone);
    void clearContacts();
    void setPushEnabled(boolean enabled);
    void setContactsSyncEnabled(boolean enabled);
    boolean isConnected();
    /**
     * getMappedValue, getEncryptedValue and getStringValue(String) each look up a String by a
     * string key.
     */
    String getMappedValue(String key);
    boolean isDebugLogEnabled();
    boolean isSyncActive();
    boolean isSyncComplete();
    long getLastRequestTime();
    void markOnboardingComplete();
    void resetNotificationSettings();
    String getEncryptedValue(String key);
    int getBadgeCount();
    int getVersion();
    boolean isInitialized();
    String getLanguageCode();
    long getStartTime();
    String getAuthCode();
    boolean isProvisioned();
    void setSyncInterval(long intervalMs);
    void setTimezone(String timezone);
    void setMissedCallCount(int count);
    void clearRegistration();
    void setAccountCredentials(String serverIp, String port);
    void setWifiOnly(boolean wifiOnly);
    void logout();
    void setLastLoginTime(long time);
    void setShowNotifications(boolean show);
    void reset();
    boolean isNotificationsEnabled();
    /**
     * Overloads the keyless getStringValue() declared earlier; a call binds to one or the other
     * only by whether it passes a key.
     */
    String getStringValue(String key);
    void setCallerIdText(String callerId);
    long getLastLoginTime();
}
