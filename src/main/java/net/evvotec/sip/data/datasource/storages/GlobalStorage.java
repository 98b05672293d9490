/*
 * Implements IGlobalStorage as a thin facade over injected stores: settings and account values go
 * to ISharedPrefs, message notifications and one pending value go to IGlobalCache, configuration
 * reset and refresh go to IConfigurationStorage, the contacts sync status goes to
 * IMobileContactsSyncDetailsStorage, and the licenses and features JSON files go to IFilesUtil. It
 * keeps no mutable state of its own, so every result comes from whichever store a method forwards
 * to, and most methods pass their arguments through unchanged. Real logic sits in a few places:
 * the ringtone and country code fallbacks, the ordinal-based sync status reset, and file deletion
 * deferred into a Completable. Some pairs of methods read or write the same underlying value; each
 * such pair is noted where it occurs.
 */
package net.evvotec.sip.data.datasource.storages;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import io.reactivex.Completable;

import java.io.File;
import java.util.List;

import net.evvotec.sip.data.datasource.storages.cache.IGlobalCache;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;
import net.evvotec.sip.data.model.notifications.MessageNotificationData;
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus;
import net.evvotec.sip.domain.model.sip.SipTransportType;
import net.evvotec.sip.utils.LocaleUtils;
import net.evvotec.sip.utils.io.IFilesUtil;

public class GlobalStorage implements IGlobalStorage {
    /**
     * Used for the files directory in the clear methods, for the locale fallback in getCountryCode
     * and for RingtoneManager.getValidRingtoneUri.
     */
    public final Context context;
    /**
     * Backs most reads and writes here; each such method hands its arguments straight to it.
     */
    public final ISharedPrefs preferences;
    /**
     * Holds the message notifications, the pending value from cacheValue, and the enabled flag
     * behind setCacheEnabled and isCacheValid.
     */
    public final IGlobalCache cache;
    /**
     * Read and written only by resetSyncStatus in this class.
     */
    public final IMobileContactsSyncDetailsStorage syncDetailsStorage;
    /**
     * Used only by resetConfiguration and refreshConfiguration.
     */
    public final IConfigurationStorage configurationStorage;
    /**
     * Loads and deletes the licenses.json and features.json files.
     */
    public final IFilesUtil filesUtil;
    public final LocaleUtils localeUtils;

    /**
     * Stores the seven collaborators as given with no null checks, so a null one only fails when a
     * method that uses it runs.
     */
    public GlobalStorage(
            Context context,
            ISharedPrefs preferences,
            IGlobalCache cache,
            IMobileContactsSyncDetailsStorage syncDetailsStorage,
            IConfigurationStorage configurationStorage,
            IFilesUtil filesUtil,
            LocaleUtils localeUtils) {
        this.context = context;
        this.preferences = preferences;
        this.cache = cache;
        this.syncDetailsStorage = syncDetailsStorage;
        this.configurationStorage = configurationStorage;
        this.filesUtil = filesUtil;
        this.localeUtils = localeUtils;
    }

    @Override
    public final String getAccessToken() {
        return preferences.getAccessToken();
    }

    @Override
    public final void setRegistrationInterval(int value) {
        preferences.setRegistrationInterval(value);
    }

    @Override
    public final void clearCredentials() {
        preferences.clearCredentials();
    }

    /**
     * Returns the caller id text preference, which is the value setCallerId writes; setSipDomain
     * writes a different preference.
     */
    @Override
    public final String getRegistrationDomain() {
        return preferences.getCallerIdText();
    }

    @Override
    public final void setRetryCount(int value) {
        preferences.setRetryCount(value);
    }

    @Override
    public final void setDebugMode(boolean enabled) {
        preferences.setDebugMode(enabled);
    }

    @Override
    public final boolean isCallRecordingEnabled() {
        return preferences.isCallRecordingEnabled();
    }

    /**
     * The login is stored first, then the password together with the remember flag; what
     * remember=false does with the password is decided inside preferences.
     */
    @Override
    public final void saveCredentials(String login, String password, boolean remember) {
        preferences.setLogin(login);
        preferences.setPasswordRemembered(password, remember);
    }

    @Override
    public final void setKeyValue(String key, String value) {
        preferences.setKeyValue(key, value);
    }

    @Override
    public final String getServerAddress() {
        return preferences.getServerAddress();
    }

    @Override
    public final void setPhoneNumber(String phone) {
        preferences.setPhoneNumber(phone);
    }

    /**
     * Goes to the cache, not to preferences; getCachedUserId reads it back through the cache's
     * takePendingValue.
     */
    @Override
    public final void cacheValue(String value) {
        cache.setPendingValue(value);
    }

