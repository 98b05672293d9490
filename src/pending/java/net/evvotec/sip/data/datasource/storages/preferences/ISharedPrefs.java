package net.evvotec.sip.data.datasource.storages.preferences;

import net.evvotec.sip.domain.model.settings.callerid.CallerId;
import net.evvotec.sip.domain.model.sip.SipTransportType;

/**
 * Aggregates the preference interfaces after extends, so an implementer must provide all their
 * members besides those below; a change to any parent reaches every implementation.
 */
public interface ISharedPrefs extends IHuntGroupsPrefs, DialogsPrefs, ITokenPrefs, ISilentModePrefs, IProcessedCountryCodePrefs, ILoginPrefs, ICallingNetworkPrefs, IFeatureTogglesPrefs, IThemePrefs, INotificationChannelsPrefs, IChatHistoryTimestampsPrefs, IRecentRequestToggles, ICallHistoryPrefs {
    String getStoredString();

    void reset();

    String getSavedString();

    String getCachedString();

    void clear();

    boolean isStoredFlagSet();

    void setTemporaryFlag(boolean z);

    void putTemporaryString(String str);

    void setGlobalFlag(boolean z);

    String getLastString();

    long getStoredLong();

    String lookupString(String str);

    String getCurrentString();

    void putGlobalString(String str);

    SipTransportType getSipTransportType();

    String getDefaultString();

    boolean isSavedFlagSet();

    void setMainFlag(boolean z);

    void putTemporaryLong(long j);

    /**
     * putKeyValue, storeKeyValue, saveKeyValue and writeKeyValue share one signature; only the
     * implementation tells their effects apart.
     */
    void putKeyValue(String str, String str2);

    boolean isCachedFlagSet();

    boolean isLastFlagSet();

    int getStoredInt();

    void putGlobalLong(long j);

    void putMainLong(long j);

    String getPrimaryString();

    void putMainString(String str);

    void clearAll();

    void putTemporaryInt(int i);

    void putFlagForKey(String str, boolean z);

    int getSavedInt();

    void setBackupFlag(boolean z);

    boolean isCurrentFlagSet();

    void migrate();

    int getCachedInt();

    void setCustomFlag(boolean z);

    void setManualFlag(boolean z);

    boolean isDefaultFlagSet();

    void putBackupString(String str);

    void setAutomaticFlag(boolean z);

    boolean isPrimaryFlagSet();

    void putGlobalInt(int i);

    String getSecondaryString();

    void commit();

    void setSharedFlag(boolean z);

    void apply();

    void setExtraFlag(boolean z);

    boolean isTimestampReached(long j);

    String getPendingString();

    boolean hasKey(String str);

    void putCustomString(String str);

    boolean isSecondaryFlagSet();

    void flush();

    void reload();

    boolean isPendingFlagSet();

    int getLastInt();

    String getInitialString();

    void putManualString(String str);

    long getSavedLong();

    CallerId getCallerId();

    String findString(String str);

    void putMainInt(int i);

    void setBaseFlag(boolean z);

    String getSelectedString();

    String getActiveString();

    void invalidate();

    /**
     * Boxed Boolean, so the result can be null; unboxing it without a check throws
     * NullPointerException.
     */
    Boolean getOptionalFlag();

    void restoreDefaults();

    void putBackupInt(int i);

    boolean isInitialFlagSet();

    boolean isSelectedFlagSet();

    boolean isActiveFlagSet();

    boolean isLocalFlagSet();

    void putAutomaticString(String str);

    String getLocalString();

    long getCachedLong();

    void putSharedString(String str);

    void putBackupLong(long j);

    String getDeviceId();

    void removeAll();

    void setNextFlag(boolean z);

    void putCustomInt(int i);

    long getLastLong();

    void markUpdated();

    boolean isRemoteFlagSet();

    String resolveString(String str);

    void markShown();

    void setCallerId(CallerId callerId);

    int getCurrentInt();

    void setOriginalFlag(boolean z);

    void putExtraString(String str);

    boolean isPreviousFlagSet();

    void storeKeyValue(String str, String str2);

    int getDefaultInt();

    int getPrimaryInt();

    boolean isConfiguredFlagSet();

    void putBaseString(String str);

    void markDone();

    String getRemoteString();

    void putTimestampedValue(long j, String str);

    void putNextString(String str);

    boolean isPreferredFlagSet();

    boolean isRecentFlagSet();

    /**
     * Takes a boxed Boolean, so null is a legal argument the implementation must handle.
     */
    void setOptionalFlag(Boolean bool);

    void putOriginalString(String str);

    long getCurrentLong();

    void putCustomLong(long j);

    String getPreviousString();

    void putManualInt(int i);

    boolean isLatestFlagSet();

    long getDefaultLong();

    void putFallbackString(String str);

    boolean isKeyFlagged(String str);

    void saveKeyValue(String str, String str2);

    void putUserString(String str);

    void refresh();

    void putSessionString(String str);

    void putAlternateString(String str);

    String getConfiguredString();

    void initialize();

    void cleanUp();

    void purge();

    void writeKeyValue(String str, String str2);

    void resetAll();
}