    @Override
    public final void setLanguage(String language) {
        preferences.setLanguage(language);
    }

    @Override
    public final String getStringValue(String key) {
        return preferences.getStringValue(key);
    }

    @Override
    public final void setNotificationsEnabled(boolean enabled) {
        preferences.setNotificationsEnabled(enabled);
    }

    @Override
    public final SipTransportType getTransportType() {
        return preferences.getTransportType();
    }

    @Override
    public final void setAutoAnswer(boolean autoAnswer) {
        preferences.setAutoAnswer(autoAnswer);
    }

    /**
     * Adds to the cached messages that getAllMessages, getCachedMessages and getNotifiedChatJids
     * read, and that clearCache and clearNotifiedChatJids clear.
     */
    @Override
    public final void cacheNotification(MessageNotificationData data) {
        cache.addMessage(data);
    }

    @Override
    public final void setVibrateEnabled(boolean vibrate) {
        preferences.setVibrateEnabled(vibrate);
    }

    @Override
    public final void setSyncEnabled(boolean enabled) {
        preferences.setSyncEnabled(enabled);
    }

    /**
     * Returns the Completable from filesUtil as is; the file name matches the one
     * clearLicenseCache deletes under the files directory.
     */
    @Override
    public final Completable loadLicenses() {
        return filesUtil.loadFile("licenses.json");
    }

    @Override
    public final boolean isFirstLaunch() {
        return preferences.isFirstLaunch();
    }

    @Override
    public final void setThemeMode(int mode) {
        preferences.setThemeMode(mode);
    }

    @Override
    public final int getVersionCode() {
        return preferences.getVersionCode();
    }

    @Override
    public final boolean isDoNotDisturb() {
        return preferences.isDoNotDisturb();
    }

    @Override
    public final Uri getRingtoneUri() {
        String uriString = preferences.getRingtone();
        // Three cases: null (nothing stored) falls back to the system default, an empty string
        // yields null, and anything else is parsed; e.g. after setRingtoneUri(null) this returns
        // null, while a fresh install gets the default ringtone.
        if (uriString != null) {
            if (uriString.length() != 0) {
                // Uri.parse does not validate, so a malformed stored string still comes back as a
                // Uri.
                return Uri.parse(uriString);
            } else {
                return null;
            }
        }
        // If the system has no default ringtone URI, getValidRingtoneUri picks one of the device's
        // ringtones, and that result can itself be null.
        Uri defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        return defaultRingtone == null
                ? RingtoneManager.getValidRingtoneUri(context)
                : defaultRingtone;
    }

    @Override
    public final void setMessageTemplate(String companyId, String templateText) {
        preferences.setMessageTemplate(companyId, templateText);
    }

    @Override
    public final void clearSession() {
        preferences.clearSession();
    }

    @Override
    public final void setProxyAddress(String address, String port) {
        preferences.setProxyAddress(address, port);
    }

    @Override
    public final int getMaxCalls() {
        return preferences.getMaxCalls();
    }

    @Override
    public final void setCallerId(String callerId) {
        preferences.setCallerIdText(callerId);
    }

    @Override
    public final List getAllMessages() {
        return cache.getAllMessages();
    }

    /**
     * Writes the last sync date preference that getLastSyncTime reads; setLastLoginTime writes a
     * separate preference.
     */
    @Override
    public final void setLastSyncTime(long time) {
        preferences.setLastSyncDate(time);
    }

    @Override
    public final int getSipPort() {
        return preferences.getSipPort();
    }

    @Override
    public final void setSipDomain(String domain) {
        preferences.setSipDomain(domain);
    }

    @Override
    public final boolean isRegistered() {
        return preferences.isRegistered();
    }

    @Override
    public final String getInstallationId() {
        return preferences.getInstallationId();
    }

    @Override
    public final List getCachedMessages(String senDisplayNameOnCard) {
        return cache.getMessages(senDisplayNameOnCard);
    }

    @Override
    public final void setRingtoneUri(Uri ringtone) {
        // Null is stored as an empty string instead of being cleared, which is how getRingtoneUri
        // tells an explicit null from a value that was never set.
        preferences.setRingtone(ringtone == null ? "" : ringtone.toString());
    }

    @Override
    public final void clearContacts() {
        preferences.clearContacts();
    }

    @Override
    public final void setPushEnabled(boolean enabled) {
        preferences.setPushEnabled(enabled);
    }

    @Override
    public final void setContactsSyncEnabled(boolean enabled) {
        preferences.setContactsSyncEnabled(enabled);
    }

    @Override
    public final Completable loadFeatures() {
        // Same pass-through as loadLicenses; clearFeaturesCache deletes a file of this name under
        // the files directory.
        return filesUtil.loadFile("features.json");
    }

    @Override
    public final boolean isConnected() {
        return preferences.isConnected();
    }

    @Override
    public final void resetConfiguration() {
        configurationStorage.reset();
    }

    @Override
    public final String getMappedValue(String key) {
        return preferences.getMappedValue(key);
    }

    @Override
    public final String getCountryCode() {
        String code = preferences.getUserCountryCode();
        // Only null falls back to the device locale's country, through the static
        // LocaleUtils.getLocale; an empty stored code is returned unchanged. Example: nothing
        // stored and locale en_US gives "US".
        return code != null ? code : LocaleUtils.getLocale(context).getCountry();
    }

    @Override
    public final void clearSipSettings() {
        preferences.clearSipSettings();
    }

    @Override
    public final boolean isDebugLogEnabled() {
        return preferences.isDebugLogEnabled();
    }

    @Override
    public final String getCachedUserId() {
        // Reads back what cacheValue stored, through the cache's takePendingValue.
        return cache.takePendingValue();
    }

    @Override
    public final boolean isSyncActive() {
        return preferences.isSyncActive();
    }

    @Override
    public final boolean isSyncComplete() {
        return preferences.isSyncComplete();
    }

    @Override
    public final long getLastRequestTime() {
        return preferences.getLastRequestTime();
    }

    @Override
    public final String getDeviceId() {
        return preferences.getDeviceId();
    }

    @Override
    public final void setDeviceId(String deviceId) {
        preferences.setDeviceId(deviceId);
    }

    @Override
    public final String getUserName() {
        return preferences.getCurrentUserName();
    }

    @Override
    public final void refreshConfiguration() {
        configurationStorage.refresh();
    }

    @Override
    public final void markOnboardingComplete() {
        preferences.markOnboardingComplete();
    }

    @Override
    public final void resetNotificationSettings() {
        preferences.resetNotificationSettings();
    }

    @Override
    public final String getEncryptedValue(String key) {
        return preferences.getEncryptedValue(key);
    }

    @Override
    public final int getBadgeCount() {
        return preferences.getBadgeCount();
    }

    @Override
    public final int getVersion() {
        return preferences.getVersion();
    }

    @Override
    public final boolean isInitialized() {
        return preferences.isInitialized();
    }

    @Override
    public final String getLanguageCode() {
        return preferences.getLanguageCode();
    }

    @Override
    public final void setCacheEnabled(boolean enabled) {
        // Toggles the cache's flag that isCacheValid reports.
        cache.setEnabled(enabled);
    }

    @Override
    public final long getStartTime() {
        return preferences.getStartTime();
    }

    @Override
    public final String getAuthCode() {
        return preferences.getAuthCode();
    }

    @Override
    public final void cacheDeviceName(String conversationId) {
        // Removes the cache's messages for conversationId and writes nothing to the cache.
        cache.removeMessages(conversationId);
    }

    @Override
    public final boolean isProvisioned() {
        return preferences.isProvisioned();
    }

    @Override
    public final void setSyncInterval(long intervalMs) {
        preferences.setSyncInterval(intervalMs);
    }

    @Override
    public final void clearCache() {
        // Makes the same call as clearNotifiedChatJids.
        cache.clearMessages();
    }

    @Override
    public final void setTimezone(String timezone) {
        preferences.setTimezone(timezone);
    }

    @Override
    public final void setMissedCallCount(int count) {
        preferences.setMissedCallCount(count);
    }

    @Override
    public final void setMissedCallsInteracted(long interactedDate, String id) {
        preferences.setMissedCallsInteracted(interactedDate, id);
    }

    @Override
    public final void clearRegistration() {
        preferences.clearRegistration();
    }

    @Override
    public final void setAccountCredentials(String serverIp, String port) {
        preferences.setAccountCredentials(serverIp, port);
    }

    @Override
    public final void setWifiOnly(boolean wifiOnly) {
        preferences.setWifiOnly(wifiOnly);
    }

    @Override
    public final void logout() {
        // Delegates only to preferences.logout; the cache and the sync status are not touched
        // here.
        preferences.logout();
    }

    @Override
    public final void setLastLoginTime(long time) {
        preferences.setLastLoginTime(time);
    }

    @Override
    public final boolean isCacheValid() {
        // Reports the cache's enabled flag set by setCacheEnabled; no age or freshness check
        // happens here.
        return cache.isEnabled();
    }

    @Override
    public final void setShowNotifications(boolean show) {
        preferences.setShowNotifications(show);
    }

    @Override
    public final void reset() {
        // Resets preferences only; the cache, the configuration storage and the sync status have
        // their own methods.
        preferences.reset();
    }

    @Override
    public final void resetSyncStatus() {
        // Requires a non-null SyncStatus whose getStatus() is non-null, or the ordinal lookup
        // throws NullPointerException.
        SyncStatus currentStatus = syncDetailsStorage.getSyncStatus();
        // Statuses with ordinals 1, 3 and 4 are reset to RESTART (a sync is owed)
        int ordinal = currentStatus.getStatus().ordinal();
        // Matching is by ordinal, so reordering the SyncStatus.Status constants changes which
        // statuses get reset; any other status is left as it is, and RESTART is written with a
        // null second argument.
        if (ordinal == 1 || ordinal == 3 || ordinal == 4) {
            syncDetailsStorage.setSyncStatus(new SyncStatus(SyncStatus.Status.RESTART, null));
        }
    }

    @Override
    public final boolean isNotificationsEnabled() {
        return preferences.isNotificationsEnabled();
    }

    @Override
    public final boolean isChatNotificationsEnabled() {
        return preferences.isChatNotificationsEnabled();
    }

    @Override
    public final boolean isGroupChatNotificationsEnabled() {
        // Reads the same group chat preference as areGroupNotificationsAvailable.
        return preferences.isChatGroupNotificationsEnabled();
    }

    @Override
    public final void setAllNotificationsEnabled(boolean enabled) {
        // Writes the chat notifications preference that isChatNotificationsEnabled and
        // canToggleGroupNotifications read; setNotificationsEnabled writes a separate preference.
        preferences.setChatNotificationsEnabled(enabled);
    }

    @Override
    public final boolean areGroupNotificationsAvailable() {
        // Same read as isGroupChatNotificationsEnabled; setAllNotificationsEnabled never changes
        // this stored value.
        return preferences.isChatGroupNotificationsEnabled();
    }

    @Override
    public final boolean canToggleGroupNotifications() {
        // Same read as isChatNotificationsEnabled.
        return preferences.isChatNotificationsEnabled();
    }

    @Override
    public final void setGroupNotificationsEnabled(boolean enabled) {
        preferences.setChatGroupNotificationsEnabled(enabled);
    }

    @Override
    public final List<String> getNotifiedChatJids() {
        // The cached notifications are kept per chat.
        return cache.getMessageKeys();
    }

    @Override
    public final void clearNotifiedChatJids() {
        // Clears every cached message, not just their keys, which also empties getAllMessages.
        cache.clearMessages();
    }

    @Override
    public final String getUserJid() {
        return preferences.getCurrentUserJid();
    }

    @Override
    public final int getLastViewedReleaseId() {
        // Reads the last-shown release notes version code preference that setLastViewedReleaseId
        // writes.
        return preferences.getLastShowedReleaseNotesVersionCode();
    }

    @Override
    public final void setLastViewedReleaseId(int versionCode) {
        preferences.setLastShowedReleaseNotesVersionCode(versionCode);
    }

    /** Drops the copy of the bundled features file that loadFeatures made. */
    @Override
    public final Completable clearFeaturesCache() {
        // fromAction defers the delete until subscription and runs it on the subscriber's thread;
        // every subscription deletes again, and an exception thrown by deleteFile is delivered as
        // onError.
        return Completable.fromAction(() -> filesUtil.deleteFile(new File(context.getFilesDir(), "features.json")));
    }

    /** Drops the copy of the bundled licenses file that loadLicenses made. */
    @Override
    public final Completable clearLicenseCache() {
        // Same deferred delete as clearFeaturesCache, for licenses.json under getFilesDir.
        return Completable.fromAction(() -> filesUtil.deleteFile(new File(context.getFilesDir(), "licenses.json")));
    }

    @Override
    public final String getSwitchToCarrierPhoneNumber() {
        return preferences.getSwitchToCarrierPhoneNumber();
    }

    @Override
    public final void setSwitchToCarrierPhoneNumber(String number) {
        preferences.setSwitchToCarrierPhoneNumber(number);
    }

    @Override
    public final long getLastSyncTime() {
        // Reads the preference that setLastSyncTime writes.
        return preferences.getLastSyncDate();
    }

    @Override
    public final int getUnreadVoicemailsCount() {
        // Only as current as the last setUnreadVoicemailsCount call; nothing here fetches it.
        return preferences.getVoicemailTotalUnreadCount();
    }

    @Override
    public final void setUnreadVoicemailsCount(int count) {
        preferences.setVoicemailTotalUnreadCount(count);
    }

    @Override
    public final int getVoicemailUsagePercent() {
        // No range check here, so any int stored by setVoicemailUsagePercent is returned
        // unchanged.
        return preferences.getVoicemailUsedPercent();
    }

    @Override
    public final void setVoicemailUsagePercent(int percent) {
        preferences.setVoicemailUsedPercent(percent);
    }
}
